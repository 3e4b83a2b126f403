/*
 * Adapts the SDK rewarded video to BaseRewardAd. Show, bidding results and destruction go to the
 * SDK ad when it is present. View lifecycle events are passed to AdViewHelper. Validity depends on
 * age alone: an ad counts as valid for 20 minutes after loadAdTime.
 */
package app.ad.reward;

import android.app.Activity;
import android.view.View;

import com.galtedor.adsdk.video.RewardVideoAd;

import ad.core.AdViewHelper;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import app.ad.core.reward.RewardAdListener;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;

public class RewardAdWrapper extends BaseRewardAd<RewardVideoAd> {

    public RewardAdWrapper(RewardVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void pause() {
        // 不支持
    }

    @Override
    public void resume() {
        // 不支持
    }

    @Override
    public void viewWillAppear(View parent) {
        // Exposure is recorded through the helper against the given parent view.
        AdViewHelper.recordExposure(this, parent);
    }

    @Override
    public void showReward(Activity activity, RewardAdListener listener) {
        // The base class show runs first. Unlike the interstitial, the SDK ad is then shown
        // without being asked whether it is still valid.
        super.showReward(activity, listener);
        if (nativeAd != null) {
            nativeAd.showAd(activity);
        }
    }

    @Override
    public boolean isValid() {
        // 20 * 60 * 1000 is 1,200,000 ms. An ad loaded at time t stays valid up to t + 1,199,999
        // ms and is invalid from t + 20 minutes on. loadAdTime comes from the base class.
        return System.currentTimeMillis() - loadAdTime < 20 * 60 * 1000;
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
        // Reported as vertical, with zero width and height.
        return true;
    }

    @Override
    public void viewDisappear() {
        // Disappearing releases the ad in the helper. Will-disappear only pauses it, and appear
        // starts it again.
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd != null) {
            nativeAd.sendWinNotification(price);
        }
    }

    @Override
    public void biddingFail(int eCPM, int type, String winAdProvider, BiddingReport biddingReportBean) {
        if (nativeAd != null) {
            // 竞价失败原因映射为 SDK 的原因码
            int reason = 4;
            // Type 0 gives reason 1, types 2 and 4 give 3, and any other type gives 4. The eCPM is
            // passed on unchanged.
            if (type == 0) {
                reason = 1;
            } else if (type == 4 || type == 2) {
                reason = 3;
            }
            nativeAd.sendLossNotification(eCPM, reason);
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // This SDK type is torn down with onDestroy rather than destroy, before the base class
            // cleans up.
            nativeAd.onDestroy();
        }
        super.destroy();
    }
}
