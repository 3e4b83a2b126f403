package app.ad.insert;

import android.app.Activity;

import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import app.ads.api.sdk.ad.ApiAdEvents;
import ma.my.m0.ma.mh.insert.InsertAd;
import ma.my.m0.ma.mh.insert.InsertListener;

/**
 * An insert ad of the in-house API SDK as the pools keep it. Showing it shows the SDK ad (its own
 * screen, ApiInsertActivity); the SDK ad's exposure, clicks and close reach the pool's listener.
 */
public class ApiInsertAd extends InsertAd<app.ad.insert.InsertAd> {

    public ApiInsertAd(app.ad.insert.InsertAd ad, AdRequest slot) {
        super(ad, slot);
    }

    @Override
    public void showInsert(Activity activity, InsertListener listener) {
        super.showInsert(activity, listener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.show(activity, new ApiAdEvents(this, this::onAdClose));
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isValid();
    }

    @Override
    public boolean hasFullMode() {
        return nativeAd != null && nativeAd.hasFullMode();
    }

    @Override
    public void addFullMode() {
        if (nativeAd != null) {
            nativeAd.addFullMode();
        }
    }

    @Override
    public boolean isVerticalAd() {
        return nativeAd != null && nativeAd.isVerticalAd();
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
    public void biddingSuccess(int price) {
        if (nativeAd != null) {
            nativeAd.biddingSuccess(price);
        }
    }

    @Override
    public void biddingFail(int price, int lossReason, String adnId, BiddingReport biddingReport) {
        if (nativeAd != null) {
            nativeAd.notifyResult(price, lossReason, adnId);
        }
    }

    @Override
    public void pause() {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    @Override
    public void resume() {
        if (nativeAd != null) {
            nativeAd.onResume();
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
        super.destroy();
    }
}
