/*
 * Requests one splash-screen ad through KsAdSDK's load manager for the numeric placement id in
 * adContent, and wraps the loaded ad in a ReadPageScreenSplashObj. Ads for the common pool site
 * are handed to ReadAdPool to be shown later; other ads are shown at once into the given
 * ViewGroup. The no-network, missing-load-manager and SDK-error paths are reported through
 * AdEventEngine.loadAdError. The wrapper from the latest load is kept in a field.
 */
package com.evveza.ad.partner.kuaishou.screensplash;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.YYNativeAdType;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

public class ReadPageScreenSplash {
    /**
     * Replaced by each successful load callback, so only the most recent wrapper is held here.
     */
    private ReadPageScreenSplashObj readPageScreenSplashObj;

    public void loadAd(final Context context, final ViewGroup viewGroup, final AdContent adContent, final YYAdViewSingleFactory factory) {
        // The connectivity check runs before any SDK call, so an offline request ends with a
        // "network error" report and never reaches the SDK.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }

        if (context == null) {
            return;
        }

        // The placement id must parse as a long; a non-numeric id throws NumberFormatException
        // here, and nothing in this method catches it.
        final KsScene scene = new KsScene.Builder(Long.parseLong(adContent.getPlaceId()))
                .build();

        // A null load manager is reported with the message "null" rather than dereferenced; the
        // manager is fetched again for the actual request below.
        if(KsAdSDK.getLoadManager() == null){
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "null");
            return;
        }

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdEventEngine.getInstance().loadAdError(context, adContent, code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // Load success is reported before the wrapper is built, so the event fires even if
                // the pool or show step later fails.
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                readPageScreenSplashObj = new ReadPageScreenSplashObj(ksSplashScreenAd, adContent, factory);
                // Records the ECPM reported by the loaded ad on the wrapper.
                readPageScreenSplashObj.ecpmLevel = ksSplashScreenAd.getECPM();
                // Only the style "adSplash" marks the wrapper as SPLASH; any other style keeps the
                // type the wrapper already had.
                if("adSplash".equals(adContent.getStyle())) {
                    readPageScreenSplashObj.setType(YYNativeAdType.SPLASH);
                }
                // The common-pool site defers display to the pool; any other site renders
                // immediately into viewGroup.
                if (adContent.getSiteId() == AdSite.commonPool) {
                    ReadAdPool.getInstance().addAd(context, readPageScreenSplashObj);
                } else {
                    readPageScreenSplashObj.showAd(context, viewGroup);
                }
            }
        });
    }
}
