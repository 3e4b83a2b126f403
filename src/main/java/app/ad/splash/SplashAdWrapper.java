/*
 * Adapts the SDK splash ad to BaseSplashAd. Showing runs the base class's showSplash and then
 * draws the SDK ad into the given container. View lifecycle events go to AdViewHelper. Bidding
 * results and destruction go to the SDK ad when it is present. Validity depends only on the ad
 * being under 20 minutes old.
 */
package app.ad.splash;

import android.view.View;
import android.view.ViewGroup;

import com.galtedor.adsdk.splash.SplashAd;

import ad.core.AdViewHelper;
import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;

public class SplashAdWrapper extends BaseSplashAd<SplashAd> {

    public SplashAdWrapper(SplashAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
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
    public void viewWillAppear(View view) {
        // Only delegates to the base class, whereas the reward wrapper records exposure through
        // the helper itself.
        super.viewWillAppear(view);
    }

    @Override
    public void showSplash(ViewGroup parent, SplashShowListener listener) {
        super.showSplash(parent, listener);
        // With no SDK ad, the base class has still run, but nothing is added to parent.
        if (nativeAd == null) return;
        nativeAd.showAd(parent);
    }

    @Override
    public boolean isValid() {
        // For example, an ad loaded 19 minutes ago is valid and one loaded 20 minutes ago is not.
        // The SDK's own expiry timestamp plays no part.
        return System.currentTimeMillis() - loadAdTime < 20 * 60 * 1000;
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
            // Type 0 gives reason 1, types 2 and 4 give 3, and any other type, such as 3, gives 4.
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
        // The SDK ad is destroyed first, and base cleanup runs whether or not an SDK ad exists.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }
}
