/*
 * Gson-mapped VIP entry with an integer id and rate and a string name.
 */
package com.evveza.ad.reader.bean;

import com.google.gson.annotations.SerializedName;

public class ReadVipCfgBean {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("rate")
    public int rate;
}
