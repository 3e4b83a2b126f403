/*
 * App block of the bid request; name, package and version are read from the app cache once, when
 * the bean is created.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp.bean;

import com.evveza.common.cache.AppInfoCache;

public class AppBean {
    private String name = AppInfoCache.getAppName();
    private String bundle = AppInfoCache.getPackageName();
    private String ver = AppInfoCache.getAppVersionName();
}
