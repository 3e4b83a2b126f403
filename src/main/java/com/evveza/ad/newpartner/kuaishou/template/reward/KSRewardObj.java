/*
 * Adapts a loaded Kuaishou rewarded video to the YYRewardObj contract. Bidding results go back to
 * the SDK using the stored eCPM. showReward maps SDK events to the base callbacks: click to
 * onAdClick, video start to onAdExposed, page dismiss to onAdClose, and reward verification to
 * playCompletion. It then plays the video with sound off. Size, lifecycle and orientation methods
 * return fixed values or do nothing, and the ad stays valid for 30 minutes after loading.
 */
package com.evveza.ad.newpartner.kuaishou.template.reward;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.reward.YYRewardInteractionListener;
import com.evveza.ad.base.v2.response.reward.YYRewardObj;

public class KSRewardObj extends YYRewardObj<KsRewardVideoAd> {
    public KSRewardObj(KsRewardVideoAd nativeAd, YYAdSlot slot) {
        super(nativeAd,slot);
    }

    @Override
    public void biddingFail(int reason, int winPrice, String adid) {
        // reason, winPrice and adid are not used; the stored ecpm is reported as the winning eCPM
        // with code 2.
        AdExposureFailedReason failedReason = new AdExposureFailedReason();
        failedReason.winEcpm = ecpm;
        nativeAd.reportAdExposureFailed(2,failedReason);
    }

    @Override
    public void biddingSuccess(int priceUp) {
        // priceUp is not used; the stored ecpm becomes the bid unchanged.
        nativeAd.setBidEcpm(ecpm);
    }

    @Override
    public void willShow() {

    }

    @Override
    public void showReward(Activity activity, YYRewardInteractionListener listener) {
        super.showReward(activity, listener);
        // The listener is set before showRewardVideoAd so that events raised during playback reach
        // the base callbacks.
        nativeAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onVideoSkipToEnd(long playDuration) {

            }

            @Override
            public void onAdClicked() {
                onAdClick();
            }

            @Override
            public void onPageDismiss() {
                // Close is reported on page dismiss, because this SDK listener has no separate
                // closed callback here.
                onAdClose();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {
                // Exposure is counted when playback starts rather than on a show event.
                onAdExposed();
            }

            @Override
            public void onRewardVerify() {
                // Completion comes from the SDK's reward verification, not from onVideoPlayEnd. A
                // video that ends without verification therefore never calls playCompletion.
                playCompletion();
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {

            }
        });
        nativeAd.showRewardVideoAd(activity,new KsVideoPlayConfig.Builder().videoSoundEnable(false).build());
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isValid() {
        // Valid while at most 1,800,000 ms have passed since loadTime. A load at t passes at t+30
        // min exactly and fails one millisecond later.
        return (System.currentTimeMillis() - commonParams().loadTime()) <= 30 * 60 * 1000L;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }
}
