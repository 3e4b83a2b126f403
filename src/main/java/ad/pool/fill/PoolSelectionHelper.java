package ad.pool.fill;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.AdAdapterBase;
import ad.core.AdInfo;
import app.ad.model.view.ViewAd;
import app.ads.config.bean.MultiConfig;
import reader.ads.mix.pool.helper.result.PoolResult;

/**
 * Selection rules of the read pool (AdSorter and PoolHost). An ad is usable when it is still valid
 * and not held for a full-screen show; among usable ads the higher meddle priority, then the higher
 * sort eCPM, then the earlier load wins.
 */
public final class PoolSelectionHelper {

    /**
     * A site whose config sends its ads through the shared pool is served by pool 666; any other
     * site keeps its own index.
     */
    public static int choosePoolIndex(PoolHost host, int currentIndex, AdAdapterBase configBean, int slotId) {
        if (configBean == null) {
            return currentIndex;
        }
        return configBean.isRedirect() ? 666 : slotId;
    }

    public static List filterByConfig(AdSorter sorter, List nativeAds, MultiConfig knobConfig) {
        List<ViewAd> result = new ArrayList<>();
        if (nativeAds == null) {
            return result;
        }
        for (ViewAd ad : (List<ViewAd>) nativeAds) {
            if (knobConfig == null || ad.commonParams().getSortEcpm() >= knobConfig.ecpm) {
                result.add(ad);
            }
        }
        return result;
    }

    public static PoolResult mergeRequestResult(AdSorter sorter, PoolResult poolRequestResultObj, PoolResult poolResultObj) {
        List<ViewAd> ads = new ArrayList<>();
        ViewAd best = null;
        for (PoolResult result : new PoolResult[]{poolRequestResultObj, poolResultObj}) {
            if (result == null) {
                continue;
            }
            ads.addAll(result.ads);
            if (result.best != null && (best == null || compare(result.best, best) < 0)) {
                best = result.best;
            }
        }
        return new PoolResult(ads, best);
    }

    /**
     * The best usable ad of both lists (either may be null).
     */
    public static ViewAd pickBestAd(AdSorter sorter, List firstAds, List secondAds) {
        ViewAd best = null;
        for (List list : new List[]{firstAds, secondAds}) {
            if (list == null) {
                continue;
            }
            for (ViewAd ad : (List<ViewAd>) list) {
                if (isUsable(ad) && (best == null || compare(ad, best) < 0)) {
                    best = ad;
                }
            }
        }
        return best;
    }

    /**
     * Banner multi-ad list: the same rule as the screen list, with each ad's sort eCPM computed for
     * the Banner refresh time.
     */
    public static List buildBannerMixList(AdSorter sorter, List nativeAds, MultiConfig knobConfig, AdAdapterBase configBean, int refreshTime, int siteId) {
        List<ViewAd> conforming = PoolListHelper.collectConforming(nativeAds, knobConfig);
        if (conforming == null) {
            return null;
        }
        List<ViewAd> mixList = new ArrayList<>();
        for (int i = 0; i < conforming.size() && i < knobConfig.exposureCount; i++) {
            ViewAd ad = conforming.get(i);
            ad.setChildrenIndex(i);
            ad.commonParams().getExtra().computedSortEcpm = sorter.computeSortEcpm(ad, configBean, refreshTime);
            ad.commonParams().getExtra().siteId = siteId;
            mixList.add(ad);
        }
        return mixList;
    }

    public static PoolResult mapToResults(AdSorter sorter, List jsonAdsData) {
        ViewAd first = jsonAdsData == null || jsonAdsData.isEmpty() ? null : (ViewAd) jsonAdsData.get(0);
        return new PoolResult(jsonAdsData, first);
    }

    public static PoolResult filterResults(AdSorter sorter, List nativeAds) {
        List<ViewAd> usable = new ArrayList<>();
        if (nativeAds != null) {
            for (ViewAd ad : (List<ViewAd>) nativeAds) {
                if (isUsable(ad)) {
                    usable.add(ad);
                }
            }
        }
        return new PoolResult(usable, pickBestAd(sorter, usable, null));
    }

    /**
     * The price the ad competes with on a slot: its sort eCPM. Banner refresh time and config do not
     * change it.
     */
    public static int computeSortEcpm(AdSorter sorter, ViewAd nativeAdObj, AdAdapterBase configBean, int refreshTime) {
        return nativeAdObj.commonParams().getSortEcpm();
    }

    static boolean isUsable(ViewAd ad) {
        return ad != null && ad.isValid() && !ad.isReserved();
    }

    static int compare(ViewAd ad1, ViewAd ad2) {
        AdInfo info1 = ad1.commonParams();
        AdInfo info2 = ad2.commonParams();
        if (info1.getMeddlePriority() != info2.getMeddlePriority()) {
            return info2.getMeddlePriority() - info1.getMeddlePriority();
        }
        if (info1.getSortEcpm() != info2.getSortEcpm()) {
            return info2.getSortEcpm() - info1.getSortEcpm();
        }
        return Long.compare(info1.loadTime(), info2.loadTime());
    }
}
