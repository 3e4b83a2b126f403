/*
 * Describes one ad slot in imp_info: the placement id and requested size from the caller, plus the
 * host app's name and package, read from AppInfoCache at construction.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.zhihu.bean;

import com.evveza.common.cache.AppInfoCache;

public class ImpInfoBean {
    private String pos_id;
    private String app_name;
    private String package_name;// 包名
    public int width;
    public int height;

    public ImpInfoBean(String pos_id, int width, int height) {
        this.pos_id = pos_id;
        this.app_name = AppInfoCache.getAppName();
        this.package_name = AppInfoCache.getPackageName();
        this.width = width;
        this.height = height;
    }
}
