package app.ad.sdk.platform.ptg.splash;

import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.interf.PtgSplashAd;

import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;

/**
 * A PTG splash ad: shows the SDK's view of the ad in the splash container and passes its show,
 * click and end on.
 */
public class PtgSplashNativeAd extends BaseSplashAd<PtgSplashAd> {

    public PtgSplashNativeAd(PtgSplashAd ad, AdRequest slot) {
        super(ad, slot);
    }

    @Override
    public boolean isVerticalAd() {
        return true;
    }

    @Override
    public void showSplash(ViewGroup container, SplashShowListener listener) {
        super.showSplash(container, listener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.setSplashInteractionListener(new PtgSplashAd.SplashInteractionListener() {
            @Override
            public void onAdShow() {
                onAdExposed();
            }

            @Override
            public void onAdClicked(View view) {
                onAdClick();
            }

            @Override
            public void onAdSkip() {
                onAdClose();
            }

            @Override
            public void onAdTimeOver() {
                onAdClose();
            }
        });
        container.addView(nativeAd.getSplashView(container.getContext()));
    }

    @Override
    public void biddingSuccess(int price) {
    }

    @Override
    public void biddingFail(int price, int type, String winAd, BiddingReport report) {
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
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
        return nativeAd != null;
    }
}
