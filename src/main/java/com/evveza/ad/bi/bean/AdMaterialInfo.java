/*
 * Describes ad material for Gson: id, title, description, app name, video type, style, download
 * flag, size, vendor tag, timestamp, url and one extra map. It adds these fields to BaseAdInfo.
 */
package com.evveza.ad.bi.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * ts is a primitive long here, unlike the Long in AdInfo, so a missing ts key deserializes as 0
 * and is always serialized.
 */
public class AdMaterialInfo extends BaseAdInfo {
    /**
     * 广告id
     */
    @SerializedName("id")
    public String id;

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 描述
     */
    @SerializedName("desc")
    public String desc;
    /**
     * 应用名
     */
    @SerializedName("appName")
    public String appName;
    /**
     * 视频类型
     */
    @SerializedName("vtype")
    public int vtype;
    /**
     * 样式
     */
    @SerializedName("style")
    public int style;
    /**
     * 是否下载
     */
    @SerializedName("isDownload")
    public int isDownload;
    /**
     * 大小
     */
    @SerializedName("size")
    public int size;
    /**
     * 厂商标识
     */
    @SerializedName("cp")
    public String cp;

    /**
     * 扩展参数
     */
    @SerializedName("extra")
    public Map<String, String> extra;

    /**
     * 时间戳
     */
    @SerializedName("ts")
    public long ts;

    /**
     * 地址
     */
    @SerializedName("url")
    public String url;

}
