/*
 * Loads and shows a Huawei splash ad inside a PPSSplashView for one placement. show sets the
 * view's slot, logo and AdListener, then starts loadAd. On a load the listener either caches the
 * result (mode 3) or, when AdEventEngine.preempt allows, attaches click and show callbacks and
 * records an HWSplashObj as the showing splash. The one-element loadedAd flag is shared by the
 * callbacks, so a dismissal is reported as a close only after a successful load.
 */
package com.evveza.ad.partner.Huawei;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.newpartner.huawei.HWUtils;
import com.evveza.ad.partner.BaseSplash;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

import java.util.ArrayList;
import java.util.List;

public class Splash extends BaseSplash {

    @Override
    public void addSplashToCache(boolean isBidding, AdContent adContent, int ecpmLevel) {
        addSplashToCache(new HWSplashObj(isBidding));
    }

    public void show(Context context, ViewGroup viewGroup, AdContent adContent, boolean isBidding, int mode, View view) {
        // A null context or container ends the call without any load or error report.
        if (context == null || viewGroup == null) {
            return;
        }

        HiAd.getInstance(context).enableUserInfo(true);

        int deviceType = HWUtils.PHONE;

        List<String> list = new ArrayList<>(1);
        list.add(adContent.getPlaceId());
        AdSlotParam.Builder builder = new AdSlotParam.Builder();
        // The slot asks for the single place id with the phone device type and orientation 1.
        builder.setAdIds(list).setDeviceType(deviceType).setOrientation(1);

        // An array lets the anonymous listener change the flag; it stays false until onAdLoaded
        // and goes back to false on a failure.
        boolean[] loadedAd = {false};

        // The container must be a PPSSplashView, or the cast throws ClassCastException.
        PPSSplashView ppsSplashView = (PPSSplashView) viewGroup;
        ppsSplashView.setAdSlotParam(builder.build());
        ppsSplashView.setLogo(view);
        ppsSplashView.setAdListener(new AdListener() {
            @Override
            public void onAdDismissed() {
                if (loadedAd[0]) {
                    AdEventEngine.getInstance().adClosed(adContent);
                }
            }

            @Override
            public void onAdFailedToLoad(int code) {
                loadedAd[0] = false;
                // Mode 3 caches results instead of showing them, so a failure becomes an error
                // cache entry. Other modes report a load error with code 0 and drop the SDK code.
                if (mode == 3) {
                    addErrorSplashToCache(mode, adContent);
                    AdAnalysis.advertisementLoad(adContent, false, "0_");
                } else {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "");
                }
            }

            @Override
            public void onAdLoaded() {
                loadedAd[0] = true;
                // In mode 3 the ad is cached as bidding with its ecpm level instead of being
                // shown.
                int ecpm = adContent.getEcpmLevel();
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                if (mode == 3) {
                    addSplashToCache(true, adContent, ecpm);
                } else {
                    // When preempt refuses, the ad is logged as loaded with the reason preempt,
                    // and no show callbacks are attached.
                    if (AdEventEngine.getInstance().preempt(adContent)) {
                        ppsSplashView.setAdActionListener(new AdActionListener() {
                            @Override
                            public void onAdClick() {
                                // A click sets the hide-open-ad flag on YYAdSdk before it is
                                // reported.
                                YYAdSdk.setHideOpenAd(true);
                                AdEventEngine.getInstance().adClicked(adContent);
                            }

                            @Override
                            public void onAdShowed() {
                                AdEventEngine.getInstance().adShow(adContent, viewGroup, null);
                            }
                        });
                        setShowSplashAd(new HWSplashObj(true));
                        // The response carries no view because the splash view renders the ad
                        // itself, so adShowPre gets a null container.
                        AdResponse response = new AdResponse(null);
                        response.setAdContent(adContent);
                        AdEventEngine.getInstance().adShowPre(adContent, null, response);

                    } else {
                        AdAnalysis.advertisementLoad(adContent, true, "preempt");
                    }
                }
            }
        });
        ppsSplashView.loadAd();
    }
}
