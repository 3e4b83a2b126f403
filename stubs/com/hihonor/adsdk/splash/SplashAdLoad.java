// Stand-in for the Honor ad SDK's SplashAdLoad.
package com.hihonor.adsdk.splash;

import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;

public class SplashAdLoad {
    public void loadAd() {}

    public static class Builder {
        public void onFailed(String text, String text2) {}

        public void onLoadSuccess(SplashExpressAd splashExpressAd) {}

        public void setSplashAdLoadListener(SplashAdLoadListener splashAdLoadListener) {}
    }
}
