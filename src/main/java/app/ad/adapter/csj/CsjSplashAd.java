package app.ad.adapter.csj;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;

/**
 * A loaded CSJ splash: showing it puts the SDK's splash view into the container.
 */
public class CsjSplashAd extends BaseSplashAd<TTSplashAd> {

    public CsjSplashAd(TTSplashAd ad, AdRequest adRequest) {
        super(ad, adRequest);
    }

    @Override
    public void showSplash(ViewGroup container, SplashShowListener listener) {
        super.showSplash(container, listener);
        if (nativeAd != null) {
            View splashView = nativeAd.getSplashView();
            if (splashView != null) {
                container.removeAllViews();
                container.addView(splashView);
            }
        }
    }

    @Override
    public boolean isValid() {
        return nativeAd != null;
    }

    @Override
    public void biddingSuccess(int price) {
    }

    @Override
    public void biddingFail(int price, int lossReason, String adnId, BiddingReport biddingReport) {
    }

    @Override
    public boolean isVerticalAd() {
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
