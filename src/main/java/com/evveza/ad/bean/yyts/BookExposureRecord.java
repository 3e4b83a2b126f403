/*
 * Holds one book's exposure history for Gson: its id, the timestamp of its latest exposure, how
 * many exposures it has had, and a flag for reaching the maximum.
 */
package com.evveza.ad.bean.yyts;

import com.google.gson.annotations.SerializedName;

public class BookExposureRecord {
    @SerializedName("bookId")
    public String bookId;
    //最后一次曝光时的时间戳
    @SerializedName("lastExposureCurrentTime")
    public long lastExposureCurrentTime;
    //曝光的次数
    @SerializedName("exposureTimes")
    public int exposureTimes;
    //达到最大曝光次数标记
    @SerializedName("maxShow")
    public boolean isMaxShow;
}
