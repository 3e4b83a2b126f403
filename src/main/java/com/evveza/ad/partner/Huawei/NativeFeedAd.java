/*
 * Requests native feed ads from the Huawei ads SDK for a single placement and routes the first ad
 * it returns. loadAd checks connectivity, builds a NativeAdLoader keyed by the content's place id
 * and registers a listener, which hands that placement's list to addNativeAdView. There the first
 * ad is vetted, reported as loaded, wrapped in a NativeFeedAdObj and then either queued in
 * ReadAdPool for the common pool site or shown at once. Each rejection goes through
 * AdEventEngine.loadAdError with code 0 and a short reason, except SDK failures, which pass the
 * SDK's own code.
 */
package com.evveza.ad.partner.Huawei;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.huawei.HWUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;
import java.util.Map;

public class NativeFeedAd {

    /**
     * Only the first ad of the list is used and the rest are ignored; a null or empty list, or a
     * first ad with no image infos, counts as no data.
     */
    private void addNativeAdView(List<INativeAd> list, Context context, ViewGroup viewGroup, AdContent adContent, boolean isAdSlot, YYAdViewSingleFactory factory) {
        if (list != null && !list.isEmpty()) {
            INativeAd iNativeAd = list.get(0);
            if (iNativeAd == null || iNativeAd.getImageInfos() == null || iNativeAd.getImageInfos().isEmpty())  {
                AdEventEngine.getInstance().loadAdError(context, adContent, 0, "no data");
                return;
            }

            // An ad the SDK reports as expired or invalid is rejected before any load success is
            // recorded.
            if (iNativeAd.isExpired() || !iNativeAd.isValid()) {
                AdEventEngine.getInstance().loadAdError(context, adContent, 0, "data disabled");
                return;
            }

            // Common pool requests are stored in ReadAdPool for later display instead of being
            // rendered now, so viewGroup and isAdSlot play no part on this path.
            if (adContent.getSiteId() == AdSite.commonPool) {
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                YYNativeAdObjOld<INativeAd> yyNativeAdObj = new NativeFeedAdObj(iNativeAd, adContent, factory);
                yyNativeAdObj.setType(HWUtils.getType(iNativeAd));
                ReadAdPool.getInstance().addAd(context, yyNativeAdObj);
            } else {
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                NativeFeedAdObj nativeFeedAdObj = new NativeFeedAdObj(iNativeAd, adContent, factory);
                nativeFeedAdObj.setType(HWUtils.getType(iNativeAd));
                nativeFeedAdObj.showAd(context, viewGroup, isAdSlot);
            }
        } else {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "no data");
        }
    }


    public void loadAd(Context context, final ViewGroup viewGroup, final AdContent adContent, boolean isAdSlot, YYAdViewSingleFactory factory) {
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        HiAd.getInstance(context).enableUserInfo(true);
        // The loader asks for the single place id, and the listener later looks up its result by
        // that same id.
        NativeAdLoader nativeAdLoader = new NativeAdLoader(context, new String[]{adContent.getPlaceId()});
        nativeAdLoader.enableDirectReturnVideoAd(true);
        nativeAdLoader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> map) {
                if (!HWUtils.checkAdMap(map)) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "no data");
                    return;
                }
                // checkAdMap must pass first; map.get can still give null for this id, which
                // addNativeAdView treats as no data.
                addNativeAdView(map.get(adContent.getPlaceId()), context, viewGroup, adContent, isAdSlot, factory);

            }

            @Override
            public void onAdFailed(int code) {
                AdEventEngine.getInstance().loadAdError(context, adContent, code, "onAdFailed");
            }
        });
        nativeAdLoader.loadAds(HWUtils.PHONE, false);
    }
}
