/*
 * Loads a Pangle full-screen video ad for the slot in adContent and plays it as soon as it loads,
 * routing each playback callback to AdEventEngine. Control goes from the portrait AdSlot to
 * loadFullScreenVideoAd. The load callback reports success, registers an empty AdResponse through
 * adShowPre, attaches the interaction listener and calls showFullScreenVideoAd. The passed context
 * must be an Activity for that final call.
 */
package com.evveza.ad.partner.TouTiao;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

public class FullScreenVideoAd {
    private static final String TAG = "NativeFullScreenVideoAd";

    public static void show(final Context context, TTAdManager ttAdManager, final ViewGroup group, final AdContent adContent) {

        // Both the express and image sizes are set to 1080x1920, with orientation 1 as given.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adContent.getPlaceId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK error code is dropped and always reported as 0, with only the message
                // kept.
                AdEventEngine.getInstance().loadAdError(context, adContent, 0, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                // The response carries no view because the SDK draws the full-screen player
                // itself. It only carries adContent for the engine.
                AdResponse response = new AdResponse(null);
                response.setAdContent(adContent);
                // adShowPre runs before the listener is set and show is called, so the engine
                // already has the response when onAdShow arrives.
                AdEventEngine.getInstance().adShowPre(adContent, null, response);
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // One show event is reported twice, once as a reward-style show with
                        // context and once as a regular ad show with the group.
                        AdEventEngine.getInstance().onRewardShow(context, adContent);
                        AdEventEngine.getInstance().adShow(adContent, group, null);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdEventEngine.getInstance().adClicked(adContent);
                    }

                    @Override
                    public void onAdClose() {
                        // Close and completion go through the engine's reward-video paths.
                        // Skipping goes through adSkipped.
                        AdEventEngine.getInstance().adRewardVideoClosed(adContent);
                    }

                    @Override
                    public void onVideoComplete() {
                        AdEventEngine.getInstance().adRewardVideoCompleted(context, adContent);
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdEventEngine.getInstance().adSkipped(context, adContent);
                    }
                });
                // Shows right after loading without waiting for caching. A context that is not an
                // Activity makes this cast throw ClassCastException.
                ttFullScreenVideoAd.showFullScreenVideoAd((Activity) context);
            }

            // Both cache callbacks are ignored, because showing is triggered from
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }
}
