package app.ad.core.api.ad.splash;

import android.view.ViewGroup;

import ad.core.AdInfo;
import ad.core.slot.AdRequest;
import app.ad.core.report.AdEventReporter;
import app.ad.model.view.NativeViewAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import reader.ads.sdk.base.response.splash.SplashNativeAd;

/**
 * Base for SDK splash ads. showSplash keeps the listener; the SDK callbacks of a subclass call
 * onAdExposed, onAdClick and onAdClose, which report the event and forward it to that listener.
 * Events before showSplash, or after destroy, reach no listener.
 */
public abstract class BaseSplashAd<T> extends NativeViewAd<T> implements SplashNativeAd {

    public SplashShowListener showListener;

    public BaseSplashAd(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /**
     * Subclasses call super first, then put the SDK view into the container.
     */
    public void showSplash(ViewGroup container, SplashShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public AdInfo commonParams() {
        return this;
    }

    /**
     * A splash ad grants no reward, so a reward click has nothing to pass on.
     */
    @Override
    public void onRewardClick() {
    }

    @Override
    public boolean isBidSucSecondPrice() {
        return false;
    }

    @Override
    public boolean isBivalenceAd() {
        return false;
    }

    @Override
    public void onAdExposed() {
        AdEventReporter.report(this, false);
        SplashShowListener listener = showListener;
        if (listener != null) {
            listener.onAdExposed(this);
        }
    }

    @Override
    public void onAdClick() {
        AdEventReporter.report(this, true);
        SplashShowListener listener = showListener;
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    @Override
    public void onAdClose() {
        SplashShowListener listener = showListener;
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    @Override
    public void onAdError(int code, String msg) {
        SplashShowListener listener = showListener;
        if (listener != null) {
            listener.onAdError(code, msg);
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        SplashShowListener listener = showListener;
        if (listener != null) {
            listener.onDownloadTipsDialogDismiss();
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        SplashShowListener listener = showListener;
        if (listener != null) {
            listener.onDownloadTipsDialogShow();
        }
    }

    @Override
    public void onStartDownload() {
        SplashShowListener listener = showListener;
        if (listener != null) {
            listener.onStartDownload();
        }
    }

    /**
     * Drops the listener too, so late SDK callbacks go nowhere.
     */
    @Override
    public void destroy() {
        showListener = null;
        super.destroy();
    }
}
