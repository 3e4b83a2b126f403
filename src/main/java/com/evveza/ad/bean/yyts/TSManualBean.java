/*
 * Binds manual book-list settings for Gson, with the JSON key style filling the type field. Any
 * key that is absent keeps its initializer, so showCount stays 3 and isRow stays 1.
 */
package com.evveza.ad.bean.yyts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TSManualBean {
    //样式类型
    @SerializedName("style")
    public int type = 1;
    //展示数量
    @SerializedName("showCount")
    public int showCount = 3;
    //是否横向显示
    @SerializedName("isRow")
    public int isRow = 1;
    //起始章节
    @SerializedName("startChapter")
    public int startChapter = 0;
    //章节步长
    @SerializedName("chapterStep")
    public int chapterStep = 0;
    /**
     * Stays null when list is missing or null in the JSON, so check it before iterating.
     */
    @SerializedName("list")
    public List<TSBookBean> bookBeans;
}
