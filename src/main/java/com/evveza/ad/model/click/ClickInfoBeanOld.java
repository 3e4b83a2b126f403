/*
 * Gson model for click statistics under full-word JSON keys, with per-cp counts held as a list of
 * entries that each carry their own cp name, rather than as a map keyed by cp.
 */
package com.evveza.ad.model.click;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClickInfoBeanOld {

    @SerializedName("simpleData")
    public String simpleData;
    @SerializedName("autoClickTime")
    public int autoClickTime;
    @SerializedName("totalCount")
    public int totalCount;
    @SerializedName("clickList")
    public List<ClickListBean> clickList;

    public static class ClickListBean {
        @SerializedName("cp")
        public String cp;
        @SerializedName("bannerCount")
        public int bannerCount;
        @SerializedName("fullCount")
        public int fullCount;
        @SerializedName("rectCount")
        public int rectCount;
    }

}
