package com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.bean;

import com.evveza.common.cache.AppInfoCache;

/**
 * APP对象说明
 */
public class AppBean {

    /**
     * APP编码
     */
    public String id = "";

    /**
     * 应用名称
     */
    public String name = AppInfoCache.getAppName();

    /**
     * 应用包名
     */
    public String bundle = AppInfoCache.getPackageName();

    /**
     * 应用的版本号
     */
    public String version = AppInfoCache.getAppVersionName();
}
