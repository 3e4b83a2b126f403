/*
 * Wraps a JAD splash object and the view it rendered, so the app's splash flow can show and
 * release them. The loader sets splashView after rendering. showSplash lets the base class run
 * first and then adds that view to the given container, adding nothing when no view was set.
 * destroy releases the SDK object and drops the view reference before clearing the base state.
 */
package app.ad.jd.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.splash.JADSplash;

import ad.core.slot.AdRequest;
import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import adsdk.bidding.BiddingReport;

public class JdSplashAd extends BaseSplashAd<JADSplash> {
    public View splashView;

    public JdSplashAd(JADSplash nativeAd, AdRequest adSlot) {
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
        return true;
    }

    @Override
    public boolean isValid() {
        // Splash ads stay valid for 30 minutes after loadAdTime (1800000 ms), twice the native
        // ad's window.
        return System.currentTimeMillis() - loadAdTime < 30 * 60 * 1000;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        splashView = null;
        super.destroy();
    }

    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int price, int code, String winAd, BiddingReport biddingReportBean) {

    }

    @Override
    public void showSplash(ViewGroup bottomView, SplashShowListener listener) {
        super.showSplash(bottomView, listener);
        if (splashView == null) {
            return;
        }
        bottomView.addView(splashView);
    }

    @Override
    public void finishAndJump(Intent intent, Activity mActivity) {
        super.finishAndJump(intent, mActivity);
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
}
