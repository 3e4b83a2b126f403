/*
 * Pool settings, filled from JSON by Gson and reached through AdSlotConfig.poolConfig. Four fields
 * are current: cap, lowerCap, lowerSpeedSeq and overBiddingTimes. The rest are deprecated. Every
 * field is 0 when its key is missing, since none has an initializer.
 */
package ad.config;

import com.google.gson.annotations.SerializedName;

/**
 * 预算池配置
 */

public class PoolConfig {

    @SerializedName("cap")
    public int cap;

    @SerializedName("lowerCap")
    public int lowerCap;

    @SerializedName("lowerSpeedSeq")
    public int lowerSpeedSeq;

    @SerializedName("overBiddingTimes")
    public int overBiddingTimes;


    /**
     * 开屏的预算百分比
     */
    @SerializedName("adSplashPercent")
    @Deprecated
    public int adSplashPercent;

    @SerializedName("bannerPercent")
    @Deprecated
    public int bannerPercent;

    /**
     * 慢启动的阈值
     */
    @SerializedName("slowStartCap")
    @Deprecated
    public int slowStartCap;

    /**
     * 缓存级别
     */
    @SerializedName("cacheLevel")
    @Deprecated
    public int cacheLevel;

    //慢启动增量
    @SerializedName("slowStartIncrease")
    @Deprecated
    public int slowStartIncrease;

}
