// Stand-in for the Honor ad SDK's SplashAdLoadListener.
package com.hihonor.adsdk.base.api.splash;

public interface SplashAdLoadListener {
    void onFailed(String err, String msg);

    void onLoadSuccess(SplashExpressAd splashAd);
}
