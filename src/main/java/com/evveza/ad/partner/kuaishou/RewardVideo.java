/*
 * Loads one Kuaishou rewarded video for the place id held in the AdContent and forwards its load,
 * show, click, reward and close callbacks to the shared AdEventEngine. show only starts an
 * asynchronous request. On success the ad is either played at once (isShow true) or wrapped in an
 * AdResponse whose callback plays it later. Every failure path ends in loadAdError carrying the
 * isShow flag. After reward verification the reward is also reported through AdApi using the
 * rewardVideoId passed in.
 */
package com.evveza.ad.partner.kuaishou;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

import java.util.List;

public class RewardVideo {
    /**
     * The place id must parse as a long, or NumberFormatException is thrown before any request is
     * made. context must be an Activity whenever the ad is played, because it is cast before
     * showRewardVideoAd.
     */
    public static void show(Context context, AdContent adContent, String sid, int cid, String rewardVideoId, boolean isShow) {
        adContent.adType = AdContent.AD_TYPE_VIDEO;
        long posId = Long.parseLong(adContent.getPlaceId());
        // adNum(1) asks for a single ad, which matches the list.get(0) use below.
        KsScene scene = new KsScene.Builder(posId)
                .adNum(1).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK's own error code and message are passed through unchanged.
                AdEventEngine.getInstance().loadAdError(context, adContent, isShow, code, msg);
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Only the first ad is used. A null, empty, null-first or disabled result is
                // reported as a load error.
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd rewardVideoAd = list.get(0);
                    if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
                        AdEventEngine.getInstance().loadAdError(context, adContent, isShow, -1, "no available ad");
                        return;
                    }
                    rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onPageDismiss() {
                            // Closing the rewarded page reports the close whether or not a reward
                            // was verified.
                            AdEventEngine.getInstance().adRewardVideoClosed(adContent);
                        }

                        @Override
                        public void onVideoSkipToEnd(long playDuration) {

                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoPlayStart() {
                            // Start of playback is the moment counted as a show, and it is sent
                            // both to the reward handler and to the general show event.
                            AdEventEngine.getInstance().onRewardShow(context, adContent);
                            AdEventEngine.getInstance().adShow(adContent, null, null);
                        }

                        @Override
                        public void onRewardVerify() {
                            // Any exception from completion handling or the server report is
                            // printed and swallowed, so it never escapes the SDK callback. If
                            // adRewardVideoCompleted throws, the AdApi report is skipped.
                            try {
                                AdEventEngine.getInstance().adRewardVideoCompleted(context,adContent);
                                AdApi.reportRewardAdNotify(adContent.getSiteId(), adContent.getCp(), rewardVideoId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            AdEventEngine.getInstance().adClicked(adContent);
                        }

                        @Override
                        public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                        }
                    });
                    // Success is reported only after the interaction listener is attached, so the
                    // listener is in place before any show happens.
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // The rewarded video always starts with sound off.
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(false).build();
                    if (isShow) {
                        // An AdResponse built without a show action is used here, because the ad
                        // is played directly after adShowPre.
                        AdResponse adResponse = new AdResponse(null);
                        adResponse.setAdContent(adContent);
                        AdEventEngine.getInstance().adShowPre(adContent, null, adResponse);
                        rewardVideoAd.showRewardVideoAd((Activity) context, config);
                    } else {
                        // The lambda captures the ad and config, so whoever holds the AdResponse
                        // can start playback later. context must still be an Activity at that
                        // time.
                        AdResponse adResponse = new AdResponse(null, () -> rewardVideoAd.showRewardVideoAd((Activity) context, config));
                        adResponse.setAdContent(adContent);
                        AdEventEngine.getInstance().adShowPre(adContent, null, adResponse);
                    }
                } else {
                    AdEventEngine.getInstance().loadAdError(context, adContent, isShow, -1, "no available ad");
                }
            }
        });
    }
}
