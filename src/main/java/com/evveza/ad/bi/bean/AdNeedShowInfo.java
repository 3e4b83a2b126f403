/*
 * Holds the fields of an ad that is pending display for Gson: like values, ad type, ids, vendor
 * tag, placement, priority, timestamp and quality level. Unlike AdInfo, it has no duration, mid or
 * extra maps.
 */
package com.evveza.ad.bi.bean;

import com.google.gson.annotations.SerializedName;

/**
 * All numeric fields are primitive, so an absent siteId or policyId deserializes as 0, and 0 is
 * written back out on serialization.
 */
public class AdNeedShowInfo extends BaseAdInfo {
    /**
     * 点赞值
     */
    @SerializedName("love")
    public int love;
    /**
     * 时间戳
     */
    @SerializedName("ts")
    public long ts;

    /**
     * 点赞值
     */
    @SerializedName("trueLove")
    public int trueLove;
    /**
     * 广告类型
     **/
    @SerializedName("adType")
    public int adType;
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
     * 优先级
     */
    @SerializedName("priority")
    public int priority;
    /**
     * placeId
     */
    @SerializedName("placeId")
    public String placeId;

    /**
     * 广告质量值
     */
    @SerializedName("ecpmLevel")
    public int ecpmLevel;
}
