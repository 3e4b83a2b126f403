/*
 * Adapts the SDK SplashAd to BaseSplashAd. showSplash puts the ad into the given container, view
 * visibility calls go to AdViewHelper, and destroy cancels the ad with the best context at hand.
 * It reports bidding support, stays valid for 20 minutes after loading, and destroys itself when
 * it loses a bid.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.beizi.fusion.SplashAd;

import app.ad.core.AppContext;
import ad.core.AdViewHelper;
import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import app.ad.view.touch.BaseAdView;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;

public class SplashAdWrapper extends BaseSplashAd<SplashAd> {

    public SplashAdWrapper(SplashAd splashAd, AdRequest adSlot) {
        super(splashAd, adSlot);
    }

    @Override
    public void showSplash(ViewGroup container, SplashShowListener splashShowListener) {
        super.showSplash(container, splashShowListener);
        // The base showSplash runs even when no ad is held.
        if (nativeAd == null) {
            return;
        }
        nativeAd.show(container);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isValid() {
        // Valid while less than 1200000 ms (20 minutes) have passed since loadTime(); for example,
        // loaded 19 minutes ago is valid, but 20 minutes is not.
        return System.currentTimeMillis() - commonParams().loadTime() < 1200000L;
    }

    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean recordShouldExposed() {
        return true;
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
    public void finishAndJump(Intent intent, Activity activity) {
        super.finishAndJump(intent, activity);
    }

    /**
     * Each visibility callback maps to one AdViewHelper call: disappear to onAdReleased,
     * will-disappear to onAdPause and appear to onAdStart.
     */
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
    public void destroy() {
        try {
            if (nativeAd != null) {
                // Uses the ad view's context when there is one, otherwise the application context;
                // any throwable is printed so super.destroy still runs.
                Context context = AppContext.getContext();
                BaseAdView adView = getAdView();
                if (adView != null) {
                    Context ctx = adView.getContext();
                    if (ctx != null) {
                        context = ctx;
                    }
                }
                nativeAd.cancel(context);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.destroy();
    }

    @Override
    public void biddingSuccess(int cpm) {

    }

    @Override
    public void biddingFail(int ecpm, int lossReason, String winnerAdn, BiddingReport biddingReportBean) {
        // A lost bid cancels and tears down the ad at once.
        destroy();
    }

    @Override
    public void viewWillAppear(View v) {
        super.viewWillAppear(v);
    }
}
