/*
 * Loads a splash ad through the SDK's SplashAD and wraps it in a GDTSplashObj, which is handed to
 * the YYSplashLoadListener once the ad loads. loadAd first builds SplashAD with an anonymous
 * zoom-out listener, then creates splashObj, and only then starts the fetch. The callbacks read
 * the splashAD and splashObj fields, so both must be assigned before any callback arrives. Load
 * results go to the load listener, while exposure, click and close are forwarded to splashObj.
 * Dismissal releases both fields through closeSplash.
 */
package com.evveza.ad.newpartner.guangdiantong.splash;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;
import com.evveza.ad.newpartner.guangdiantong.zoom.SplashZoomOutManager;

public class GDTSplash {
    SplashAD splashAD = null;
    GDTSplashObj splashObj;

    public void loadAd(final Context context, final YYAdSlot slot, YYAdViewSingleFactory adFactory, final YYSplashLoadListener listener) {
        // A null context is reported through both failure methods of the listener. The method
        // returns before any SDK object is created, so the listener itself must be non-null.
        if (context==null) {
            listener.advertisementLoadFail("context null", slot);
            listener.onError(0,"context null", slot);
            return;
        }

        final NewAdContent adContent = slot.adContent;

        // A timeout of zero or less falls back to 3000 ms. For example, a loadTimeout of 0 becomes
        // 3000 and is passed to the SplashAD constructor.
        int loadTimeout = adContent.loadTimeout;
        if (loadTimeout <= 0) {
            loadTimeout = 3 * 1000;
        }
        splashAD = new SplashAD(context, adContent.placeId, new SplashADZoomOutListener() {
            @Override
            public void onZoomOutPlayFinish() {
            }

            @Override
            public void onZoomOut() {
                // This callback casts context to Activity, so zoom-out needs an Activity context.
                // It gives the manager the ad, the first child of the splash container and the
                // window's decor view.
                SplashZoomOutManager.getInstance().isGDTVFlag = true;
                SplashZoomOutManager.getInstance().
                        setSplashInfo(splashAD, splashObj.splashContainer.getChildAt(0),
                                ((Activity) context).getWindow().getDecorView());
                // The splash is reported closed here, but the zoomed-out ad stays live: its click
                // and dismiss still report through splashObj, so the fields are kept.
                splashObj.onAdClose();
            }

            @Override
            public boolean isSupportZoomOut() {
                // 要使用缩小功能，请返回true，否则请返回false
                return true;
            }

            @Override
            public void onADDismissed() {
                closeSplash();
            }

            @Override
            public void onNoAD(AdError adError) {
                // In bidding mode 3, a loss is sent with the SDK's ECPM and reason 3 before the
                // listener hears of the failure.
                if (adContent.isMultiLevel == 3){
                    splashObj.biddingFail(splashAD.getECPM(), 3, "");
                }
                listener.advertisementLoadFail(adError.getErrorMsg(), slot);
                listener.onError(adError.getErrorCode(), adError.getErrorMsg(), slot);
                splashAD = null;
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                splashObj.onAdClick();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
                splashObj.onAdExposed();
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // An already expired ad is never handed out. Instead it is reported as a failure
                // with code -1 and the SDK reference is dropped.
                if (expireTimestamp < SystemClock.elapsedRealtime()) {//超时广告过期
                    listener.advertisementLoadFail("ad timeout", slot);
                    listener.onError(-1,"ad timeout ", slot);
                    splashAD = null;
                    return;
                } else {
                    int ecpm = 0;
                    // Mode 3 uses the exact ECPM. Other modes parse the ECPM level only when it is
                    // non-empty and all digits. For example, "12" gives 12, while "" or "A1"
                    // leaves the value at 0.
                    if (adContent.isMultiLevel == 3) {
                        ecpm = splashAD.getECPM();
                    } else {
                       String ecpmLevel = splashAD.getECPMLevel();
                       if (!TextUtils.isEmpty(ecpmLevel) && TextUtils.isDigitsOnly(ecpmLevel)) {
                           ecpm = Integer.parseInt(splashAD.getECPMLevel());
                       }
                    }
                    splashObj.setEcpm(ecpm);
                    listener.advertisementLoadSuccess(splashObj);
                    listener.onAdLoad(splashObj);
                }
            }
        }, loadTimeout);

        // The wrapper is built after the SDK object but before the fetch, so the callbacks above
        // always find it. The setters fix the reporting values for this splash source.
        splashObj = new GDTSplashObj(splashAD, slot);
        splashObj.setFactory(adFactory);
        splashObj.setStyle(10);
        splashObj.setLayout(100);
        splashObj.setChildrenIndex(0);
        splashObj.setMaterial(3);
        splashObj.setBehavior(0);
        splashObj.setCp("guangdiantong");
        splashObj.setRequestId("");
        // The SDK preload runs only when YYAdShp reports one is needed, and the preload time is
        // then saved through YYAdShp.
        if (YYAdShp.isGDTNeedPreload()) {
            splashAD.preLoad();
            YYAdShp.saveGDTPreloadTime();
        }
        // A slot way of 2 selects the full-screen fetch. GDTSplashObj.showSplash makes the same
        // check when choosing how to show the ad.
        if (slot.way == 2) {
            splashAD.fetchFullScreenAdOnly();
        } else {
            splashAD.fetchAdOnly();
        }
    }

    /**
     * This runs on dismissal. It reports the close and then releases both references that the
     * listener callbacks use.
     */
    private void closeSplash() {
        splashObj.onAdClose();
        splashObj = null;
        splashAD = null;
    }
}
