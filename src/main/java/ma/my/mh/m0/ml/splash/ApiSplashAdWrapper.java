package ma.my.mh.m0.ml.splash;

import android.view.ViewGroup;

import ad.core.AdViewHelper;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import app.ads.api.sdk.ad.ApiAdEvents;

/**
 * An API SDK splash ad as the pools hold it: showing it puts the ad's ApiSplashView into the
 * container, and the view's exposure, clicks and close reach the show listener.
 */
public class ApiSplashAdWrapper extends BaseSplashAd<SplashAd2> {

    public ApiSplashAdWrapper(SplashAd2 nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void showSplash(ViewGroup container, SplashShowListener listener) {
        super.showSplash(container, listener);
        if (nativeAd == null) return;
        nativeAd.showSplash(container, new ApiAdEvents(this, this::onAdClose));
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && !nativeAd.isInvalid();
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
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void pause() {
        if (nativeAd != null) nativeAd.onPause();
    }

    @Override
    public void resume() {
        if (nativeAd != null) nativeAd.onResume();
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
    public void biddingSuccess(int price) {
        if (nativeAd != null) nativeAd.biddingSuccess(price);
    }

    @Override
    public void biddingFail(int price, int reason, String adn, BiddingReport report) {
        if (nativeAd != null) nativeAd.notifyResult(price, reason, adn);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The splash's shake sensor is let go before the ad is released.
            nativeAd.finish();
            nativeAd.onDestroy();
        }
        super.destroy();
    }
}
