/*
 * Holds four int thresholds with the same keys as in AdTimingConfig, but as a separate type
 * without its count and pop fields.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

public class TreasureBoxConfig {

    @SerializedName("firstReadTime")
    public int firstReadTime;

    @SerializedName("nonFirstReadTime")
    public int nonFirstReadTime;

    @SerializedName("ecpm")
    public int ecpm;

    @SerializedName("timeLimit")
    public int timeLimit;
}
