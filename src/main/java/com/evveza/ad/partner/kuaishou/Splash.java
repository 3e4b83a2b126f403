/*
 * Loads Kuaishou splash ads and either shows them right away in a container or, when adMode is 3,
 * stores them in the BaseSplash cache to be shown later. showSplash requests the splash. On
 * success in adMode 3, addSplashToCache wraps the ad in a KSSplashObj whose listener binds it to a
 * view when the cache calls showAd. In other modes, preempt decides whether the ad may show, and
 * bindSplashToView attaches it at once. bindSplashToView builds the SDK view, registers the shown
 * splash, fires adShowPre and routes show, click and close callbacks to AdEventEngine.
 */
package com.evveza.ad.partner.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.partner.BaseSplash;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

public class Splash extends BaseSplash {

    public void showSplash(Context context, ViewGroup adsContainer, AdContent adContent,
                           boolean preload, int adMode) {
        // A null context returns silently, with no error event.
        if (context == null) {
            return;
        }
        KsScene scene = new KsScene.Builder(Long.parseLong(adContent.getPlaceId()))
                .build();
        // Handles the SDK returning no load manager by reporting a load error with code 0.
        if (KsAdSDK.getLoadManager() == null) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "null");
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // In adMode 3, failures become cache error entries plus an analytics record
                // instead of going through loadAdError.
                if (adMode == 3) {
                    addErrorSplashToCache(adMode, adContent);
                    AdAnalysis.advertisementLoad(adContent, false, code + "_" + msg);
                } else {
                    AdEventEngine.getInstance().loadAdError(context, adContent, code, msg);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // This is an ECPM fallback. If the SDK returns 0 or less, the configured level is
                // used: getECPM() = 0 with a configured 50 gives 50, while a positive SDK value
                // such as 120 is kept.
                int ecpmLevel = ksSplashScreenAd.getECPM();
                if (ecpmLevel <= 0) {
                    ecpmLevel = adContent.getEcpmLevel();
                }
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                if (adMode == 3) {
                    // The real level stored is the SDK's raw value, while the cache entry receives
                    // ecpmLevel with the fallback applied.
                    adContent.setRealEcpmLevel(ksSplashScreenAd.getECPM());
                    addSplashToCache(true, adContent, ecpmLevel, ksSplashScreenAd);
                } else {
                    // When preempt returns false the ad is not shown, and the load is logged as
                    // successful with the reason "preempt".
                    boolean active = AdEventEngine.getInstance().preempt(adContent);
                    if (!active){
                        AdAnalysis.advertisementLoad(adContent,true,"preempt");
                       return;
                    }

                    bindSplashToView(ksSplashScreenAd, context, adContent, adsContainer);
                }
            }
        });
    }

    /**
     * Wraps a loaded splash so the cache can later show it or report that it lost a bid. The
     * listener reads through ksSplashObj, so it uses the adContent that setAdObject stored there.
     */
    public void addSplashToCache(boolean isCommon, AdContent adContent, int ecpm, KsSplashScreenAd splashScreenAd) {
        KSSplashObj ksSplashObj = new KSSplashObj(isCommon);
        ksSplashObj.splashScreenAd = splashScreenAd;
        ksSplashObj.setAdObject(adContent, ecpm, new SplashAdObj.SplashAdListener() {
            @Override
            public void showAd(Activity activity, ViewGroup adContainer) {
                // For bidding ads, the price is passed to the SDK through setBidEcpm before the
                // view is built.
                if (ksSplashObj.adContent.isBidding()) {
                    ksSplashObj.splashScreenAd.setBidEcpm(ksSplashObj.adContent.getEcpmLevel());
                }
                bindSplashToView(ksSplashObj.splashScreenAd, activity, ksSplashObj.adContent, adContainer);
            }

            @Override
            public void biddingFail(int winCpm, String failInfo) {
                // A lost bid is reported with winEcpm set to this ad's own level from its stored
                // adContent.
                AdExposureFailedReason failInfo_ = new AdExposureFailedReason();
                failInfo_.winEcpm = ksSplashObj.adContent.getEcpmLevel();
                ksSplashObj.splashScreenAd.reportAdExposureFailed(2, failInfo_);
            }
        });
        addSplashToCache(ksSplashObj);
    }

    /**
     * The three-argument form does nothing. Caching goes through the overload that also takes the
     * KsSplashScreenAd.
     */
    @Override
    public void addSplashToCache(boolean isCommon, AdContent adContent, int ecpm) {
    }


    public void bindSplashToView(KsSplashScreenAd splashScreenAd, Context context,
                                 AdContent adContent, ViewGroup adsContainer) {
        try {
            // getView and the steps after it run inside the try block. Any exception, including
            // one from addView, is reported as a load error with code 0 and an empty message.
            View splashView = splashScreenAd.getView(context,
                    new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdShowError(int code, String extra) {
                            AdEventEngine.getInstance().loadAdError(context, adContent, code, extra);
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }

                        @Override
                        public void onAdClicked() {
                            AdEventEngine.getInstance().adClicked(adContent);
                        }

                        @Override
                        public void onAdShowStart() {
                            AdEventEngine.getInstance().adShow(adContent, null, null);
                        }

                        @Override
                        public void onAdShowEnd() {
                            // Both the natural end and a skip count as a close, so adClosed can
                            // come from either callback.
                            AdEventEngine.getInstance().adClosed(adContent);
                        }

                        @Override
                        public void onSkippedAd() {
                            AdEventEngine.getInstance().adClosed(adContent);
                        }
                    });
            // Registers a new KSSplashObj as the splash being shown, before adShowPre and before
            // the view is attached.
            setShowSplashAd(new KSSplashObj(true, adContent, splashScreenAd));
            AdResponse adResponse = new AdResponse(null);
            adResponse.setAdContent(adContent);
            AdEventEngine.getInstance().adShowPre(adContent, null, adResponse);
            // adsContainer must be non-null. A NullPointerException here falls into the catch
            // below and is reported as a load error.
            adsContainer.addView(splashView);
        } catch (Exception e) {
            e.printStackTrace();
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "");
        }
    }
}
