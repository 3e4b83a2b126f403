/*
 * Pairs a cp name string with a float percent share.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

public class CpPercentConfig {

    @SerializedName("cp")
    public String cp;

    @SerializedName("percent")
    public float percent;
}
