package app.ads.core.sdk.baidu.insert;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import ma.my.m0.ma.mh.insert.InsertAd;
import ma.my.m0.ma.mh.insert.InsertListener;

/**
 * A loaded Baidu interstitial: the SDK shows it over the activity.
 */
public class BaiduInsertAd extends InsertAd<ExpressInterstitialAd> {

    public BaiduInsertAd(ExpressInterstitialAd ad, AdRequest slot) {
        super(ad, slot);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void showInsert(Activity activity, InsertListener listener) {
        super.showInsert(activity, listener);
        if (nativeAd != null && nativeAd.isReady()) {
            nativeAd.show(activity);
        }
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isReady();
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
