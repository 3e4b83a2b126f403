/*
 * Groups int timing, count and ecpm thresholds for an ad slot. ReadInitConfig reuses it for four
 * slots and ReaderConfig for two. Every field reads as 0 when its key is missing.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

public class AdTimingConfig {

    @SerializedName("firstReadTime")
    public int firstReadTime;

    @SerializedName("nonFirstReadTime")
    public int nonFirstReadTime;

    @SerializedName("timeLimit")
    public int timeLimit;

    @SerializedName("ecpm")
    public int ecpm;

    @SerializedName("timer")
    public int timer;

    @SerializedName("count")
    public int count;

    @SerializedName("popTime")
    public int popTime;

    @SerializedName("pop80Times")
    public int pop80Times;

    @SerializedName("pop80Ecpm")
    public int pop80Ecpm;

    /**
     * Daily request limit of the hover pool: 0 turns it off, -1 means no limit.
     */
    @SerializedName("priority")
    public int priority;
}
