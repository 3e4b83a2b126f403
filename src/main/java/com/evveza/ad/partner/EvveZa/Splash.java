/*
 * Loads a splash ad through SplashAd and either shows it at once or parks it in the splash cache,
 * depending on adMode. show() builds the SplashAd with a listener and calls fetchAdOnly(), so
 * nothing is displayed until onADLoaded runs. In mode 3 the loaded ad is cached as a YYSplashObj
 * and displayed later through that entry's showAd callback. In other modes the ad must first win
 * AdEventEngine.preempt and is then shown in the given container. The splashAD field holds the ad
 * from the latest show() call and is cleared when loading fails or the ad is dismissed.
 */
package com.evveza.ad.partner.EvveZa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.newpartner.evveza.base.SplashADListener;
import com.evveza.ad.newpartner.evveza.base.SplashAd;
import com.evveza.ad.partner.BaseSplash;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

public class Splash extends BaseSplash {
    @SuppressLint("StaticFieldLeak")
    public SplashAd splashAD = null;

    @Override
    public void addSplashToCache(boolean isAdLoad, AdContent adContent, int level) {
        // The entry copies the current splashAD reference, so a later show() call or a listener
        // clearing the field does not change which ad this cached entry displays.
        YYSplashObj yySplashObj = new YYSplashObj(isAdLoad);
        yySplashObj.splashAd = splashAD;
        yySplashObj.setAdObject(adContent, level, new SplashAdObj.SplashAdListener() {
            @Override
            public void biddingFail(int err, String msg) {

            }

            @Override
            public void showAd(Activity activity, ViewGroup splashContainer) {
                // Marks this entry as the splash being shown before displaying it, then reports
                // the pre-show event with a response that carries only the entry's ad content.
                setShowSplashAd(yySplashObj);
                yySplashObj.splashAd.showAd(splashContainer);
                AdResponse response = new AdResponse(null);
                response.setAdContent(yySplashObj.adContent);
                AdEventEngine.getInstance().adShowPre(yySplashObj.adContent, null, response);
            }
        });
        addSplashToCache(yySplashObj);
    }

    public void show(Context activity, ViewGroup splashContainer, AdContent adContent, boolean isAutoClose, int adMode) {
        splashAD = new SplashAd(activity, adContent.getAppKey(),
                adContent.getPlaceId(), new SplashADListener() {
            @Override
            public void onADLoaded() {
                int level = adContent.getEcpmLevel();
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                // Mode 3 only preloads: the ad is cached with its eCPM level instead of being
                // shown now.
                if (adMode == 3) {
                    addSplashToCache(true, adContent, level);
                } else {
                    // A load that loses preemption is logged as a successful load with reason
                    // "preempt" and is never shown.
                    if (!AdEventEngine.getInstance().preempt(adContent)) {
                        AdAnalysis.advertisementLoad(adContent, true, "preempt");
                        return;
                    }
                    setShowSplashAd(new YYSplashObj(true, adContent, splashAD));
                    AdResponse response = new AdResponse(null);
                    response.setAdContent(adContent);
                    AdEventEngine.getInstance().adShowPre(adContent, null, response);
                    // onNoAD and onADDismissed both clear splashAD, so the field is checked before
                    // use.
                    if (splashAD != null) {
                        splashAD.showAd(splashContainer);
                    }
                }
            }

            @Override
            public void onNoAD(int code, String msg) {
                splashAD = null;
                if (adMode == 3) {
                    addErrorSplashToCache(adMode, adContent);
                    AdAnalysis.advertisementLoad(adContent, false, code + "_" + msg);
                } else {
                    AdEventEngine.getInstance().loadAdError(activity, adContent, code, msg);
                }
            }

            @Override
            public void onADExposure() {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onADClicked() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onADDismissed() {
                AdEventEngine.getInstance().adClosed(adContent);
                splashAD = null;
            }
        });
        splashAD.fetchAdOnly();
    }
}
