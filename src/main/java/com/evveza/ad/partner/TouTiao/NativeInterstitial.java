/*
 * Loads one full-screen video ad for the placement in adContent and reports its lifecycle to
 * AdEventEngine. The theme status is set on the shared manager, a loader is created and a one-ad
 * slot is requested. When the ad loads, success is reported and an interaction listener is
 * attached. The ad is then shown and adShowPre called, but only if YYAdSdk.isCanLoad allows it.
 */
package com.evveza.ad.partner.TouTiao;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

public class NativeInterstitial {
    public static void show(Activity activity, AdContent adContent, TTAdManager ttAdManager) {
        // Written before the loader is created and the ad requested: 1 when night mode is on,
        // otherwise 0.
        if (YYAdSdk.isNightMode()) {
            ttAdManager.setThemeStatus(1);
        } else {
            ttAdManager.setThemeStatus(0);
        }
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);

        // Asks for a single ad with a fixed express size of 220 by 390, whatever the activity's
        // size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adContent.getPlaceId())
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(220, 390)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load goes to the engine with the SDK's code and message, and nothing is
                // shown.
                AdEventEngine.getInstance().loadAdError(activity, adContent, code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                // The listener is attached before showFullScreenVideoAd below, so the show, click
                // and close callbacks all reach the engine.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdEventEngine.getInstance().adShow(adContent, null, null);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdEventEngine.getInstance().adClicked(adContent);
                    }

                    @Override
                    public void onAdClose() {
                        AdEventEngine.getInstance().adClosed(adContent);
                    }

                    // Completion and skip are not forwarded; only show, bar click and close reach
                    // the engine.
                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // The flag is true for every site except hotScreenPop. When isCanLoad returns
                // false, the loaded ad is neither shown nor passed to adShowPre.
                if (YYAdSdk.isCanLoad(activity, adContent.getSiteId() != AdSite.hotScreenPop)) {
                    // Here adShowPre follows the show call, whereas RewardVideo with showAtOnce
                    // calls it before showing.
                    ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    AdResponse response = new AdResponse(null);
                    response.setAdContent(adContent);
                    AdEventEngine.getInstance().adShowPre(adContent, null, response);
                }
            }

            // Neither cache callback is used, because showing happens as soon as the ad loads.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }
}
