/*
 * Loads native interstitial ads from the ad SDK for one AdContent and sends them either to a
 * shared pool or straight to display. loadAd first checks the network and the placement size, and
 * reports any failure through AdEventEngine.loadAdError. It then builds an AdSlot and starts an
 * asynchronous load. The listener reports SDK errors the same way. On success it sets adRequestId,
 * reports load success and wraps ads in NativeInterstitialAdObj, which are then either added to
 * ReadAdPool or shown at once in adPlaceView.
 */
package com.evveza.ad.partner.TouTiao.Interstitial;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.toutiao.TTUtils;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.pool.ReadAdPool;

import java.util.List;

/**
 * 头条插屏
 */
public class NativeInterstitialAd {
    
    public void loadAd(final Context context, ViewGroup adPlaceView, final AdContent adContent, final YYAdViewSingleFactory factory) {
        // No request is made while offline, but the failure is still reported, with code 0, so the
        // caller gets an end event for this content.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent,0, "network error");
            return;
        }
        AdEventHandler.AdViewSize size = AdEventEngine.getInstance().adViewSize(adContent, adPlaceView);
        // The width and height go into setImageAcceptedSize, so a missing or non-positive size
        // (for example 0 by 250) stops here with code -1 before any request.
        if (size == null || size.width <= 0 || size.height <= 0) {
            AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
            return;
        }
        // A zero or negative count is raised to 1, so setAdCount always asks for at least one ad.
        // The value is written back into the shared adContent.
        if (adContent.reqCount <= 0) {
            adContent.reqCount = 1;
        }
        final AdSlot.Builder slotBuilder = new AdSlot.Builder().setCodeId(adContent.getPlaceId()).setSupportDeepLink(true).setImageAcceptedSize(size.width, size.height).setNativeAdType(2).setAdCount(adContent.reqCount);
        // The load sequence and prime ID are attached only when TTUtils.isFitTTAdLoadReq accepts
        // this content.
        if (TTUtils.isFitTTAdLoadReq(adContent)) {
            slotBuilder.setAdloadSeq(adContent.ttAdLoadSeq).setPrimeRit(adContent.ttPrimeRit);
        }
        AdSlot adSlot = slotBuilder.build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override public void onError(int code, String msg) {
                AdEventEngine.getInstance().loadAdError(context, adContent, code, msg);
            }

            @Override public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty result counts as a failed load, so success is never reported
                // without at least one ad.
                if (list == null || list.isEmpty()) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "list null");
                    return;
                }
                // For site 666 every valid ad is wrapped and pooled instead of shown. Success is
                // reported before wrapping, after adRequestId is set from the first valid ad.
                if (adContent.getSiteId() == AdSite.commonPool) {
                    // The filtered list can be shorter than the SDK list. If the filter removes
                    // every ad, an error is reported and nothing is pooled.
                    List<TTNativeAd> ttSplashAds = TTUtils.getValidInterstitialAd(list);
                    if (ttSplashAds.size() <= 0) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "tt list empty");
                        return;
                    }
                    adContent.adRequestId = TTUtils.getRequestId(ttSplashAds.get(0));
                    //ad load success
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // The array is sized to the filtered count and filled in list order, so each
                    // valid ad fills exactly one slot.
                    NativeInterstitialAdObj[] yyAds = new NativeInterstitialAdObj[ttSplashAds.size()];
                    int index = 0;
                    for (TTNativeAd ttSplashAd : ttSplashAds) {
                        NativeInterstitialAdObj yyAd = new NativeInterstitialAdObj(ttSplashAd, adContent,factory);
                        yyAd.setType(TTUtils.getType(ttSplashAd));
                        yyAds[index] = yyAd;
                        index++;
                    }
                    ReadAdPool.getInstance().addAd(context,yyAds);
                } else {
                    // Only the first returned ad is used here; any further ads in the list are
                    // dropped. The adPlaceView passed to loadAd is the one it renders into.
                    TTNativeAd ttSplashAd = list.get(0);
                    adContent.adRequestId = TTUtils.getRequestId(ttSplashAd);
                    //ad load success
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    NativeInterstitialAdObj yyAd = new NativeInterstitialAdObj(ttSplashAd, adContent,factory);
                    yyAd.setType(TTUtils.getType(ttSplashAd));
                    yyAd.showAd(context, adPlaceView);
                }
            }
        });
    }
}
