/*
 * Pairs an SDK splash ad with its AdContent so Splash can cache it or mark it as shown; isCache
 * goes straight to SplashAdObj.
 */
package com.evveza.ad.partner.GuangDianTong;

import com.qq.e.ads.splash.SplashAD;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.partner.SplashAdObj;

public class GDTSplashObj extends SplashAdObj {
    public SplashAD splashAd;

    public GDTSplashObj(boolean isCache) {
        super(isCache);
    }

    public GDTSplashObj(boolean isCache, AdContent adContent, SplashAD splashAd){
        super(isCache);
        this.adContent = adContent;
        this.splashAd = splashAd;
    }

    /**
     * Release only clears the reference; no SDK call is made.
     */
    @Override
    public void releaseAd() {
        if (splashAd != null){
            splashAd = null;
        }
    }
}
