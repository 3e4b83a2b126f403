/*
 * Cache entry for one splash ad: it keeps the SplashAd instance so a cached ad can be shown later,
 * and releaseAd drops that reference.
 */
package com.evveza.ad.partner.EvveZa;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.evveza.base.SplashAd;
import com.evveza.ad.partner.SplashAdObj;

public class YYSplashObj extends SplashAdObj {
    public SplashAd splashAd;

    public YYSplashObj(boolean isAdLoad) {
        super(isAdLoad);
    }

    public YYSplashObj(boolean isAdLoad, AdContent adContent, SplashAd splashAd) {
        super(isAdLoad);
        this.adContent = adContent;
        this.splashAd = splashAd;
    }

    @Override
    public void releaseAd() {
        splashAd = null;
    }
}
