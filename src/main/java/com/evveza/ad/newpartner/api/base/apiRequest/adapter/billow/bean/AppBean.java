/*
 * App part of the request; name, package and version are read from AppInfoCache each time a
 * request bean is built, next to a fixed app id and keyword.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean;

import com.evveza.common.cache.AppInfoCache;

public class AppBean {

    public String appID = "YOUR_APP_ID";

    public String name = AppInfoCache.getAppName();

    public String bundle = AppInfoCache.getPackageName();

    public String ver = AppInfoCache.getAppVersionName();

    public String keywords = "免费小说";

    public int paid = 0;
}
