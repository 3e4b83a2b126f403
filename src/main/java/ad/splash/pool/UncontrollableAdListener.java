/*
 * Callback that receives one loaded splash native ad.
 */
package ad.splash.pool;

import reader.ads.sdk.base.response.splash.SplashNativeAd;

public interface UncontrollableAdListener {

    void onUncontrollableAdLoad(SplashNativeAd adInformation);

}
