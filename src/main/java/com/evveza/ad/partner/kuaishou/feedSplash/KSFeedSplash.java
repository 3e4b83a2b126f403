/*
 * Loads Kuaishou native ads to be shown as a splash that the app draws itself through
 * YYFeedSplashView. loadAd first checks the network, then requests reqCount ads. In adMode 3 it
 * turns the first result into a KSFeedSplashObj and caches it through BaseSplash. The cached
 * object's listener later renders the view, marks it as the shown splash and reports bidding
 * outcomes. Load failures in adMode 3 add an error entry to the cache and log analytics.
 */
package com.evveza.ad.partner.kuaishou.feedSplash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.NetworkUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.newpartner.kuaishou.KSUtils;
import com.evveza.ad.partner.BaseSplash;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.temp.YYFeedSplashView;

import java.util.List;

public class KSFeedSplash extends BaseSplash {
    public void loadAd(Context context, AdContent adContent, int adMode) {
        // A missing network is reported through loadAdError in every adMode, unlike the failures
        // further down.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        // A reqCount of zero or less is raised to 1, so the scene asks for at least one ad. The
        // change is written back into adContent.
        if (adContent.reqCount <= 0) {
            adContent.reqCount = 1;
        }
        KsScene scene = new KsScene.Builder(Long.parseLong(adContent.getPlaceId()))
                .adNum(adContent.reqCount)
                .build();
        if (KsAdSDK.getLoadManager() == null) {
            // Without a load manager, only adMode 3 records anything. Other modes return without
            // an event.
            if (adMode == 3) {
                addErrorSplashToCache(adMode, adContent);
                AdAnalysis.advertisementLoad(adContent, false, "manager null");
            }
            return;
        }
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (adMode == 3) {
                    addErrorSplashToCache(adMode, adContent);
                    AdAnalysis.advertisementLoad(adContent, false, msg);
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    if (adMode == 3) {
                        addErrorSplashToCache(adMode, adContent);
                        AdAnalysis.advertisementLoad(adContent, false, "list null");
                    }
                    return;
                }

                // Only the first ad is used, even if reqCount asked for more.
                KsNativeAd response = list.get(0);
                // Bidding ads keep the SDK's ECPM and other ads use the configured level. For
                // example, an SDK value of 150 with a configured 80 gives 80 for a non-bidding ad.
                int ecpmLevel = response.getECPM();
                if (!adContent.isBidding()) {
                    ecpmLevel = adContent.getEcpmLevel();
                }

                KSFeedSplashObj feedSplashObj = new KSFeedSplashObj(true);
                feedSplashObj.adContent = adContent;
                feedSplashObj.nativeAd = response;
                // The material type comes from KSUtils and is what getMaterialType later returns
                // to the renderer.
                feedSplashObj.materialType = KSUtils.getAdMaterial(response);
                feedSplashObj.isRenderSelf = true;
                if (adMode == 3) {
                    adContent.setRealEcpmLevel(ecpmLevel);
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    feedSplashObj.setAdObject(adContent, ecpmLevel, new SplashAdObj.SplashAdListener() {
                        @Override
                        public void showAd(Activity activity, ViewGroup viewGroup) {
                            // The view is built for the given container, with a close callback
                            // that reports adClosed for this adContent.
                            new YYFeedSplashView(activity, feedSplashObj, viewGroup, () -> {
                                AdEventEngine.getInstance().adClosed(adContent);
                            });
                            setShowSplashAd(feedSplashObj);
                            if (feedSplashObj.adContent.isBidding()) {
                                //竞胜  竞败有回调方法
                                feedSplashObj.nativeAd.setBidEcpm(feedSplashObj.ecpmLevel);
                            }
                            AdResponse adResponse = new AdResponse(null);
                            adResponse.setAdContent(feedSplashObj.adContent);
                            AdEventEngine.getInstance().adShowPre(feedSplashObj.adContent, null, adResponse);
                        }

                        @Override
                        public void biddingFail(int winCpm, String failInfo) {
                            AdExposureFailedReason failInfo_ = new AdExposureFailedReason();
                            // winEcpm is taken from this object's ecpmLevel field, and the report
                            // goes to the same native ad that was cached.
                            failInfo_.winEcpm = feedSplashObj.ecpmLevel;
                            response.reportAdExposureFailed(2, failInfo_);
                        }
                    });
                    addSplashToCache(feedSplashObj);
                }
            }
        });
    }
}
