package ad.splash.pool;

import sdk.ad.module.core.response.splash.SplashNativeAd;

public interface UncontrollableAdListener {

    /**
     * Receives one loaded splash ad per call.
     */
    void onUncontrollableAdLoad(SplashNativeAd adInformation);

}
