/*
 * Adapts SplashAd to the SDK's slot-based splash loading. loadAd builds a SplashAd from the slot's
 * appKey and placeId and wraps it in an EvveZaSplashObj with fixed metadata, then starts the
 * fetch. SplashAd callbacks become SDK calls: a load becomes advertisementLoadSuccess and
 * onAdLoad, a failure becomes advertisementLoadFail and onError, and click, exposure and dismissal
 * go to splashObj. splashAD is cleared on dismissal or failure.
 */
package com.evveza.ad.newpartner.evveza.splash;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;
import com.evveza.ad.newpartner.evveza.base.SplashADListener;
import com.evveza.ad.newpartner.evveza.base.SplashAd;

public class EvveZaSplash {
    SplashAd splashAD;
    EvveZaSplashObj splashObj;

    public void loadAd(final Context context, final YYAdSlot slot, final YYAdViewSingleFactory factory, final YYSplashLoadListener listener) {
        NewAdContent content = slot.adContent;
        splashAD = new SplashAd(context, content.appKey, content.placeId, new SplashADListener() {

            @Override
            public void onADClicked() {
                splashObj.onAdClick();
            }

            @Override
            public void onADDismissed() {
                splashObj.onAdClose();
                splashAD = null;
            }

            @Override
            public void onADExposure() {
                splashObj.onAdExposed();
            }

            @Override
            public void onADLoaded() {
                listener.advertisementLoadSuccess(splashObj);
                listener.onAdLoad(splashObj);
            }

            @Override
            public void onNoAD(int code, String msg) {
                listener.advertisementLoadFail(msg, slot);
                listener.onError(code, msg, slot);
                splashAD = null;
            }
        });
        // Must be assigned before fetchAdOnly runs, because the callbacks above use splashObj.
        splashObj = new EvveZaSplashObj(splashAD, slot);
        splashObj.setFactory(factory);

        splashObj.setStyle(10);
        splashObj.setLayout(100);
        splashObj.setChildrenIndex(0);
        splashObj.setMaterial(3);
        splashObj.setBehavior(0);
        // The network tag is a constant, and the eCPM level comes from the slot's config.
        splashObj.setCp("evveza");
        splashObj.setRequestId("");
        splashObj.setEcpm(slot.adContent.ecpmLevel);

        // Called last so splashObj and its metadata are in place before any callback can arrive.
        splashAD.fetchAdOnly();
    }
}
