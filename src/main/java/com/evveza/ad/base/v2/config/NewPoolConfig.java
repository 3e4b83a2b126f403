/*
 * Holds cache pool capacity settings nested under "poolConfig" in NewAdContentList and parsed by
 * Gson; only cap and lowerCap are not marked deprecated, and any key absent from the JSON leaves
 * its field at 0.
 */
package com.evveza.ad.base.v2.config;

import com.google.gson.annotations.SerializedName;

public class NewPoolConfig {
    @SerializedName("cap")
    public int cap; // 缓存容量
    @SerializedName("lowerCap")
    public int lowerCap; // 缓存下阈值
    @SerializedName("bannerPercent")
    @Deprecated
    public int bannerPercent;
    @SerializedName("slowStartIncrease")
    @Deprecated
    public int slowStartIncrease; // 慢热处理，增量
    @SerializedName("slowStartCap")
    @Deprecated
    public int slowStartCap; // 慢热处理，最大缓存量
    @SerializedName("cacheLevel")
    @Deprecated
    public int cacheLevel;
    @SerializedName("adSplashPercent")
    @Deprecated
    public int adSplashPercent;
}
