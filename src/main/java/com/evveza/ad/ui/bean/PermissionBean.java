/*
 * Gson-mapped permission entry holding a title, a description and an integer level read from JSON.
 */
package com.evveza.ad.ui.bean;

import com.google.gson.annotations.SerializedName;

public class PermissionBean {
    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("level")
    public int level;
}
