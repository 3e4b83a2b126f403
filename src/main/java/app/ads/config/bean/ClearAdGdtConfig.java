/*
 * Holds a single int clearStatus, which is 0 when the key is missing.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

public class ClearAdGdtConfig {

    @SerializedName("clearStatus")
    public int clearStatus;
}
