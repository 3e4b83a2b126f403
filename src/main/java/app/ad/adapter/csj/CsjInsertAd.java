package app.ad.adapter.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import ma.my.m0.ma.mh.insert.InsertAd;
import ma.my.m0.ma.mh.insert.InsertListener;

/**
 * A loaded CSJ interstitial (the SDK serves it as a full-screen video ad).
 */
public class CsjInsertAd extends InsertAd<TTFullScreenVideoAd> {

    public CsjInsertAd(TTFullScreenVideoAd ad, AdRequest adRequest) {
        super(ad, adRequest);
    }

    @Override
    public void showInsert(Activity activity, InsertListener listener) {
        super.showInsert(activity, listener);
        if (nativeAd != null) {
            nativeAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public boolean isValid() {
        return nativeAd != null;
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
    public boolean isVerticalAd() {
        return false;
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
    public void destroy() {
        nativeAd = null;
        super.destroy();
    }
}
