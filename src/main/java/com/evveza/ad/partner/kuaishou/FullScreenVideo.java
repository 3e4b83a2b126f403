/*
 * Loads one full-screen video ad and plays it straight away. show marks the AdContent as a video
 * ad, builds a single-ad scene and registers a FullScreenVideoAdListener. The first ad in the load
 * callback must be non-null and enabled, or a load error is reported. For an accepted ad, success
 * and adShowPre are reported, an interaction listener is attached, and playback is started on the
 * Activity. Playback, skip, dismiss and click callbacks are then forwarded to AdEventEngine using
 * the reward-video event names.
 */
package com.evveza.ad.partner.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

import java.util.List;
import java.util.Objects;

/**
 * Loads one full-screen video ad and shows it as soon as it loads. No view is built, so the engine
 * gets a response with a null view and no container.
 */
public class FullScreenVideo {

    private static final  String TAG = "FullScreenVideo";
    /**
     * viewGroup is never used. The video is shown full screen over the Activity rather than placed
     * into a container.
     */
    public static void show(final Context context, final ViewGroup viewGroup, final AdContent adContent) {
        try {
            // adType is set before loading, so every later event for this AdContent, errors
            // included, carries the video type.
            adContent.adType = AdContent.AD_TYPE_VIDEO;
            KsScene scene = new KsScene.Builder(Long.parseLong(adContent.getPlaceId())).adNum(1).build();
            KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
            // A null load manager throws here and is reported by the catch below.
            Objects.requireNonNull(ksLoadManager).loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, code, message);
                }

                @Override
                public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                    if (list == null || list.isEmpty()){
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "onFullScreenVideoAdLoad adList is null");
                        return;
                    }
                    KsFullScreenVideoAd fullScreenVideoAd = list.get(0);
                    // An ad that is present but not enabled is rejected with the same code 0 error
                    // as a null ad.
                    if (fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable()){
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "fullScreenVideoAd is null");
                        return;
                    }

                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // There is no inline view for a full-screen ad, so the response carries null.
                    AdResponse adResponse = new AdResponse(null);
                    adResponse.setAdContent(adContent);

                    AdEventEngine.getInstance().adShowPre(adContent, null, adResponse);

                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        // Play start is reported twice: first as a reward show and then as a plain
                        // impression, in that order.
                        @Override
                        public void onVideoPlayStart() {
                            AdEventEngine.getInstance().onRewardShow(context, adContent);
                            AdEventEngine.getInstance().adShow(adContent, null,null);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            // Only completion: the page is still shown, and onPageDismiss fires
                            // closed once the user leaves it.
                            AdEventEngine.getInstance().adRewardVideoCompleted(context, adContent);
                        }

                        @Override
                        public void onVideoPlayError(int param, int extra) {

                        }

                        @Override
                        public void onSkippedVideo() {
                            // A skip is reported as a skip only. Closing is reported separately
                            // when the page is dismissed.
                            AdEventEngine.getInstance().adSkipped(context, adContent);
                        }

                        @Override
                        public void onPageDismiss() {
                            AdEventEngine.getInstance().adRewardVideoClosed(adContent);
                        }

                        @Override
                        public void onAdClicked() {
                            AdEventEngine.getInstance().adClicked(adContent);
                        }
                    });
                    // context must be an Activity here, or the cast throws. The video starts muted.
                    fullScreenVideoAd.showFullScreenVideoAd((Activity) context, new KsVideoPlayConfig.Builder().videoSoundEnable(false).build());
                }

                // The order of steps matters: the listener is attached before
                // showFullScreenVideoAd, so the first playback callbacks are not missed.
                @Override
                public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, e.toString());
        }
    }

}
