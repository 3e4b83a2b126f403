package app.core.ad.partner.honor.load.reward;

import android.app.Activity;
import android.view.View;

import com.hihonor.adsdk.base.api.reward.RewardAdStatusListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;

import ad.core.AdViewHelper;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import app.ad.core.reward.RewardAdListener;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;

/**
 * Adapts the Honor RewardExpressAd to BaseRewardAd; the SDK's status events become reward, exposure,
 * click, close and error callbacks.
 */
public class HonorRewardAd extends BaseRewardAd<RewardExpressAd> {

    public HonorRewardAd(RewardExpressAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void showReward(Activity activity, RewardAdListener listener) {
        super.showReward(activity, listener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                HonorRewardAd.this.onAdClick();
            }

            @Override
            public void onAdImpression() {
                HonorRewardAd.this.onAdExposed();
            }
        });
        nativeAd.setRewardAdStatusListener(new RewardAdStatusListener() {
            @Override
            public void onRewardAdOpened() {
            }

            @Override
            public void onRewardAdClosed() {
                HonorRewardAd.this.onAdClose();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                HonorRewardAd.this.onReward();
            }

            @Override
            public void onRewardAdFailedToShow(int code, String msg) {
                HonorRewardAd.this.onAdError(code, msg);
            }
        });
        nativeAd.show(activity);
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
        AdViewHelper.recordExposure(this, parent);
    }

    @Override
    public boolean isValid() {
        // Same 20-minute window as the other reward wrappers.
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
        return true;
    }

    @Override
    public void viewDisappear() {
    }

    @Override
    public void viewWillDisappear() {
    }

    @Override
    public void viewAppear() {
    }

    @Override
    public void biddingSuccess(int price) {
    }

    @Override
    public void biddingFail(int eCPM, int type, String winAdProvider, BiddingReport biddingReportBean) {
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.release();
        }
        super.destroy();
    }
}
