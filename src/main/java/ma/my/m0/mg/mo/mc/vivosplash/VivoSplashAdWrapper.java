/*
 * Wraps a loaded vivo unified splash ad so the shared splash pipeline can show it, report bidding
 * results and follow its lifecycle. The loader hands over the SDK ad through setSplashAd. Bidding
 * callbacks forward win or loss to that ad, view hooks forward to AdViewHelper, and destroy
 * releases the SDK ad before the base class cleans up.
 */
package ma.my.m0.mg.mo.mc.vivosplash;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import adsdk.bidding.BiddingReport;
import ad.core.AdViewHelper;
import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import ad.core.slot.AdRequest;
import ad.vivo.GalbeTecUtils;

public class VivoSplashAdWrapper extends BaseSplashAd<View> {

    public void setSplashAd(UnifiedVivoSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    /**
     * Stays null until setSplashAd is called and again after destroy, so both bidding methods
     * check it and return without reporting.
     */
    public UnifiedVivoSplashAd splashAd;

    @Override
    public void biddingFail(int level, int reason, String ad_source, BiddingReport biddingReportBean) {
        if (splashAd == null) return;
        // A reason of 2 is passed on as the first loss argument and every other reason is sent as
        // 1; the level, converted source code and report payload are the same in both branches.
        if (reason == 2) {
            splashAd.sendLossNotification(2, level, GalbeTecUtils.toAdSourceCode(ad_source), GalbeTecUtils.getReportPayload(biddingReportBean));
        } else {
            splashAd.sendLossNotification(1, level, GalbeTecUtils.toAdSourceCode(ad_source), GalbeTecUtils.getReportPayload(biddingReportBean));
        }
    }

    @Override
    public void biddingSuccess(int bidingPrice) {
        if (splashAd == null) return;
        splashAd.sendWinNotification(bidingPrice);
    }

    /**
     * 超过50分钟认为已经过期
     */
    @Override
    public boolean isValid() {
        // The limit is 2000 * 60 * 25 = 3,000,000 ms counted from the inherited loadAdTime, so an
        // ad loaded 49 minutes ago is valid and one loaded 51 minutes ago is not.
        return System.currentTimeMillis() - loadAdTime < 2000 * 60 * 25;
    }

    public VivoSplashAdWrapper(View splashView, AdRequest adRequest) {
        super(splashView, adRequest);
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
    public void viewWillAppear(View rootView) {
        super.viewWillAppear(rootView);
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
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void showSplash(ViewGroup container, SplashShowListener listener) {
        super.showSplash(container, listener);
        if (nativeAd != null) {
            container.addView(nativeAd);
        }
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            // Cleared after destroying so that later bidding calls hit the null check instead of
            // reaching a destroyed SDK ad.
            splashAd.destroy();
            splashAd = null;
        }
        super.destroy();
    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }

}
