/*
 * Adapts a loaded SDK reward video to YYRewardObj so the shared reward-ad layer can check its age,
 * show it and receive its events. showReward calls the base class and then attaches an SDK
 * interaction listener. That listener turns show, click, close, video error and verified reward
 * into onAdExposed, onAdClick, onAdClose, onVideoError and playCompletion. Playback starts only
 * after that. Width, height, bidding and lifecycle hooks do nothing.
 */
package com.evveza.ad.newpartner.toutiao.template.reward;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.reward.YYRewardInteractionListener;
import com.evveza.ad.base.v2.response.reward.YYRewardObj;

public class TTRewardObj extends YYRewardObj<TTRewardVideoAd> {
    public TTRewardObj(TTRewardVideoAd obj, YYAdSlot adSlot) {
        super(obj, adSlot);
    }

    @Override
    public void willShow() {

    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }


    @Override
    public void biddingSuccess(int price) {

    }


    @Override
    public void biddingFail(int winEcpm, int loseBiddingCode, String adnId) {

    }

    @Override
    public boolean isValid() {
        // This uses the same 1800000 ms window as the interstitial wrapper, measured from the load
        // time in commonParams. An ad loaded at 10:00:00.000 is valid through 10:30:00.000 and
        // stale from 10:30:00.001.
        return System.currentTimeMillis() - commonParams().loadTime() <= 1800000L;
    }

    /**
     * 默认返回true
     */
    @Override
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public void showReward(Activity activity, YYRewardInteractionListener listener) {
        // The base call happens before the SDK listener is attached and before playback begins.
        super.showReward(activity, listener);
        nativeAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                onAdExposed();
            }

            @Override
            public void onAdVideoBarClick() {
                onAdClick();
            }

            @Override
            public void onAdClose() {
                // The call is qualified because an unqualified onAdClose here would call the
                // listener's own method again.
                TTRewardObj.this.onAdClose();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                // The SDK supplies no code or message for this event, so code 0 and the text
                // "onVideoError" are reported.
                TTRewardObj.this.onVideoError(0, "onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // playCompletion runs only when the SDK verified the reward.
                if (rewardVerify) {
                    playCompletion();
                }
            }

            @Override
            public void onSkippedVideo() {
            }

            // Nothing is done when the reward arrives. In this class, onRewardVerify is the only
            // path to playCompletion.
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

            }
        });
        // Playback starts last, after the interaction listener is in place.
        nativeAd.showRewardVideoAd(activity);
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
}
