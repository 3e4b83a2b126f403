/*
 * Helpers for splash loaders that put SplashAdObj instances into the AdLoader cache or mark one as
 * the splash to show.
 */
package com.evveza.ad.partner;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdLoader;

public abstract class BaseSplash {

    public void addSplashToCache(boolean loadAd, AdContent adContent, int errorCode){

    }

    public void addErrorSplashToCache(int splashType, AdContent adContent){
        // Only splash type 3 caches a failed SplashAdObj with ecpm 0; every other type adds
        // nothing.
        if(splashType == 3){
            SplashAdObj splashAdObj = new SplashAdObj(false);
            splashAdObj.adContent = adContent;
            splashAdObj.ecpmLevel = 0;
            AdLoader.getInstance().addAdObjToCache(splashAdObj);
        }

    }


    public void addSplashToCache(SplashAdObj splashAdObj) {
        AdLoader.getInstance().addAdObjToCache(splashAdObj);
    }

    public void setShowSplashAd(SplashAdObj splashAdObj) {
        AdLoader.getInstance().setShowSplashAd(splashAdObj);
    }


}
