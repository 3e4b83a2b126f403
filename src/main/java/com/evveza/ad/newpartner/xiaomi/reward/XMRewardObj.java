/*
 * Wraps a loaded RewardVideoAd as the framework's reward object. showReward gives the SDK ad an
 * interaction listener. That listener turns the SDK's reward, present and click events into the
 * base class's completion, exposure and click callbacks. isValid bounds validity by the time
 * elapsed since the base recorded the load.
 */
package com.evveza.ad.newpartner.xiaomi.reward;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.reward.YYRewardInteractionListener;
import com.evveza.ad.base.v2.response.reward.YYRewardObj;

public class XMRewardObj extends YYRewardObj<RewardVideoAd> {
    public XMRewardObj(RewardVideoAd reward, YYAdSlot slot) {
        super(reward, slot);
    }

    @Override
    public int width() {
        // Size is reported as 0 by 0.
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
    public void biddingFail(int win, int highestPrice, String highestAdn) {

    }

    @Override
    public void willShow() {

    }

    @Override
    public void showReward(Activity activity, YYRewardInteractionListener listener) {
        // The base showReward runs before the SDK's showAd, which then displays nativeAd on the
        // given activity.
        super.showReward(activity, listener);
        nativeAd.showAd(activity, new RewardVideoAd.RewardVideoInteractionListener() {
            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onReward() {
                // Completion is reported on the SDK's reward event, not on onVideoComplete.
                XMRewardObj.this.playCompletion();
            }

            @Override
            public void onAdPresent() {
                XMRewardObj.this.onAdExposed();
            }

            @Override
            public void onAdClick() {
                XMRewardObj.this.onAdClick();
            }

            @Override
            public void onPicAdEnd() {

            }

            @Override
            public void onAdDismissed() {

            }
        });
    }

    // valid for 30 minutes after loading
    @Override
    public boolean isValid() {
        // Example: for an ad loaded at 0 ms, the check is true at 1,800,000 ms elapsed and false
        // at 1,800,001 ms.
        return System.currentTimeMillis() - commonParams().loadTime() <= 1800000L;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }
}
