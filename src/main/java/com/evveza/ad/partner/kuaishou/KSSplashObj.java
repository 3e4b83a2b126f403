/*
 * A splash ad holder that pairs a KsSplashScreenAd with its AdContent for the shared SplashAdObj
 * base. The cacheAd flag goes to the base class. releaseAd frees nothing.
 */
package com.evveza.ad.partner.kuaishou;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.partner.SplashAdObj;

public class KSSplashObj extends SplashAdObj {


    /**
     * Public and set only by the three-argument constructor. With the one-argument constructor it
     * stays null.
     */
    public KsSplashScreenAd splashScreenAd;


    public KSSplashObj(boolean cacheAd) {
        super(cacheAd);
    }

    public KSSplashObj(boolean cacheAd, AdContent adContent, KsSplashScreenAd splashScreenAd) {
        super(cacheAd);
        this.adContent = adContent;
        this.splashScreenAd = splashScreenAd;
    }

    @Override
    public void releaseAd() {

    }


}
