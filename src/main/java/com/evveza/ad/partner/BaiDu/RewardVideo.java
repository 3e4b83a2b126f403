/*
 * Loads a Baidu reward video for the place id in adContent and reports its lifecycle to
 * AdEventEngine. The ad is offered for display only after its video is cached. With isNotRealTime
 * it is shown at once; otherwise the show call is handed to the AdResponse passed to adShowPre.
 * When playback completes, the reward is reported through AdApi with the extra string.
 */
package com.evveza.ad.partner.BaiDu;

import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

public class RewardVideo {
    private static final String TAG = "BaiDuRewardVideo";
    /**
     * The callbacks read this field rather than a captured copy, so they act on the ad from the
     * most recent show call.
     */
    private RewardVideoAd mRewardVideoAd;

    public void show(Context context, AdContent adContent, String extra, boolean isNotRealTime) {
        // Marks the content as video before any callback reports it.
        adContent.adType = AdContent.AD_TYPE_VIDEO;
        RewardVideoAd.RewardVideoAdListener listener = new RewardVideoAd.RewardVideoAdListener() {

            /**
             * 视频拉取成功
             */
            @Override
            public void onAdLoaded() {

            }

            /**
             * 视频素材缓存成功，可在此回调后进行广告展示
             */
            @Override
            public void onVideoDownloadSuccess() {
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                if (isNotRealTime) {
                    AdResponse response = new AdResponse(null);
                    response.setAdContent(adContent);
                    // adShowPre is reported before the ad is actually shown.
                    AdEventEngine.getInstance().adShowPre(adContent, null, response);
                    mRewardVideoAd.show();
                } else {
                    // The show is passed to the response as an action, so it happens only when
                    // that action is run.
                    AdResponse response = new AdResponse(null, () -> mRewardVideoAd.show());
                    response.setAdContent(adContent);
                    AdEventEngine.getInstance().adShowPre(adContent, null, response);
                }
            }

            /**
             * 播放开始
             */
            @Override
            public void onAdShow() {
                AdEventEngine.getInstance().onRewardShow(context, adContent);
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            /**
             * 视频素材缓存失败
             */
            @Override
            public void onVideoDownloadFailed() {
                // Both failure paths report code 1 and pass isNotRealTime on; only onAdFailed
                // appends the reason to the message.
                AdEventEngine.getInstance().loadAdError(context, adContent, isNotRealTime, 1 , "onVideoError");
            }

            @Override
            public void onAdFailed(String reason) {
                AdEventEngine.getInstance().loadAdError(context, adContent, isNotRealTime, 1 , "onVideoError:" + reason);
            }

            /**
             * 视频播放完成
             */
            @Override
            public void playCompletion() {
                // The catch keeps an exception from the completion or reward report from escaping
                // the SDK callback; it is only printed.
                try {
                    AdEventEngine.getInstance().adRewardVideoCompleted(context, adContent);
                    AdApi.reportRewardAdNotify(adContent.getSiteId(), adContent.getCp(), extra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 用户点击广告
             */
            @Override
            public void onAdClick() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            /**
             * 用户跳过广告
             */
            @Override
            public void onAdSkip(float currentPosition) {
            }

            /**
             * 关闭广告视频页面
             */
            @Override
            public void onAdClose(float playScale) {
                AdEventEngine.getInstance().adRewardVideoClosed(adContent);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {

            }
        };
        // The listener is passed at construction, so it is in place before load starts the
        // request.
        mRewardVideoAd = new RewardVideoAd(context, adContent.getPlaceId(), listener, false);
        mRewardVideoAd.load();
    }
}
