/*
 * Gson-mapped screen-splash config: an id, a daily request cap and a request interval, all
 * integers.
 */
package com.evveza.ad.reader.bean;

import com.google.gson.annotations.SerializedName;

public class ReadScreenSplashConfigBean {
    @SerializedName("id")
    public int id;

    @SerializedName("maxReqCountPerDay")
    public int maxReqCountPerDay;

    @SerializedName("reqInterval")
    public int reqInterval;
}
