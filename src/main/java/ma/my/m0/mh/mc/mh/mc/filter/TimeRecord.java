/*
 * Gson-mapped pair of a start time and a request count under matching JSON names.
 */
package ma.my.m0.mh.mc.mh.mc.filter;

import com.google.gson.annotations.SerializedName;

/**
 * 时间记录
 */
public class TimeRecord {
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("reqTime")
    public int reqTime;
}
