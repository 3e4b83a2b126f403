package ad.sdk.core.loader.listener.splash;

import ad.core.AdLoadListener;
import ad.core.slot.AdRequest;
import reader.ads.sdk.base.response.splash.SplashNativeAd;

/**
 * Load callback of a splash ad. An ad whose display the app cannot control (the SDK shows it on its
 * own) arrives through onUncontrollableAdLoad instead of onAdLoad.
 */
public interface SplashAdListener extends AdLoadListener {

    void onAdLoad(SplashNativeAd ad);

    void onUncontrollableAdLoad(SplashNativeAd ad);

    /**
     * Notice sent just before onAdLoad; nothing by default.
     */
    default void onAdReady(SplashNativeAd ad) {
    }

    /**
     * Notice sent just before onError; nothing by default.
     */
    default void onAdFail(int code, String message, AdRequest adRequest) {
    }

    /**
     * Notices under the names the Kuaishou loader uses: the created ad before onAdLoad, a failure
     * before onError; nothing by default.
     */
    default void onSplashAdCreated(SplashNativeAd ad) {
    }

    default void onLoadFail(int code, String message, AdRequest adRequest) {
    }
}
