/*
 * Wraps a loaded RewardVideoAD as a YYRewardObj. Validity, showing and bidding results go to the
 * SDK object held in nativeAd, while size, pause, resume, willShow and destroy do nothing of their
 * own.
 */
package com.evveza.ad.newpartner.guangdiantong.template.reward;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.reward.YYRewardInteractionListener;
import com.evveza.ad.base.v2.response.reward.YYRewardObj;

public class GDTRewardObj extends YYRewardObj<RewardVideoAD> {

    public GDTRewardObj(RewardVideoAD rewardVideoAD, YYAdSlot slot) {
        super(rewardVideoAD, slot);
    }

    @Override
    public boolean isValid() {
        return nativeAd.isValid();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void showReward(Activity activity, YYRewardInteractionListener listener) {
        super.showReward(activity, listener);
        // The base showReward runs first with the interaction listener, then the SDK shows the
        // video.
        nativeAd.showAD();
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
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void willShow() {

    }

    @Override
    public void biddingSuccess(int price) {
        // The win notice carries the stored ecpm, not the price argument.
        nativeAd.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(int win_price, int reason, String remark) {
        // Reason 0 is passed to the SDK as 1 and reason 1 as 2; any other reason sends no loss
        // notice at all.
        if (reason == 0) {
            nativeAd.sendLossNotification(win_price, 1, "");
        } else if (reason == 1) {
            nativeAd.sendLossNotification(win_price, 2, "");
        }
    }


}
