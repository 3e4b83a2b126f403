/*
 * Adapts the SDK interstitial ad to the InsertAd contract. Showing, validity, bidding results and
 * destruction are passed on to the SDK ad. Pause, resume and the size queries return fixed values.
 */
package app.ad.interstitial;

import android.app.Activity;

import com.galtedor.adsdk.interstitial.InterstitialAd;

import ma.my.m0.ma.mh.insert.InsertAd;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;

/**
 * Adapts the SDK InterstitialAd to InsertAd. The SDK ad may be null, so every call
 * checks it first.
 */
public class InterstitialAdWrapper extends InsertAd<InterstitialAd> {

    public InterstitialAdWrapper(InterstitialAd nativeAd, AdRequest adS) {
        super(nativeAd, adS);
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
    public void showInsert(Activity activity, InsertListener listener) {
        super.showInsert(activity, listener);
        // The base class's showInsert runs first even when the SDK ad is missing or expired; in
        // that case nothing is shown.
        if (nativeAd != null && nativeAd.isValid()) {
            nativeAd.show(activity);
        }
    }

    @Override
    public boolean isValid() {
        // Validity is decided entirely by the SDK ad.
        return nativeAd != null && nativeAd.isValid();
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
            nativeAd.sendWinNotification(price);
        }
    }

    @Override
    public void biddingFail(int eCPM, int type, String winAdProvider, BiddingReport biddingReportBean) {
        if (nativeAd != null) {
            // 竞价失败原因映射为 SDK 的原因码
            int reason = 4;
            // Example mapping: type 0 gives reason 1, types 2 and 4 give 3, and any other type,
            // such as 1, gives 4. The eCPM is passed on unchanged, and winAdProvider and the
            // report are not used.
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
        // The SDK ad is destroyed before the base class cleans up, and base cleanup runs whether
        // or not an SDK ad exists.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }
}
