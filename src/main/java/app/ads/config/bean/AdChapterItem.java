/*
 * Describes one ad-chapter entry: an id, two int counts, and start and end times kept as raw
 * strings, so any time parsing is left to the caller.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

public class AdChapterItem {

    @SerializedName("id")
    public int id;

    @SerializedName("times")
    public int times;

    @SerializedName("freeTime")
    public int freeTime;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("endTime")
    public String endTime;
}
