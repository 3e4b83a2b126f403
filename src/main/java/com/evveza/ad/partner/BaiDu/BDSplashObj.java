/*
 * Wraps a Baidu SplashAd as a SplashAdObj cache entry so the cached splash can be destroyed
 * through releaseAd.
 */
package com.evveza.ad.partner.BaiDu;

import com.baidu.mobads.sdk.api.SplashAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.partner.SplashAdObj;

public class BDSplashObj  extends SplashAdObj {
    public SplashAd splashAd;

    public BDSplashObj(boolean isBidding) {
        super(isBidding);
    }

    public BDSplashObj(boolean isBidding, AdContent adContent, SplashAd splashAd) {
        super(isBidding);
        this.adContent = adContent;
        this.splashAd = splashAd;
    }

    @Override
    public void releaseAd() {
        // The null check and reset make a repeated releaseAd call do nothing.
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }
}
