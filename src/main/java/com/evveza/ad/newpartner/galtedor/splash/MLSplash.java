/*
 * Requests a splash ad from the galtedor SDK and turns its callbacks into calls on the shared
 * splash listener and on the wrapper object. loadAd builds a listener, creates the SplashAd with
 * the slot's container, app key and place id, and asks it to load without showing. It then wraps
 * the ad in an MLSplashObj carrying fixed metadata. A successful load hands that wrapper to the
 * listener, while exposure, click and dismissal go to the wrapper's own hooks.
 */
package com.evveza.ad.newpartner.galtedor.splash;

import android.content.Context;

import com.galtedor.adsdk.splash.SplashAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;

public class MLSplash {

    SplashAd splashAd;
    MLSplashObj splashObj;

    public void loadAd(Context context, YYAdSlot adSlot,
                       YYAdViewSingleFactory factory, YYSplashLoadListener listener) {

        // The callbacks read the splashObj field when they fire, not when this listener is built,
        // so they see the wrapper assigned further down.
        SplashAd.SplashAdListener adListener = new SplashAd.SplashAdListener() {
            @Override
            public void onADLoaded(long expireTime) {
                listener.advertisementLoadSuccess(splashObj);
                listener.onAdLoad(splashObj);
            }

            @Override
            public void onADError(int errCode) {
                // Errors pass the SDK code with an empty message, and a no-fill is reported the
                // same way with code 0.
                listener.advertisementLoadFail("", adSlot);
                listener.onError(errCode, "", adSlot);
            }

            @Override
            public void onNoAD() {
                listener.advertisementLoadFail("", adSlot);
                listener.onError(0, "", adSlot);
            }

            @Override
            public void onADPresent() {
                splashObj.onAdExposed();
            }

            @Override
            public void onADClicked() {
                splashObj.onAdClick();
            }

            @Override
            public void onADTick(long tick) {

            }

            @Override
            public void onADDismissed() {
                splashObj.onAdClose();
            }
        };
        splashAd = new SplashAd(context, adSlot.viewGroup, null,
                adSlot.adContent.appKey, adSlot.adContent.placeId, adListener);
        splashAd.loadAdOnly();

        splashObj = new MLSplashObj(splashAd, adSlot);
        splashObj.setFactory(factory);
        splashObj.setStyle(10);
        splashObj.setLayout(100);
        splashObj.setChildrenIndex(0);
        splashObj.setMaterial(3);
        splashObj.setBehavior(0);
        splashObj.setCp("galtedor");
        splashObj.setRequestId("");
        splashObj.setEcpm(0);
    }
}
