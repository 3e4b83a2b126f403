/*
 * Adapts a PoolRewardAd to the BaseRewardAd type so the pool wall can be handled like other reward
 * ads. Validity follows the pool's availability. showReward opens the wall and relays its reward,
 * click, close and exposure events to the base class handlers. destroy releases the pool ad, and
 * view lifecycle calls go to AdViewHelper. The size, bidding and pause/resume overrides do
 * nothing.
 */
package app.wall.reward;

import android.app.Activity;
import android.view.View;

import ad.core.AdViewHelper;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import app.ad.core.reward.RewardAdListener;
import ad.core.slot.AdRequest;
import app.wall.pool.ad.PoolRewardAd;
import adsdk.bidding.BiddingReport;

public class WallRewardAd extends BaseRewardAd<PoolRewardAd> {

    public WallRewardAd(PoolRewardAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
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
        return false;
    }

    @Override
    public boolean isValid() {
        // Valid only while the wrapped pool ad exists and its manager both reports needsFill() and
        // holds cached ads.
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isAvailable();
    }

    @Override
    public void biddingSuccess(int price) {
    }

    @Override
    public void biddingFail(int price, int code, String winAd, BiddingReport biddingReportBean) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // After release the pool ad has no manager, so isValid returns false from then on.
        if (nativeAd != null) {
            nativeAd.release();
        }
        super.destroy();
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewWillAppear(View view) {
        AdViewHelper.recordExposure(this, view);
    }

    @Override
    public void showReward(Activity activity, RewardAdListener listener) {
        // The base showReward runs first with the listener; the wall opens only if a pool ad is
        // present.
        super.showReward(activity, listener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.show(activity, new PoolRewardAd.RewardEventListener() {
            @Override
            public void onReward() {
                WallRewardAd.this.onReward();
            }

            @Override
            public void onAdClick() {
                WallRewardAd.this.onAdClick();
            }

            @Override
            public void onAdClose() {
                WallRewardAd.this.onAdClose();
            }

            @Override
            public void onAdExposed() {
                WallRewardAd.this.onAdExposed();
            }
        });
    }

}
