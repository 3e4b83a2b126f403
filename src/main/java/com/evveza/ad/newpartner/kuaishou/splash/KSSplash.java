/*
 * Loads one Kuaishou splash-screen ad for a slot and wraps it in a KSSplashObj with fixed style,
 * layout, material and behaviour values. Failures report advertisementLoadFail and then onError,
 * using code 0 when the SDK load manager is missing.
 */
package com.evveza.ad.newpartner.kuaishou.splash;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;

public class KSSplash {

    public void loadAd(YYAdSlot slot, YYAdViewSingleFactory factory, YYSplashLoadListener listener) {
        NewAdContent ad = slot.adContent;
        // Unlike the feed loader, this sets no ad count on the scene. A non-numeric placeId makes
        // Long.parseLong throw before any listener is called.
        KsScene scene = new KsScene.Builder(Long.parseLong(ad.placeId)).build();

        if (KsAdSDK.getLoadManager() == null) {
            listener.advertisementLoadFail("null", slot);
            listener.onError(0, "null", slot);
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.advertisementLoadFail(msg, slot);
                listener.onError(code,msg,slot);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                KSSplashObj obj = new KSSplashObj(ksSplashScreenAd, slot);
                obj.setFactory(factory);
                // These are constants rather than values read from the slot or the ad, so every
                // splash from this loader carries the same style, layout, child index, material
                // and behaviour.
                obj.setStyle(10);
                obj.setLayout(100);
                obj.setChildrenIndex(0);
                obj.setMaterial(3);
                obj.setBehavior(0);
                obj.setCp("kuaishou");
                obj.setRequestId("");
                obj.setEcpm(ksSplashScreenAd.getECPM());
                listener.advertisementLoadSuccess(obj);
                listener.onAdLoad(obj);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }
}
