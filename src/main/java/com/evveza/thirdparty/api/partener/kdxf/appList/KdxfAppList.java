package com.evveza.thirdparty.api.partener.kdxf.appList;

import java.util.ArrayList;
import java.util.List;

import app.reader.cache.AppListCache;

/**
 * The app list a KDXF request carries: the configured target packages found installed, as the
 * shared AppListCache matched them.
 */
public class KdxfAppList {

    /**
     * A copy, so the request holds its own list.
     */
    public List<String> getAppList() {
        return new ArrayList<>(AppListCache.getInstance().requestAppList("kdxf"));
    }
}
