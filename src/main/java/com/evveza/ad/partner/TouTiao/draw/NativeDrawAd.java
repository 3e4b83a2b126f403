/*
 * Loads draw-feed ads for one AdContent and hands them on, either to the shared pool or straight
 * to the screen. It first checks connectivity and the view size that AdEventEngine computes for
 * the container, reporting any failure through AdEventEngine.loadAdError. It then builds an AdSlot
 * and requests ads asynchronously. In the listener, the common-pool site filters the ads and wraps
 * every valid one into a NativeDrawAdObj for ReadAdPool. Any other site wraps only the first ad
 * and shows it in the container at once.
 */
package com.evveza.ad.partner.TouTiao.draw;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.toutiao.TTUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;

public class NativeDrawAd {

    /**
     * The container is only used to size the request and, outside the common pool, as the place
     * the ad is shown. Early failures use code -1 for a bad size and code 0 for no network;
     * neither case sends a request.
     */
    public void loadAd(final Context context, final ViewGroup container, final AdContent adContent, final YYAdViewSingleFactory factory) {
        AdEventHandler.AdViewSize adViewSize;
        if (NetworkUtils.isConnected()) { // 判断网络状态
            adViewSize = AdEventEngine.getInstance().adViewSize(adContent, container);
            // A null size or any width or height of zero or less stops here, so the SDK is never
            // asked for ads with an unusable image size.
            if ((adViewSize == null || adViewSize.width <= 0 || adViewSize.height <= 0)) {
                AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
                return;
            }
            // The request count is written back into adContent, so a value of 0 or less becomes 1
            // and the slot asks for one ad.
            if (adContent.reqCount <= 0) {
                adContent.reqCount = 1;
            }
        } else {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adContent.getPlaceId()) //广告位id
                .setImageAcceptedSize(adViewSize.width, adViewSize.height)
                .setAdCount(adContent.reqCount);
        // The load sequence and prime fields are added only when TTUtils accepts this content;
        // otherwise the slot carries just the place id, size and count.
        if (TTUtils.isFitTTAdLoadReq(adContent)) {
            builder.setAdloadSeq(adContent.ttAdLoadSeq).setPrimeRit(adContent.ttPrimeRit);
        }
        AdSlot adSlot = builder.build();

        // A new native loader is created from the given context on every call.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // SDK error codes and messages are passed through unchanged.
                AdEventEngine.getInstance().loadAdError(context, adContent, code, message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty list is reported as a load error with code 0, separately from
                // onError.
                if (ads == null || ads.isEmpty()) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "draw ad list is empty");
                    return;
                }
                if (adContent.getSiteId() == AdSite.commonPool) {
                    List<TTDrawFeedAd> validAdList = TTUtils.getValidDrawFeedAd(ads);
                    if (validAdList.size() <= 0) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "valid draw list is empty");
                        return;
                    }
                    // Success is reported once, and only after at least one ad passed the filter
                    // and the first valid ad's request id is stored.
                    adContent.adRequestId = TTUtils.getRequestId(validAdList.get(0));
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // The array has one slot per valid ad, so index i matches the filtered list.
                    NativeDrawAdObj[] adObjs = new NativeDrawAdObj[validAdList.size()];
                    for (int i = 0; i < validAdList.size(); i++) {
                        TTDrawFeedAd mAppAd = validAdList.get(i);
                        NativeDrawAdObj adObj = new NativeDrawAdObj(mAppAd, adContent, factory);
                        adObj.setType(TTUtils.getType(mAppAd));
                        adObjs[i] = adObj;
                    }
                    // On this path no view is rendered and the container is not used.
                    ReadAdPool.getInstance().addAd(context, adObjs);
                } else {
                    // Only the first ad is used and any further ads in the list are ignored.
                    TTDrawFeedAd mAppAd = ads.get(0);
                    adContent.adRequestId = TTUtils.getRequestId(mAppAd);
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);

                    NativeDrawAdObj adObj = new NativeDrawAdObj(mAppAd,adContent, factory);
                    adObj.setType(TTUtils.getType(mAppAd));
                    adObj.showAd(context, container);
                }
            }
        });
    }
}
