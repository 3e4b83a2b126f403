/*
 * App block of the request: a fixed app id, plus the package name and version read from
 * AppInfoCache at construction.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

import com.evveza.common.cache.AppInfoCache;

public class AppBean {
    public String app_id = "4941";

    private String app_package = AppInfoCache.getPackageName();

    private AppVersionBean app_version = new AppVersionBean();
}
