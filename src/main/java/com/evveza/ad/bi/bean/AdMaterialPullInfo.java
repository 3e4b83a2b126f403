/*
 * Records the outcome of one material pull for Gson: the result string, failure type, status and
 * timing, alongside the placement, request, vendor and signature fields. Every numeric field is
 * primitive, so any value missing from the JSON reads as 0 and is always written on output. The
 * two extra maps are declared as HashMap, so Gson fills them with that concrete map type.
 */
package com.evveza.ad.bi.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * A failType or status of 0 cannot be told apart from a missing key, because these fields cannot
 * be null.
 */
public class AdMaterialPullInfo extends BaseAdInfo {
    /**
     * 请求结果
     */
    @SerializedName("result")
    public String result;
    /**
     * 失败类型
     */
    @SerializedName("failType")
    public int failType;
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
     * 广告状态
     */
    @SerializedName("status")
    public int status;

    /**
     * 广告类型
     */
    @SerializedName("adType")
    public int adType;
    /**
     * 媒体ID
     */
    @SerializedName("mid")
    public String mid;

    /**
     * 广告位ID
     */
    @SerializedName("siteId")
    public int siteId;
    /**
     * 位置ID
     */
    @SerializedName("siteCfgId")
    public int siteCfgId;
    /**
     * 广告id
     */
    @SerializedName("resId")
    public String resId;
    /**
     * 场景ID
     */
    @SerializedName("placeId")
    public String placeId;
    /**
     * 策略id
     */
    @SerializedName("policyId")
    public int policyId;

    /**
     * 时间戳
     */
    @SerializedName("ts")
    public long ts;
    /**
     * 请求id
     */
    @SerializedName("requestId")
    public String requestId;
    /**
     * 优先级
     */
    @SerializedName("priority")
    public int priority;
    /**
     * 厂商标识
     */
    @SerializedName("cp")
    public String cp;

    /**
     * 扩展参数
     */
    @SerializedName("extra")
    public HashMap<String, String> extra;
    /**
     * 扩展参数
     */
    @SerializedName("extra2")
    public HashMap<String, String> extra2;

    /**
     * 广告质量值
     */
    @SerializedName("ecpmLevel")
    public int ecpmLevel;
    /**
     * 签名值
     */
    @SerializedName("sid")
    public String sid;
}
