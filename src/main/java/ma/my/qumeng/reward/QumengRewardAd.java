package ma.my.qumeng.reward;

import android.app.Activity;

import com.qumeng.advlib.core.IMultiAdObject;

import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import app.ad.core.reward.RewardAdListener;

/**
 * A Qumeng reward video: played by the SDK's incentive page; the reward comes through the SDK.
 */
public class QumengRewardAd extends BaseRewardAd<IMultiAdObject> {

    public QumengRewardAd(IMultiAdObject adObject, AdRequest slot) {
        super(adObject, slot);
    }

    @Override
    public void showReward(Activity activity, RewardAdListener listener) {
        super.showReward(activity, listener);
        if (nativeAd != null) {
            nativeAd.showRewardVideo(activity, new IMultiAdObject.ADRewardVideoListener() {
                @Override
                public void onADExposed() {
                    QumengRewardAd.this.onAdExposed();
                }

                @Override
                public void onAdClose() {
                    QumengRewardAd.this.onAdClose();
                }

                @Override
                public void onReward() {
                    QumengRewardAd.this.onReward();
                }
            });
        }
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
    public boolean isValid() {
        return nativeAd != null && nativeAd.isValid();
    }

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd != null) {
            nativeAd.winNotice(price);
        }
    }

    @Override
    public void biddingFail(int price, int type, String winAd, BiddingReport report) {
        if (nativeAd != null) {
            nativeAd.lossNotice(price, type == 2 ? "1002" : "1001", winAd);
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }
}
