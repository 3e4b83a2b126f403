/*
 * Loads one Umeng feed ad for the slot named by the AdContent's place id and routes the result by
 * site. For the common-pool site the ad is wrapped in a NativeFeedAdResponse, tagged with its eCPM
 * and type, and parked in ReadAdPool for later display. For any other site the wrapper is shown at
 * once in the given container. Offline requests and SDK failures both end in
 * AdEventEngine.loadAdError with code 0.
 */
package com.evveza.ad.partner.umeng.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.umeng.UMUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

public class NativeFeedAd {

    public void loadAd(final Context context, final AdContent adContent, ViewGroup adView, YYAdViewSingleFactory yyAdViewSingleFactory) {
        // Checked before calling the SDK, so an offline request reports "network error" and never
        // reaches Umeng.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        UMUnionSdk.loadFeedAd(new UMAdConfig.Builder().setSlotId(adContent.getPlaceId()).build(), new UMUnionApi.AdLoadListener<UMNativeAD>() {
            @Override
            public void onSuccess(UMUnionApi.AdType adType, UMNativeAD server) {
                if (adContent.getSiteId() == AdSite.commonPool) {
                    // 放入阅读页广告池，稍后展示
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    YYNativeAdObjOld adData = new NativeFeedAdResponse(server, adContent, yyAdViewSingleFactory);
                    // Only the pooled copy carries the eCPM level; the direct-show path leaves
                    // ecpmLevel unset.
                    adData.ecpmLevel = server.getECPM();
                    adData.setType(UMUtils.getType(server));
                    ReadAdPool.getInstance().addAd(context, adData);
                } else {
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    YYNativeAdObjOld adData = new NativeFeedAdResponse(server, adContent, yyAdViewSingleFactory);
                    adData.setType(UMUtils.getType(server));
                    adData.showAd(context, adView);
                }
            }

            @Override
            public void onFailure(UMUnionApi.AdType adType, String errorMsg) {
                AdEventEngine.getInstance().loadAdError(context, adContent, 0, errorMsg);
            }
        });
    }
}
