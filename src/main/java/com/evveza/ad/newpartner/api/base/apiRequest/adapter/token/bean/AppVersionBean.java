/*
 * Host app version as three integers, each read from AppInfoCache when the bean is constructed.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

import com.evveza.common.cache.AppInfoCache;

public class AppVersionBean {

    private int major = AppInfoCache.getAppMajor();
    private int minor = AppInfoCache.getAppMinor();
    private int micro = AppInfoCache.getAppMicro();
}
