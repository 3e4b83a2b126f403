/*
 * Gson-mapped ad exposure record: count, time string, today's exposure times and a tactics id,
 * using the serialized names.
 */
package com.evveza.ad.service.screen;

import com.google.gson.annotations.SerializedName;

public class AdLoadRecord {

    @SerializedName("exposureCount")
    public int exposureCount;// 曝光数量

    @SerializedName("exposureTime")
    public String exposureTime;// 曝光时间

    @SerializedName("dayTimes")
    public int dayTimes;//今日已广告曝光次数

    @SerializedName("tacticsId")
    public int tacticsId; //策略id
}
