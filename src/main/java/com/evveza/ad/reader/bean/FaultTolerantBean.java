/*
 * Gson-mapped record with count and totalCount, a date, start and end time strings, a freeTime
 * value and a needShow flag, each read from the same-named JSON key.
 */
package com.evveza.ad.reader.bean;

import com.google.gson.annotations.SerializedName;

public class FaultTolerantBean {
    @SerializedName("count")
    public int count;

    @SerializedName("date")
    public String date;

    @SerializedName("endTime")
    public String endTime;

    @SerializedName("freeTime")
    public int freeTime;

    @SerializedName("needShow")
    public boolean needShow;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("totalCount")
    public int totalCount;
}
