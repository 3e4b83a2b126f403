package app.ads.api.sdk.ad;

import ad.core.listener.BaseAd;
import app.ad.feed3.NativeAdListener2;
import app.ad.insert.InsertAdListener;
import ma.my.mh.m0.ml.splash.SplashAdListener;

/**
 * The events an API SDK ad form reports (feed, insert or splash), passed on to the pool's ad that
 * wraps it: exposure, click, error, download and its tips dialog; close goes to onClose.
 */
public class ApiAdEvents implements NativeAdListener2, InsertAdListener, SplashAdListener {

    private final BaseAd<?> ad;
    private final Runnable onClose;

    public ApiAdEvents(BaseAd<?> ad, Runnable onClose) {
        this.ad = ad;
        this.onClose = onClose;
    }

    @Override
    public void onAdExposed() {
        ad.onAdExposed();
    }

    @Override
    public void onAdClickStart() {
    }

    @Override
    public void onAdClick() {
        ad.onAdClick();
    }

    @Override
    public void onAdError(int code, String message) {
        ad.onAdError(code, message);
    }

    @Override
    public void onStartDownload() {
        ad.onStartDownload();
    }

    @Override
    public void onDownloadProgress(int progress) {
    }

    @Override
    public void onDownloadComplete() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
        ad.onDownloadTipsDialogShow();
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        ad.onDownloadTipsDialogDismiss();
    }

    @Override
    public void onCountDown(int remainTime) {
    }

    @Override
    public void onAdClose() {
        onClose.run();
    }
}
