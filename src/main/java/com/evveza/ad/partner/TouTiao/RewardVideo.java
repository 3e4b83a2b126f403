/*
 * Loads one rewarded video for adContent, sized by the engine's adViewSize, and either shows it at
 * once or gives the engine a deferred show action. The content is marked as video and the size is
 * checked. A slot carrying the user id and extra is built, and the load goes through a loader made
 * from the application context. On load, success is reported and the interaction listener attached
 * before any show. A verified reward is reported both to the engine and through AdApi with the
 * same extra.
 */
package com.evveza.ad.partner.TouTiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdResponse;

public class RewardVideo {
    private static final String TAG = "TTRewardVideo";

    /**
     * The context must be an Activity, because both show paths cast it. The slot's code id comes
     * from adContent.getPlaceId().
     */
    public static void show(Context context, TTAdManager ttAdManager, AdContent adContent, String placeId, int selfRenderPrice,
                            String extra, boolean showAtOnce) {
        // Set first, so adViewSize and every later engine call receive content already marked as
        // video.
        adContent.adType = AdContent.AD_TYPE_VIDEO;
        AdEventHandler.AdViewSize adViewSize = AdEventEngine.getInstance().adViewSize(adContent, null);
        // A null size or any non-positive side ends the request with error code 0 before a load
        // starts. For example, width 0 and height 640 fails here.
        if (adViewSize == null || adViewSize.width <= 0 || adViewSize.height <= 0 ) {
            AdEventEngine.getInstance().loadAdError(context, adContent,showAtOnce, 0, "adViewSize is 0");
            return;
        }
        // The same width and height serve as both express and image size. The media extra is the
        // same string later sent in the reward report.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adContent.getPlaceId())
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(adViewSize.width, adViewSize.height)
                .setImageAcceptedSize(adViewSize.width, adViewSize.height)
                .setUserID(YYAdSdk.getUserId())
                .setMediaExtra(extra)
                .setOrientation(1);

        AdSlot adSlot = builder.build();
        // The loader uses the application context, but showing still needs the Activity passed in
        // as context.
        TTAdNative mTTAdNative = ttAdManager.createAdNative(context.getApplicationContext());
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // showAtOnce is passed along so the engine knows which show mode failed.
                AdEventEngine.getInstance().loadAdError(context, adContent,showAtOnce, code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // onRewardShow is called before the generic adShow for the same
                        // appearance.
                        AdEventEngine.getInstance().onRewardShow(context, adContent);
                        AdEventEngine.getInstance().adShow(adContent, null, null);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdEventEngine.getInstance().adClicked(adContent);
                    }

                    @Override
                    public void onAdClose() {
                        // Closing a rewarded video goes to adRewardVideoClosed rather than the
                        // adClosed used by the other formats.
                        AdEventEngine.getInstance().adRewardVideoClosed(adContent);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                    }

                    //视频播放错误回调
                    @Override
                    public void onVideoError() {
                        // A playback error is reported through loadAdError with code 1, even
                        // though advertisementLoadSuccess was already sent for this ad.
                        AdEventEngine.getInstance().loadAdError(context, adContent,showAtOnce, 1, "onVideoError");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                        // An unverified reward is dropped: neither completion nor the server
                        // notify happens.
                        if (!rewardVerify) {
                            return;
                        }
                        // Both calls share one try block, so an exception in the engine call skips
                        // reportRewardAdNotify. The exception is printed and the callback returns
                        // normally.
                        try {
                            AdEventEngine.getInstance().adRewardVideoCompleted(context, adContent);
                            AdApi.reportRewardAdNotify(adContent.getSiteId(), adContent.getCp(), extra);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skip is reported on its own; the reward path depends only on
                        // onRewardVerify.
                        AdEventEngine.getInstance().adSkipped(context, adContent);
                    }
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {
                        //增加是否是有效奖励参数的回调
                    }
                });
                // With showAtOnce, adShowPre gets a plain response and the ad is shown
                // immediately. Otherwise the response carries a lambda that calls
                // showRewardVideoAd, so the ad appears only when that action is run.
                if (showAtOnce) {
                    AdResponse response = new AdResponse(null);
                    response.setAdContent(adContent);
                    AdEventEngine.getInstance().adShowPre(adContent, null, response);
                    ad.showRewardVideoAd((Activity) context);
                } else {
                    AdResponse response = new AdResponse(null, () -> {ad.showRewardVideoAd((Activity) context);});
                    response.setAdContent(adContent);
                    AdEventEngine.getInstance().adShowPre(adContent, null, response);
                }
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
            }

            // Neither cache callback is used; showing is driven from onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

}
