// Stand-in for the Baidu Mobads SDK's ExpressInterstitialListener.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADExposureFailed();

    void onADExposed();

    void onADLoaded();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int value, String text);

    void onLpClosed();

    void onNoAd(int value, String text);

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
