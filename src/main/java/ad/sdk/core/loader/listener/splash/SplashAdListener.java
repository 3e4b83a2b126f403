package ad.sdk.core.loader.listener.splash;

import ad.core.AdLoadListener;
import reader.ads.sdk.base.response.splash.SplashNativeAd;

/**
 * Load callback of a splash ad. An ad whose display the app cannot control (the SDK shows it on its
 * own) arrives through onUncontrollableAdLoad instead of onAdLoad.
 */
public interface SplashAdListener extends AdLoadListener {

    void onAdLoad(SplashNativeAd ad);

    void onUncontrollableAdLoad(SplashNativeAd ad);
}
