package app.ads.core.sdk.baidu.reward;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import ad.core.slot.AdRequest;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import adsdk.bidding.BiddingReport;
import app.ad.core.reward.RewardAdListener;

/**
 * A loaded Baidu reward video: the SDK plays it.
 */
public class BaiduRewardAd extends BaseRewardAd<RewardVideoAd> {

    public BaiduRewardAd(RewardVideoAd ad, AdRequest slot) {
        super(ad, slot);
    }

    @Override
    public void showReward(Activity activity, RewardAdListener listener) {
        super.showReward(activity, listener);
        if (nativeAd != null) {
            nativeAd.show();
        }
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isReady();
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

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd != null) {
            nativeAd.biddingSuccess(String.valueOf(price));
        }
    }

    @Override
    public void biddingFail(int price, int type, String winAd, BiddingReport report) {
        if (nativeAd != null) {
            nativeAd.biddingFail(String.valueOf(type));
        }
    }
}
