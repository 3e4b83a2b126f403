/*
 * Gson-mapped free-reading record for a date: start and end time strings, total count, free time,
 * count and a needShow flag.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

public class FreeReadRecord {

    @SerializedName("date")
    public String date;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("endTime")
    public String endTime;

    @SerializedName("totalCount")
    public int totalCount;

    @SerializedName("freeTime")
    public int freeTime;

    @SerializedName("count")
    public int count;

    @SerializedName("needShow")
    public boolean needShow;
}
