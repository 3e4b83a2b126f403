/*
 * Splash ad entry kept in the cache, recording whether the load succeeded, which listener handles
 * it and when it was set up, so that it can expire.
 */
package com.evveza.ad.partner;

import com.evveza.ad.bean.AdContent;

public class SplashAdObj extends BaseAdObj {

    public interface SplashAdListener extends BaseAdObj.AdListener {
        void biddingFail(int ecpm, String msg);
    }

    public interface ReadPageSplashListenerSplash extends SplashAdListener {
        void closeAd();
    }

    public SplashAdListener splashAdListener;
    public ReadPageSplashListenerSplash readPageSplashListener;

    /**
     * true:招商成功，false:招商失败
     */
    public boolean loadSuccess = false;

    public boolean isUploadBiddingFail = false;

    public boolean isRenderSelf = false;

    public SplashAdObj(boolean loadSuccess){
        this.loadSuccess = loadSuccess;
    }

    @Override
    public boolean isAdExpired(){
        long time = (System.currentTimeMillis() - loadAdTime);
        // Expired once 30 * 60 * 1000 = 1,800,000 ms have passed since loadAdTime; if setAdObject
        // never ran, loadAdTime is 0 and the ad counts as expired.
        if(time >= 30 * 60 * 1000){
            return true;
        }
        return false;
    }

    /**
     * Each overload stores one kind of listener and restarts the expiry clock, so it must be
     * called when the ad loads for isAdExpired to give a meaningful answer.
     */
    public void setAdObject(AdContent adContent, int ecpmLevel, SplashAdListener splashAdListener){
        this.adContent = adContent;
        this.ecpmLevel = ecpmLevel;
        this.splashAdListener = splashAdListener;
        this.loadAdTime = System.currentTimeMillis();
    }

    public void setAdObject(AdContent adContent, int ecpmLevel, ReadPageSplashListenerSplash splashAdListener){
        this.adContent = adContent;
        this.ecpmLevel = ecpmLevel;
        this.readPageSplashListener = splashAdListener;
        this.loadAdTime = System.currentTimeMillis();
    }

    public void releaseAd(){

    }
}
