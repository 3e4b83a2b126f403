/*
 * Wraps an SDK immersive ad flow as a vertical full-screen ad. Bidding results, pause and resume
 * are ignored, validity depends only on the time since loadAdTime, and showing runs the base
 * class's show step before asking the flow to display itself. The visibility hooks pass through to
 * AdViewHelper as in the other wrappers.
 */
package app.ad.gdt.immersive;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.immersive.ImmersiveADFlow;

import ad.core.AdViewHelper;
import ma.my.m0.ma.mh.fullscreen.FullScreenAd;
import ma.my.m0.ma.mh.fullscreen.FullScreenListener;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;

public class ImmersiveAd extends FullScreenAd<ImmersiveADFlow> {

    public ImmersiveAd(ImmersiveADFlow nativeAd, AdRequest adSlot) {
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

    /**
     * This wrapper sends no win or loss notice; the loader sets its ecpm to 0.
     */
    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int price, int code, String winAd, BiddingReport biddingReportBean) {

    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void viewWillAppear(View webView) {
        AdViewHelper.recordExposure(this, webView);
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

    // A loaded ad stays usable for 30 minutes
    @Override
    public boolean isValid() {
        // 30 * 60 * 1000 is 1,800,000 ms, which fits in an int. An ad loaded at time t is valid at
        // t plus 29 minutes and invalid at exactly t plus 30 minutes, because the comparison is
        // strict.
        return System.currentTimeMillis() - loadAdTime < 30 * 60 * 1000;
    }

    @Override
    public void showFullScreen(Activity activity, FullScreenListener listener) {
        // The base class's show step runs even when the flow is null; in that case nothing is
        // displayed.
        super.showFullScreen(activity, listener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.showImmersiveADFlow();
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
