package app.ads.core.sdk.baidu.splash;

import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;

import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;

/**
 * A loaded Baidu splash ad: the SDK shows it in the container it is given.
 */
public class BaiduSplashAdWrapper extends BaseSplashAd<SplashAd> {

    public BaiduSplashAdWrapper(SplashAd splashAd, AdRequest slot) {
        super(splashAd, slot);
    }

    @Override
    public void showSplash(ViewGroup container, SplashShowListener listener) {
        super.showSplash(container, listener);
        if (nativeAd != null) {
            nativeAd.show(container);
        }
    }

    @Override
    public boolean isValid() {
        return nativeAd != null;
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

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }
}
