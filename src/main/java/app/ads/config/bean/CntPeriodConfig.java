/*
 * Holds a single int cntPeriod, which is 0 when the key is missing.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

public class CntPeriodConfig {

    @SerializedName("cntPeriod")
    public int cntPeriod;
}
