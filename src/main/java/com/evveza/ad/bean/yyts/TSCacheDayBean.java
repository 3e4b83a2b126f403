package com.evveza.ad.bean.yyts;

import com.google.gson.annotations.SerializedName;

/**
 * The field readChapterEndDay reads the key "readChapterEndDya". An absent key leaves the 3-day
 * defaults in place.
 */
public class TSCacheDayBean {
    //阅读页banner缓存天数 默认3天  不下发 代表用3天
    @SerializedName("readBannerCacheDay")
    public int readBannerCacheDay = 3;
    //阅读页插屏缓存天数 默认3天  不下发 代表用3天
    @SerializedName("readScreenCacheDay")
    public int readScreenCacheDay = 3;
    //阅读页-章节结束缓存时长 默认3天 不下发 代表用3天
    @SerializedName("readChapterEndDya")
    public int readChapterEndDay = 3;
}
