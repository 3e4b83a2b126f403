/*
 * Requests one Baidu express interstitial for each call to show and displays it once it is ready,
 * reporting each outcome to AdEventEngine. Each call builds a new ad instance and listener, and
 * must attach both listeners before load is called. The listener's isLoaded flag is set on load
 * and cleared by exposure, click, close, failure, no-ad and landing-page callbacks. A ready ad is
 * shown from a Handler runnable posted 400 ms after onADLoaded or 100 ms after
 * onVideoDownloadSuccess. That runnable shows the ad only if the flag is still set and
 * YYAdSdk.isCanLoad allows it.
 */
package com.evveza.ad.partner.BaiDu;

import android.app.Activity;
import android.os.Handler;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

/**
 * Loads and then shows an express interstitial for the place id in adContent. Each request's
 * listener keeps its own isLoaded flag, so one request's callbacks cannot set or clear the flag
 * that another pending show reads.
 */
public class NativeInterstitial {

    public static void show(final Activity activity, final AdContent adContent) {
        String mCodeId = adContent.getPlaceId();
        // The ad is final so the delayed runnables call isReady and show on this same instance.
        final ExpressInterstitialAd expressInterstitialAd = new ExpressInterstitialAd(activity, mCodeId);//得到广告实例
        final ExpressInterstitialListener expressInterstitialListener = new ExpressInterstitialListener() {
            // Set by onADLoaded and read by both delayed runnables to decide whether a show is
            // still pending; a failed isReady check puts it back to true.
            private boolean isLoaded = false;

            @Override
            public void onADExposureFailed() {
                isLoaded = false;
                AdEventEngine.getInstance().loadAdError(activity, adContent, 0, "onADExposureFailed");
            }

            @Override
            public void onADExposed() {
                isLoaded = false;
                AdEventEngine.getInstance().adShow(adContent, null, null);
            }

            @Override
            public void onADLoaded() {
                isLoaded = true;
                // The second argument is false only for the hotScreenPop site; when isCanLoad
                // refuses, the flag is cleared so onVideoDownloadSuccess schedules no show either.
                if (!YYAdSdk.isCanLoad(activity, adContent.getSiteId() != AdSite.hotScreenPop)) {
                    isLoaded = false;
                    return;
                }
                // After 400 ms the ad is shown only if no other callback cleared the flag in
                // between and the SDK reports the ad ready.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoaded) {
                            if (expressInterstitialAd.isReady()) {
                                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                                // Cleared before show so a runnable posted by
                                // onVideoDownloadSuccess finds the flag false and does not show
                                // the ad a second time.
                                isLoaded = false;
                                // isCanLoad is checked again after the delay; a refusal here skips
                                // the show even though load success was already reported.
                                if (!YYAdSdk.isCanLoad(activity, adContent.getSiteId() != AdSite.hotScreenPop)) {
                                    return;
                                }
                                expressInterstitialAd.show();
                                AdResponse response = new AdResponse(null);
                                response.setAdContent(adContent);
                                AdEventEngine.getInstance().adShowPre(adContent, null, response);
                            } else {
                                // When the ad is not ready, a load error is reported but the flag
                                // stays set, so a later onVideoDownloadSuccess can still schedule
                                // its own show.
                                isLoaded = true;
                                AdEventEngine.getInstance().loadAdError(activity, adContent, 0, "");
                            }
                        }
                    }
                }, 400L);
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Acts only while a load is pending; unlike the onADLoaded path, this one does not
                // report advertisementLoadSuccess before showing.
                if (isLoaded) {
                    if (!YYAdSdk.isCanLoad(activity, adContent.getSiteId() != AdSite.hotScreenPop)) {
                        isLoaded = false;
                        return;
                    }
                    // Same check-then-show sequence as in onADLoaded, with a 100 ms delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLoaded) {
                                if (expressInterstitialAd.isReady()) {
                                    isLoaded = false;
                                    if (!YYAdSdk.isCanLoad(activity, adContent.getSiteId() != AdSite.hotScreenPop)) {
                                        return;
                                    }
                                    expressInterstitialAd.show();
                                    AdResponse response = new AdResponse(null);
                                    response.setAdContent(adContent);
                                    AdEventEngine.getInstance().adShowPre(adContent, null, response);
                                } else {
                                    isLoaded = true;
                                    AdEventEngine.getInstance().loadAdError(activity, adContent, 0, "");
                                }
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                isLoaded = false;
            }

            @Override
            public void onAdClick() {
                isLoaded = false;
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onAdClose() {
                isLoaded = false;
                AdEventEngine.getInstance().adClosed(adContent);
            }

            @Override
            public void onAdFailed(int code, java.lang.String message) {
                isLoaded = false;
                AdEventEngine.getInstance().loadAdError(activity, adContent, code, message);
            }

            @Override
            public void onLpClosed() {
                isLoaded = false;
            }

            @Override
            public void onNoAd(int errCode, String message) {
                isLoaded = false;
                AdEventEngine.getInstance().loadAdError(activity, adContent, errCode, message);
            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

            }
        };
        final ExpressInterstitialAd.InterAdDownloadWindowListener interAdDownloadWindowListener = new ExpressInterstitialAd.InterAdDownloadWindowListener() {
            @Override
            public void adDownloadWindowShow() {
                //下载弹框显示
            }

            @Override
            public void adDownloadWindowClose() {
                //下载弹框关闭
            }

            @Override
            public void onADPermissionShow() {

            }

            @Override
            public void onADPermissionClose() {

            }

            @Override
            public void onADPrivacyClick() {

            }

            @Override
            public void onADPrivacyClose() {

            }
        };

        expressInterstitialAd.setLoadListener(expressInterstitialListener);
        expressInterstitialAd.setDownloadListener(interAdDownloadWindowListener);
        expressInterstitialAd.setDialogFrame(true);
        // Everything after this request runs from the listener callbacks.
        expressInterstitialAd.load();//发起广告请求
    }
}
