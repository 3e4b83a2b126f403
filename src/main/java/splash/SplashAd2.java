/*
 * Wraps a loaded Honor SplashExpressAd as the framework's BaseSplashAd. showSplash adds the SDK's
 * express view to the given container and relays the SDK's click, impression and skip callbacks to
 * onAdClick, onAdExposed and onAdClose. destroy releases the SDK ad before the base cleanup, and
 * isValid limits use to 50 minutes after loadAdTime.
 */
package splash;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;

import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;

public class SplashAd2 extends BaseSplashAd<SplashExpressAd> {

    public SplashAd2(SplashExpressAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void viewAppear() {

    }

    @Override
    public void viewDisappear() {

    }

    @Override
    public void viewWillDisappear() {

    }

    @Override
    public void destroy() {
        // The SDK ad is released only when present, while super.destroy() runs in either case.
        if (nativeAd != null) {
            nativeAd.release();
        }
        super.destroy();
    }

    @Override
    public void showSplash(ViewGroup adContainer, SplashShowListener listener) {
        // The base showSplash runs first even when nativeAd is null; the early return only skips
        // attaching the view.
        super.showSplash(adContainer, listener);
        if (nativeAd == null) {
            return;
        }
        final View expressAdView = nativeAd.getExpressAdView();
        // If the SDK gives no express view, no listener is set and the container is left
        // unchanged.
        if (expressAdView != null) {
            // The listener is set before the view is added, so events raised once the view is
            // attached reach this wrapper. Any skip type is reported as a close.
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    SplashAd2.this.onAdClick();
                }

                @Override
                public void onAdImpression() {
                    SplashAd2.this.onAdExposed();
                }

                @Override
                public void onAdSkip(int type) {
                    SplashAd2.this.onAdClose();
                }

            });
            adContainer.addView(expressAdView);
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
    public boolean isValid() {
        // 50 * 60 * 1000 = 3,000,000 ms. For example, an ad loaded 49 minutes ago is valid, and
        // one loaded 51 minutes ago is not.
        return (System.currentTimeMillis() - loadAdTime) < (int) (50 * 60 * 1000);
    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int winPrice, int biddingFailedReason, String token, BiddingReport biddingReportBean) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

}
