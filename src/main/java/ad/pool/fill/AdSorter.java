package ad.pool.fill;

import java.util.LinkedHashMap;
import java.util.List;

import ad.adapter.AdAdapterBase;
import app.ad.model.view.ViewAd;
import app.ads.config.bean.MultiConfig;
import reader.ads.mix.pool.helper.result.PoolResult;

/**
 * How the read pool picks among its ads, including the multi-ad (mix) lists. PoolListHelper and
 * PoolSelectionHelper hold the shared implementations.
 */
public interface AdSorter {

    PoolResult pickBestAdObject(List nativeAds);

    PoolResult pickFromMap(LinkedHashMap adsByType, boolean bidding);

    List filterByConfig(List nativeAds, MultiConfig knobConfig);

    PoolResult mergeRequestResult(PoolResult poolRequestResultObj, PoolResult poolResultObj);

    ViewAd pickBestAd(List firstAds, List secondAds);

    ViewAd pickFirstAd(List nativeAds);

    List buildBannerMixList(List nativeAds, MultiConfig knobConfig, AdAdapterBase configBean, int refreshTime, int siteId);

    PoolResult mapToResults(List jsonAdsData);

    PoolResult filterResults(List nativeAds);

    void sortByPriority(List nativeAds);

    PoolResult pickLatestAd(List nativeAds);

    List buildFillList(List adapterRespList, MultiConfig knobConfig, ViewAd currentBestAd, int neededCount);

    void distributeAds(List nativeAds, List nativeAdsList, LinkedHashMap listMap, ViewAd adObj, MultiConfig knobConfig);

    int computeSortEcpm(ViewAd nativeAdObj, AdAdapterBase configBean, int refreshTime);
}
