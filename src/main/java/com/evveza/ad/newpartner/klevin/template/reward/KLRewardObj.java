/*
 * Adapts a loaded Klevin RewardAd to the framework's YYRewardObj. showReward hands the call to the
 * base class, starts playback and attaches an SDK listener. That listener maps reward to
 * playCompletion, show to exposure, error to onVideoError, and click and close to the base hooks.
 * The ad counts as valid for 30 minutes after load.
 */
package com.evveza.ad.newpartner.klevin.template.reward;

import android.app.Activity;

import com.tencent.klevin.ads.ad.RewardAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.reward.YYRewardInteractionListener;
import com.evveza.ad.base.v2.response.reward.YYRewardObj;

public class KLRewardObj extends YYRewardObj<RewardAd> {

    public KLRewardObj(RewardAd rewardAd, YYAdSlot adSlot) {
        super(rewardAd, adSlot);
    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public boolean isValid() {
        // Uses the same 30-minute window as the interstitial: the ad is valid while now minus
        // loadTime() is at most 1,800,000 ms.
        return System.currentTimeMillis() - commonParams().loadTime() <= 1800000L;
    }

    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int code, int winPower, String adId) {

    }

    @Override
    public void willShow() {

    }

    @Override
    public void showReward(Activity activity, YYRewardInteractionListener listener) {
        super.showReward(activity, listener);
        nativeAd.show();
        nativeAd.setListener(new RewardAd.RewardAdListener() {
            @Override
            public void onReward() {
                // The SDK's reward event, not video completion, marks the play as completed for
                // the base class; onVideoComplete itself does nothing.
                playCompletion();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onAdShow() {
                onAdExposed();
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdError(int code, String msg) {
                // Display errors are passed on with the SDK's code and message unchanged.
                onVideoError(code, msg);
            }

            @Override
            public void onAdClick() {
                KLRewardObj.this.onAdClick();
            }

            @Override
            public void onAdClosed() {
                onAdClose();
            }

            @Override
            public void onAdDetailClosed(int i) {
            }
        });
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
    public void destroy() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

}
