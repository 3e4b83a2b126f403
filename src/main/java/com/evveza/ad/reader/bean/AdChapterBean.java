/*
 * Gson-mapped ad chapter entry: an id, start and end time strings, and integer freeTime and times
 * values read under the same JSON keys.
 */
package com.evveza.ad.reader.bean;

import com.google.gson.annotations.SerializedName;

public class AdChapterBean {
    @SerializedName("endTime")
    public String endTime;

    @SerializedName("freeTime")
    public int freeTime;

    @SerializedName("id")
    public int id;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("times")
    public int times;
}
