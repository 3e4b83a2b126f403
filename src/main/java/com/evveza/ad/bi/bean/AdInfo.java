/*
 * Describes one ad event for Gson, adding playback, ad-quality, placement, request and signature
 * fields to BaseAdInfo, plus two string maps. Most numeric and flag fields are boxed (Long,
 * Boolean, Integer), so a missing key stays null rather than 0. With Gson's default settings, null
 * fields are left out when the object is serialized.
 */
package com.evveza.ad.bi.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * priority is the one primitive number here: it reads as 0 when absent and is always written out.
 * The boxed fields are dropped from the output when they are null.
 */
public class AdInfo extends BaseAdInfo {
    /**
     * 视频播放时长
     */
    @SerializedName("duration")
    public Long duration;
    /**
     * 视频是否播放完成
     */
    @SerializedName("displayEnd")
    public Boolean displayEnd;
    /**
     * 点赞值
     */
    @SerializedName("love")
    public Integer love;

    /**
     * 点赞值
     */
    @SerializedName("trueLove")
    public Integer trueLove;

    /**
     * 广告质量值
     */
    @SerializedName("ecpmLevel")
    public Integer ecpmLevel;

    /**
     * 广告类型
     **/
    @SerializedName("adType")
    public Integer adType;

    /**
     * 广告id
     */
    @SerializedName("resId")
    public String resId;

    /**
     * 签名值
     */
    @SerializedName("sid")
    public String sid;

    /**
     * 时间戳
     */
    @SerializedName("ts")
    public Long ts;
    /**
     * 厂商标识
     */
    @SerializedName("cp")
    public String cp;
    /**
     * 媒体ID
     */
    @SerializedName("mid")
    public String mid;
    /**
     * 广告位ID
     */
    @SerializedName("siteId")
    public Integer siteId;
    /**
     * 位置ID
     */
    @SerializedName("siteCfgId")
    public Integer siteCfgId;
    /**
     * 场景ID
     */
    @SerializedName("placeId")
    public String placeId;
    /**
     * 策略id
     */
    @SerializedName("policyId")
    public Integer policyId;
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
     * 扩展参数
     */
    @SerializedName("extra")
    public Map<String, String> extra;

    /**
     * 扩展参数
     */
    @SerializedName("extra2")
    public Map<String, String> extra2;
}
