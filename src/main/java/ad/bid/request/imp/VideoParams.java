/*
 * Minimum and maximum video duration under minduration and maxduration; both are 0 unless
 * assigned.
 */
package ad.bid.request.imp;

import com.google.gson.annotations.SerializedName;

public class VideoParams {

    @SerializedName("maxduration")
    public int maxDuration;

    @SerializedName("minduration")
    public int minDuration;

}
