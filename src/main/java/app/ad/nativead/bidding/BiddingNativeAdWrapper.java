package app.ad.nativead.bidding;

import android.app.Activity;
import android.view.View;

import ad.core.AdViewHelper;
import adlib.sdk.ad.base.response.reward.BaseRewardAd;
import app.ad.core.reward.RewardAdListener;
import app.ad.core.base.response.reward.RewardAdResponse;
import ad.core.slot.AdRequest;
import ad.adapter.NativeAdUtils;
import ads.sdk.AdSdk;
import ma.my.mh.m0.ml.reward.RewardAd;
import app.ad.sdk.api.ad.reward.RewardInteractionListener;
import adsdk.bidding.BiddingReport;

/**
 * Wraps a RewardAd for bidding. When the slot is not an own-DSP slot, most getters defer to the
 * base class. Otherwise they read the wrapped ad and fall back to fixed values when it is null.
 */
public class BiddingNativeAdWrapper extends BaseRewardAd<RewardAd> implements RewardAdResponse {

    public BiddingNativeAdWrapper(final RewardAd rewardAd, AdRequest adRequest) {
        super(rewardAd, adRequest);
    }

    /**
     * pause and resume do nothing for this ad type.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isValid() {
        // Without a wrapped ad the wrapper is never valid.
        if (this.nativeAd == null) {
            return false;
        }
        return this.nativeAd.isValid();
    }

    @Override
    public boolean isBidding() {
        if (NativeAdUtils.isNotOwnDspSlot(nativeAdSlot)) {
            return super.isBidding();
        }
        // A missing ad on an own-DSP slot still counts as bidding.
        if (this.nativeAd == null) {
            return true;
        }
        return this.nativeAd.isBidding();
    }

    /**
     * Width and height are always reported as 0.
     */
    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public String getAbsCp() {
        if (NativeAdUtils.isNotOwnDspSlot(nativeAdSlot)) {
            return super.getAbsCp();
        }
        // The cp comes from the slot config, not from the ad, and is empty when either config
        // level is missing.
        if (nativeAdSlot.adContentItem == null || nativeAdSlot.adContentItem.adConfig == null) {
            return "";
        }
        return nativeAdSlot.adContentItem.adConfig.cp;
    }

    @Override
    public int getAdPriceWeight() {
        if (NativeAdUtils.isNotOwnDspSlot(nativeAdSlot)) {
            return super.getAdPriceWeight();
        }
        // 100 is the weight used when no ad is wrapped; sensitivity uses the same fallback.
        if (this.nativeAd == null) {
            return 100;
        }
        return this.nativeAd.getPriceWeight();
    }

    @Override
    public String getRequestPlaceId() {
        if (NativeAdUtils.isNotOwnDspSlot(nativeAdSlot)) {
            return super.getRequestPlaceId();
        }
        if (this.nativeAd == null) {
            return "";
        }
        return this.nativeAd.getSlotId();
    }

    @Override
    public String getRealRequestId() {
        if (NativeAdUtils.isNotOwnDspSlot(nativeAdSlot)) {
            return super.getRealRequestId();
        }
        if (this.nativeAd == null) {
            return "";
        }
        return this.nativeAd.getRealRequestId();
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public int getAdSensitivity() {
        if (NativeAdUtils.isNotOwnDspSlot(nativeAdSlot)) {
            return super.getAdSensitivity();
        }
        if (this.nativeAd == null) {
            return 100;
        }
        return this.nativeAd.getSensitivity();
    }

    @Override
    public boolean isBidSucSecondPrice() {
        if (this.nativeAd == null) {
            return false;
        }
        // Whether second-price bidding succeeded is decided by the SDK from this wrapper's cp.
        return AdSdk.getApiManager().isSecondPriceSuccess(getCp());
    }

    @Override
    public boolean isBivalenceAd() {
        if (this.nativeAd == null) {
            return false;
        }
        // Compares the wrapper's cp with the ad's own cp; the requester sets both from the same
        // RewardAd.
        return AdSdk.getApiManager().isBivalenceAd(getCp(), this.nativeAd.getCp());
    }

    @Override
    public void showReward(Activity activity, RewardAdListener listener) {
        // The base showReward runs even when no ad is wrapped.
        super.showReward(activity, listener);
        if (this.nativeAd == null) {
            return;
        }
        this.nativeAd.setListener(new RewardInteractionListener() {
            @Override
            public void onAdExposed() {
                BiddingNativeAdWrapper.this.onAdExposed();
            }

            @Override
            public void onReward() {
                BiddingNativeAdWrapper.this.onReward();
            }

            @Override
            public void onAdClose() {
                BiddingNativeAdWrapper.this.onAdClose();
            }

            @Override
            public void onAdClick() {
                BiddingNativeAdWrapper.this.onAdClick();
            }

            // Click-start, download and video callbacks are ignored.
            @Override
            public void onAdClickStart() {
            }

            @Override
            public void onDownloadComplete() {
            }

            @Override
            public void onDownloadProgress(int i) {
            }

            @Override
            public void onDownloadCancel() {
            }

            @Override
            public void onDownloadPause() {
            }

            @Override
            public void onAdError(int errorCode, String error) {
                BiddingNativeAdWrapper.this.onAdError(errorCode, error);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onStartDownload() {
            }
        });
        this.nativeAd.showAd();
    }

    @Override
    public void biddingSuccess(int price) {
        if (this.nativeAd == null) {
            return;
        }
        this.nativeAd.biddingSuccess(price);
    }

    @Override
    public void biddingFail(int price, int failReason, String winAppId, BiddingReport biddingReportBean) {
        if (this.nativeAd == null) {
            return;
        }
        // A fail reason of 2 is passed through as 2; every other reason is reported as 1.
        if (failReason == 2) {
            this.nativeAd.notifyResult(price, 2, winAppId);
        } else {
            this.nativeAd.notifyResult(price, 1, winAppId);
        }
    }

    /**
     * View lifecycle events are delegated to AdViewHelper.
     */
    @Override
    public void viewWillAppear(View view) {
        AdViewHelper.viewWillAppear(this, view);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.viewAppear(this);
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.viewDisappear(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.viewWillDisappear(this);
    }
}
