/*
 * Binds one configuration entry for Gson: the JSON key type fills adSite, cacheDay defaults to 1
 * when absent, and recomConf and manConf hold the two nested book-list beans.
 */
package com.evveza.ad.bean.yyts;

import com.google.gson.annotations.SerializedName;

public class TSConfigBean {
    @SerializedName("id")
    public int id;
    //使用此配置的位置
    @SerializedName("type")
    public int adSite;
    //隔多少天重新请求数据  默认1天
    @SerializedName("cacheDay")
    public int cacheDay = 1;
    @SerializedName("recomConf")
    public TSRecommendBean recommendBean;
    @SerializedName("manConf")
    public TSManualBean manualBean;
}
