/*
 * Gson-mapped chapter ad settings: start chapter, interval, times, ad interval and three cash
 * values; fields missing from the JSON stay zero.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

public class ChapterAdConfig {

    @SerializedName("id")
    public int id;

    @SerializedName("startChapter")
    public int startChapter;

    @SerializedName("interval")
    public int interval;

    @SerializedName("times")
    public int times;

    @SerializedName("adInterval")
    public int adInterval;

    @SerializedName("cash1")
    public int cash1;

    @SerializedName("cash2")
    public int cash2;

    @SerializedName("cash3")
    public int cash3;
}
