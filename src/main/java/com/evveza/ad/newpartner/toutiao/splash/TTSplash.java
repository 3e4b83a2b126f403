package com.evveza.ad.newpartner.toutiao.splash;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;

/**
 * Loads one toutiao splash ad per call and wraps it as a TTSplashObj for the listener, as
 * GDTSplash does for GDT.
 */
public class TTSplash {

    public void loadAd(Context context, final YYAdSlot slot, YYAdViewSingleFactory adFactory, final YYSplashLoadListener listener) {
        if (context == null) {
            listener.advertisementLoadFail("context null", slot);
            listener.onError(0, "context null", slot);
            return;
        }
        NewAdContent adContent = slot.adContent;
        int loadTimeout = adContent.loadTimeout;
        // A zero or negative timeout falls back to 3 * 1000 = 3000 ms, as for GDT.
        if (loadTimeout <= 0) {
            loadTimeout = 3 * 1000;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adContent.placeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.advertisementLoadFail(message, slot);
                listener.onError(code, message, slot);
            }

            @Override
            public void onTimeout() {
                listener.advertisementLoadFail("ad timeout", slot);
                listener.onError(-1, "ad timeout", slot);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                TTSplashObj splashObj = new TTSplashObj(splashAd, slot);
                splashObj.setFactory(adFactory);
                splashObj.setStyle(10);
                splashObj.setLayout(100);
                splashObj.setChildrenIndex(0);
                splashObj.setMaterial(3);
                splashObj.setBehavior(0);
                splashObj.setCp("toutiao");
                splashObj.setRequestId("");
                splashObj.setEcpm(0);
                listener.advertisementLoadSuccess(splashObj);
                listener.onAdLoad(splashObj);
            }
        }, loadTimeout);
    }
}
