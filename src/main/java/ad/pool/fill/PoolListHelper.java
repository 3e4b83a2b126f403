package ad.pool.fill;

import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import app.ad.core.AppContext;
import app.ad.manager.AdManager;
import app.ad.model.view.ViewAd;
import app.ads.config.bean.MultiConfig;
import reader.ads.mix.pool.helper.result.PoolResult;

/**
 * List handling of the read pool (AdSorter and PoolHost): picking from candidate lists and building
 * the screen multi-ad list.
 */
public final class PoolListHelper {

    public static void onListUpdate(PoolHost host, List newList, boolean mixApplied, boolean insured) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logD("YYReadPoolManager", "广告列表更新 数量: " + (newList == null ? 0 : newList.size())
                    + " 多拼: " + mixApplied + " 保价: " + insured);
        }
    }

    public static PoolResult pickBestAdObject(AdSorter sorter, List nativeAds) {
        return new PoolResult(nativeAds, PoolSelectionHelper.pickBestAd(sorter, nativeAds, null));
    }

    /**
     * Looks at the bidding (or the non-bidding) ads of every list in the map and picks the best.
     */
    public static PoolResult pickFromMap(AdSorter sorter, LinkedHashMap adsByType, boolean bidding) {
        List<ViewAd> ads = new ArrayList<>();
        if (adsByType != null) {
            for (Object value : adsByType.values()) {
                for (ViewAd ad : (List<ViewAd>) value) {
                    if (ad.commonParams().isBidding() == bidding) {
                        ads.add(ad);
                    }
                }
            }
        }
        return new PoolResult(ads, PoolSelectionHelper.pickBestAd(sorter, ads, null));
    }

    /**
     * The first valid ad that is not held for a full-screen show, in list order.
     */
    public static ViewAd pickFirstAd(AdSorter sorter, List nativeAds) {
        if (nativeAds == null) {
            return null;
        }
        for (ViewAd ad : (List<ViewAd>) nativeAds) {
            if (PoolSelectionHelper.isUsable(ad)) {
                return ad;
            }
        }
        return null;
    }

    public static void sortByPriority(AdSorter sorter, List nativeAds) {
        if (nativeAds != null && nativeAds.size() > 1) {
            Collections.sort((List<ViewAd>) nativeAds, PoolSelectionHelper::compare);
        }
    }

    public static PoolResult pickLatestAd(AdSorter sorter, List nativeAds) {
        ViewAd latest = null;
        if (nativeAds != null) {
            for (ViewAd ad : (List<ViewAd>) nativeAds) {
                if (PoolSelectionHelper.isUsable(ad)
                        && (latest == null || ad.commonParams().loadTime() > latest.commonParams().loadTime())) {
                    latest = ad;
                }
            }
        }
        return new PoolResult(nativeAds, latest);
    }

    /**
     * Screen multi-ad list: null unless the config's read time (minutes) has passed and at least
     * conformCount usable ads reach the config's eCPM. Then it holds exposureCount of them (at
     * least two), led by currentBestAd when that one qualifies.
     */
    public static List buildFillList(AdSorter sorter, List adapterRespList, MultiConfig knobConfig, ViewAd currentBestAd, int siteId) {
        List<ViewAd> conforming = collectConforming(adapterRespList, knobConfig);
        if (conforming == null) {
            return null;
        }
        if (currentBestAd != null && conforming.remove(currentBestAd)) {
            conforming.add(0, currentBestAd);
        }
        List<ViewAd> mixList = new ArrayList<>();
        for (int i = 0; i < conforming.size() && i < knobConfig.exposureCount; i++) {
            ViewAd ad = conforming.get(i);
            ad.setChildrenIndex(i);
            ad.commonParams().getExtra().computedSortEcpm = ad.commonParams().getSortEcpm();
            ad.commonParams().getExtra().siteId = siteId;
            mixList.add(ad);
        }
        return mixList.size() > 1 ? mixList : null;
    }

    /**
     * Sorts nativeAds into listMap by ad style and collects into nativeAdsList the ones, other
     * than adObj, that reach the config's eCPM.
     */
    public static void distributeAds(AdSorter sorter, List nativeAds, List nativeAdsList, LinkedHashMap listMap, ViewAd adObj, MultiConfig knobConfig) {
        if (nativeAds == null) {
            return;
        }
        for (ViewAd ad : (List<ViewAd>) nativeAds) {
            Integer style = ad.commonParams().getAdStyle();
            List<ViewAd> styleList = (List<ViewAd>) listMap.get(style);
            if (styleList == null) {
                styleList = new ArrayList<>();
                listMap.put(style, styleList);
            }
            styleList.add(ad);
            if (ad != adObj && (knobConfig == null || ad.commonParams().getSortEcpm() >= knobConfig.ecpm)) {
                nativeAdsList.add(ad);
            }
        }
    }

    /**
     * The usable ads, best first, that reach the config's eCPM; null when the config is missing,
     * the read time is short or fewer than conformCount (and fewer than two) qualify.
     */
    static List<ViewAd> collectConforming(List ads, MultiConfig config) {
        if (config == null || ads == null || config.exposureCount < 2) {
            return null;
        }
        if (AppContext.getReadTime() <= config.readDuration * 60) {
            return null;
        }
        List<ViewAd> conforming = new ArrayList<>();
        for (ViewAd ad : (List<ViewAd>) ads) {
            if (PoolSelectionHelper.isUsable(ad) && ad.commonParams().getSortEcpm() >= config.ecpm) {
                conforming.add(ad);
            }
        }
        if (conforming.size() < Math.max(2, config.conformCount)) {
            return null;
        }
        Collections.sort(conforming, PoolSelectionHelper::compare);
        return conforming;
    }
}
