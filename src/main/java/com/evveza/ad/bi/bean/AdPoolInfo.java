/*
 * Describes one pooled ad for Gson: like values, playback duration, signature, type and ids,
 * placement, priority, timestamp, media id, two string maps and quality level. Numbers are
 * primitive, so a missing key reads as 0, while strings and maps stay null.
 */
package com.evveza.ad.bi.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Same keys as AdInfo, apart from displayEnd, but with primitive numbers. For example, a missing
 * ecpmLevel becomes 0 here but stays null in AdInfo.
 */
public class AdPoolInfo extends BaseAdInfo {
    /**
     * 点赞值
     */
    @SerializedName("love")
    public int love;

    /**
     * 点赞值
     */
    @SerializedName("trueLove")
    public int trueLove;

    /**
     * 视频播放时长
     */
    @SerializedName("duration")
    public long duration;
    /**
     * 签名值
     */
    @SerializedName("sid")
    public String sid;

    /**
     * 广告类型
     */
    @SerializedName("adType")
    public int adType;

    /**
     * 广告id
     */
    @SerializedName("resId")
    public String resId;

    /**
     * 厂商标识
     */
    @SerializedName("cp")
    public String cp;

    /**
     * 广告位ID
     */
    @SerializedName("siteId")
    public int siteId;
    /**
     * 策略id
     */
    @SerializedName("policyId")
    public int policyId;
    /**
     * 位置ID
     */
    @SerializedName("siteCfgId")
    public int siteCfgId;
    /**
     * 请求id
     */
    @SerializedName("requestId")
    public String requestId;

    /**
     * placeId stays null when the key is absent, and under Gson's defaults it is then left out of
     * the output. The primitive priority that follows is always written.
     */
    @SerializedName("placeId")
    public String placeId;
    /**
     * 优先级
     */
    @SerializedName("priority")
    public int priority;

    /**
     * 时间戳
     */
    @SerializedName("ts")
    public long ts;

    /**
     * 媒体ID
     */
    @SerializedName("mid")
    public String mid;

    /**
     * 扩展参数
     */
    @SerializedName("extra")
    public Map<String, String> extra;

    /**
     * 扩展参数
     */
    @SerializedName("extra2")
    public Map<String, String> extra2;


    /**
     * 广告质量值
     */
    @SerializedName("ecpmLevel")
    public int ecpmLevel;
}
