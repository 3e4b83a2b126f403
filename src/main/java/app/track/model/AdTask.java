/*
 * Report payload extending BaseReport with three integers, serialized as actionType, ecpm and
 * count.
 */
package app.track.model;

import com.google.gson.annotations.SerializedName;

import app.reader.data.model.user.track.base.BaseReport;

public class AdTask extends BaseReport {
    @SerializedName("actionType") public int actionType;
    @SerializedName("ecpm") public int ecpm;
    @SerializedName("count") public int count;
}
