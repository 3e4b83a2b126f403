package app.ad.adapter.csj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.core.AdViewHelper;
import ad.core.slot.AdRequest;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import adsdk.bidding.BiddingReport;
import app.ad.core.reward.RewardAdListener;

/**
 * A loaded CSJ reward video. Bidding results go to the SDK through its client-bidding calls.
 */
public class CsjRewardAd extends BaseRewardAd<TTRewardVideoAd> {

    public CsjRewardAd(TTRewardVideoAd ad, AdRequest adRequest) {
        super(ad, adRequest);
    }

    @Override
    public void showReward(Activity activity, RewardAdListener listener) {
        super.showReward(activity, listener);
        if (nativeAd != null) {
            nativeAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public void destroy() {
        nativeAd = null;
        super.destroy();
    }

    @Override
    public boolean isValid() {
        // CSJ reward videos stay usable for an hour after load.
        return System.currentTimeMillis() - commonParams().loadTime() <= 60 * 60 * 1000L;
    }

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd != null) {
            nativeAd.win((double) price);
        }
    }

    @Override
    public void biddingFail(int price, int lossReason, String adnId, BiddingReport biddingReport) {
        if (nativeAd != null) {
            nativeAd.loss((double) price, String.valueOf(lossReason), adnId);
        }
    }

    @Override
    public void viewWillAppear(View view) {
        AdViewHelper.recordExposure(this, view);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public boolean isVerticalAd() {
        return true;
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
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
