package ma.my.qumeng.splash;

import android.view.View;
import android.view.ViewGroup;

import com.qumeng.advlib.core.IMultiAdObject;

import java.util.Collections;

import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import ma.my.qumeng.QumengLoads;

/**
 * A Qumeng splash ad: shows the SDK's view of the ad in the splash container.
 */
public class QumengSplashAd extends BaseSplashAd<IMultiAdObject> {

    public QumengSplashAd(IMultiAdObject adObject, AdRequest slot) {
        super(adObject, slot);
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
        View view = nativeAd.getVideoView(container.getContext());
        if (view != null) {
            container.addView(view);
        }
        QumengLoads.bind(nativeAd, container, Collections.singletonList(container),
                this::onAdExposed, this::onAdClick);
    }

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd != null) {
            nativeAd.winNotice(price);
        }
    }

    @Override
    public void biddingFail(int price, int type, String winAd, BiddingReport report) {
        if (nativeAd != null) {
            nativeAd.lossNotice(price, type == 2 ? "1002" : "1001", winAd);
        }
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
        return nativeAd != null && nativeAd.isValid();
    }
}
