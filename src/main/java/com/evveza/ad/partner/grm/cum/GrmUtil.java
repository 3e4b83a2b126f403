/*
 * Holds static, process-wide lookups shared by the mediation loaders: ad configurations indexed by
 * app key and by place id, plus one-shot TemplateAdBean entries. uploadReadOnlyData fills the two
 * config maps from an adapter's slot configuration; lookups made before that return null. Template
 * beans are written by the custom splash loader and removed on their first read.
 */
package com.evveza.ad.partner.grm.cum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.config.AdConfig;
import ad.config.AdSlotConfig;
import ad.adapter.AdAdapterBase;

public class GrmUtil {
    /**
     * Written only by uploadReadOnlyData; a later config with the same key replaces the earlier
     * one.
     */
    public static Map<String, AdConfig> appKeyMap = new HashMap<>();
    public static Map<String, AdConfig> placeIdMap = new HashMap<>();

    public static ConcurrentHashMap<String, TemplateAdBean> templateAdBeanMap = new ConcurrentHashMap<>();

    public static void addTemplateAdBean(String key, TemplateAdBean templateAdBean) {
        // A second bean under the same key replaces the first.
        templateAdBeanMap.put(key, templateAdBean);
    }

    public static AdConfig getAdConfigByAppKey(String appKey) {
        return appKeyMap.get(appKey);
    }

    public static AdConfig getAdConfigByPlaceId(String placeId) {
        return placeIdMap.get(placeId);
    }

    /**
     * Returns the bean and removes it, so a second call with the same key returns null.
     */
    public static TemplateAdBean getTemplateAdBean(String key) {
        TemplateAdBean result = null;
        if (templateAdBeanMap.containsKey(key)) {
            result = templateAdBeanMap.get(key);
            templateAdBeanMap.remove(key);
        }
        return result;
    }

    //==================================固定不变上报================================

    public static void uploadReadOnlyData(AdAdapterBase adapterBase) {
        // A null adapter leaves both maps untouched.
        if (adapterBase == null) {
            return;
        }
        AdSlotConfig slotConfig = adapterBase.slotConfig;
        // Default configs are stored before adContentList, so when both share an appKey or placeId
        // the adContentList entry wins; only items whose isReadOnly() is true are kept.
        List<AdConfig> defaultAdContentList = slotConfig.defaultAdContentList;
        if (defaultAdContentList != null) {
            for (AdConfig adContentItem : defaultAdContentList) {
                if (adContentItem.isReadOnly()) {
                    appKeyMap.put(adContentItem.appKey, adContentItem);
                    placeIdMap.put(adContentItem.placeId, adContentItem);
                }
            }
        }
        List<AdConfig> adContentList = slotConfig.adContentList;
        if (adContentList != null) {
            for (AdConfig adContentItem : adContentList) {
                if (adContentItem.isReadOnly()) {
                    appKeyMap.put(adContentItem.appKey, adContentItem);
                    placeIdMap.put(adContentItem.placeId, adContentItem);
                }
            }
        }
    }
}
