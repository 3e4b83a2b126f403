/*
 * Builds and starts a vivo splash request for one slot, keeping the SDK ad and its VVSplashObj
 * wrapper in fields that the callbacks read. The wrapper is created after the SDK object, because
 * it takes that instance, and before loadAd, so it exists when callbacks fire. On presentation the
 * listener gets success and the wrapper records exposure. Dismissal and clicks forward to the
 * wrapper. On a no-ad result the SDK ad is closed and dropped before the failure is reported.
 */
package com.evveza.ad.newpartner.vivo.splash;

import android.app.Activity;
import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;

public class VVSplash {

    VivoSplashAd splashAd;
    VVSplashObj splashObj;

    public void loadAd(Context context, YYAdSlot config, YYSplashLoadListener listener) {
        // A null context returns silently, and the listener is never called.
        if (context == null) {
            return;
        }

        NewAdContent adContent = config.adContent;
        int loadTimeout = adContent.loadTimeout;
        // A timeout of zero or below falls back to 3000 before it is passed to setFetchTimeout.
        if (loadTimeout <= 0) {
            loadTimeout = 3000;
        }

        SplashAdParams.Builder builder = new SplashAdParams.Builder(adContent.placeId);
        // The title and description are fixed strings, and the back-URL info has two empty values.
        SplashAdParams splashAdParams = builder
                .setFetchTimeout(loadTimeout)
                .setAppTitle("示例应用")
                .setAppDesc("做你阅读的朋友")
                .setBackUrlInfo(new BackUrlInfo("", ""))
                .setSplashOrientation(1)//设置开屏方向
                .build();
        // The cast requires the context to be an Activity.
        splashAd = new VivoSplashAd((Activity) context, new SplashAdListener() {
            @Override
            public void onADPresent() {
                listener.advertisementLoadSuccess(splashObj);
                splashObj.onAdExposed();
            }

            @Override
            public void onNoAD(AdError error) {
                // Closes and clears the field so no later code in this class reaches the failed ad
                // through it. The wrapper still holds its own reference.
                if (splashAd != null) {
                    splashAd.close();
                    splashAd = null;
                }
                listener.advertisementLoadFail(error.getErrorMsg(), config);
                listener.onError(error.getErrorCode(), error.getErrorMsg(), config);
            }

            @Override
            public void onADDismissed() {
                splashObj.onAdClose();
            }

            @Override
            public void onADClicked() {
                splashObj.onAdClick();
            }

        }, splashAdParams);


        // The wrapper gets fixed style, layout, child index, material and behavior values, an ecpm
        // of 0 and an empty request id.
        splashObj = new VVSplashObj(splashAd, config);
        splashObj.setStyle(10);
        splashObj.setLayout(100);
        splashObj.setChildrenIndex(0);
        splashObj.setMaterial(3);
        splashObj.setBehavior(0);
        splashObj.setCp("vivo");
        splashObj.setRequestId("");
        splashObj.setEcpm(0);
        //请求广告
        splashAd.loadAd();
    }
}
