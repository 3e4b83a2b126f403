/*
 * Cache entry holding a loaded SplashAd with its AdContent, so a splash can be shown later;
 * releaseAd only drops the SDK reference.
 */
package com.evveza.ad.partner.Galtedor.splash;

import com.galtedor.adsdk.splash.SplashAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.partner.SplashAdObj;

public class SplashNativeAd extends SplashAdObj{

    // 广告对象
    public SplashAd splashAd;




    /**
     * 广告对象销毁
     */
    @Override
    public void releaseAd() {
        if (null != splashAd) {
            splashAd = null;
        }
    }

    /**
     * Leaves splashAd and adContent for the caller to set, as addSplashToCache does.
     */
    public SplashNativeAd(boolean isBiddingStart) {
        super(isBiddingStart);
    }

    public SplashNativeAd(boolean isBiddingStart, AdContent adContent, SplashAd splashAd) {
        super(isBiddingStart);
        this.adContent = adContent;
        this.splashAd = splashAd;
    }
}
