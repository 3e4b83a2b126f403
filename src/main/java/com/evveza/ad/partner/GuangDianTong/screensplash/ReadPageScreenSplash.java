/*
 * Fetches a full-screen SplashAD for the reading page without showing it, then wraps it in a
 * ReadPageScreenSplashObj. The wrapped ad either goes into the shared ReadAdPool or goes straight
 * to the show path. The SDK listener forwards dismissal, no-ad, click and exposure events to
 * AdEventEngine. The splashAD field is shared with that listener, which wraps the field's value
 * once loading completes.
 */
package com.evveza.ad.partner.GuangDianTong.screensplash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.YYNativeAdType;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

public class ReadPageScreenSplash {
    private SplashAD splashAD = null;

    private ReadPageScreenSplashObj readPageScreenSplashObj;

    public void loadAd(Context context, ViewGroup container, AdContent adContent, YYAdViewSingleFactory factory) {
        // A null context returns at once and sends no error event.
        if (context == null) {
            return;
        }
        // A timeout of zero or less falls back to 3000 ms, e.g. 0 becomes 3000 while 5000 stays
        // 5000.
        int realTimeout = adContent.getLoadTimeout() <= 0 ? 3000 : adContent.getLoadTimeout();
        adContent.setFlipSwitch(1);
        adContent.setFlipSwitchV(1);
        splashAD = new SplashAD(context, adContent.getPlaceId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                AdEventEngine.getInstance().adClosed(adContent);
            }

            @Override
            public void onNoAD(AdError adError) {
                AdEventEngine.getInstance().loadAdError(context, adContent, adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADExposure() {
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The expiry time is compared with elapsedRealtime, so it is read as milliseconds
                // since boot. An ad that has already expired is reported as load error -1 and is
                // not wrapped.
                if (expireTimestamp < SystemClock.elapsedRealtime()) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, -1, "preload ad timeout ");
                    return;
                }
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                // Reads the splashAD field, which the assignment above has set by the time the SDK
                // delivers this callback.
                readPageScreenSplashObj = new ReadPageScreenSplashObj(splashAD, adContent, factory);
                // Only the style "adSplash" marks the object as a SPLASH type.
                if ("adSplash".equals(adContent.getStyle())){
                    readPageScreenSplashObj.setType(YYNativeAdType.SPLASH);
                }

                // Ads for the common pool site are kept for later use, and every other site is
                // shown at once through showAd, which sends adShowPre.
                if (adContent.getSiteId() == AdSite.commonPool) {
                    // add to pool
                    ReadAdPool.getInstance().addAd(context, readPageScreenSplashObj);
                } else {
                    readPageScreenSplashObj.showAd(context, container);
                }
            }

        }, realTimeout);
        // A preload runs only when YYAdShp reports that one is due, and its time is then saved for
        // the next check.
        if (YYAdShp.isGDTNeedPreload()) {
            splashAD.preLoad();
            YYAdShp.saveGDTPreloadTime();
        }
        // Loads without displaying the ad; the actual display happens later through
        // ReadPageScreenSplashObj.screenSplashAdShow.
        splashAD.fetchAdOnly();
    }
}
