/*
 * Requests one Baidu splash ad for a placement and turns its SDK callbacks into AdEventEngine
 * events. loadAd checks the network and the context, builds the request extras, creates the
 * SplashAd with an anonymous listener and starts the load; results arrive later through that
 * listener. On a successful load the listener wraps the ad in a ReadPageScreenSplashObj and either
 * hands it to ReadAdPool or shows it at once. The splashAd and readPageScreenSplashObj fields are
 * shared by loadAd and the listener, so calling loadAd again on the same instance replaces the
 * references an earlier listener reads.
 */
package com.evveza.ad.partner.BaiDu.screensplash;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.YYNativeAdType;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

public class ReadPageScreenSplash {

    /**
     * Set in loadAd and cleared in onAdFailed; onADLoaded reads it, so if a failure has already
     * nulled it, a later load callback becomes an "ad is null" error.
     */
    private SplashAd splashAd;

    /**
     * Stays null until onADLoaded runs; the dismiss and landing-page-close callbacks read its
     * splashAdClose flag to decide whether to report a close.
     */
    private ReadPageScreenSplashObj readPageScreenSplashObj;

    public void loadAd(final Context context, final ViewGroup adContainer, final AdContent adContent, boolean addToCache, final YYAdViewSingleFactory yyAdViewSingleFactory) {
        // The network check runs before the null-context check, so a disconnected device reports
        // "network error" even when context is null, while a null context with a network returns
        // with no event at all.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        if (context == null) {
            return;
        }
        // A timeout of zero or less falls back to 3000 ms: getLoadTimeout() of 0 sends "3000", and
        // 5000 sends "5000".
        int adTimeoutMs = adContent.getLoadTimeout();

        try {
            RequestParameters.Builder requestBuilder = new RequestParameters.Builder();
            requestBuilder.addExtra("timeout", (adTimeoutMs > 0 ? adTimeoutMs : 3000) + "");
            requestBuilder.addExtra("displayDownloadInfo", "true");
            // use_dialog_frame carries YYAdSdk.isShowAdPop() as the text "true" or "false".
            if (YYAdSdk.isShowAdPop()) {
                requestBuilder.addExtra("use_dialog_frame", "true");
            } else {
                requestBuilder.addExtra("use_dialog_frame", "false");
            }
            splashAd = new SplashAd(context, adContent.getPlaceId(), requestBuilder.build(),
                    new SplashInteractionListener() {
                        @Override
                        public void onAdDismissed() {
                            // A close is reported unless the wrapper exists and its splashAdClose
                            // flag is set; once the cached splash's closeAd has run, SDK
                            // dismissals are no longer reported here.
                            if (readPageScreenSplashObj == null || !readPageScreenSplashObj.splashAdClose){
                                AdEventEngine.getInstance().adClosed(adContent);
                            }
                        }

                        @Override
                        public void onAdCacheFailed() {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "cache fail");
                        }

                        @Override
                        public void onAdFailed(String reason) {
                            // The ad is destroyed and cleared before the error is reported, and
                            // any exception from destroy is caught so the error event is still
                            // sent.
                            if (splashAd != null) {
                                try {
                                    splashAd.destroy();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                                splashAd = null;
                            }

                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, reason);
                        }

                        @Override
                        public void onAdPresent() {
                            AdEventEngine.getInstance().adShow(adContent, adContainer, null);
                        }

                        @Override
                        public void onAdCacheSuccess() {

                        }

                        @Override
                        public void onAdClick() {
                            AdEventEngine.getInstance().adClicked(adContent);
                        }

                        @Override
                        public void onADLoaded() {
                            // splashAd can be null here if onAdFailed has already run for this
                            // load.
                            if (splashAd == null) {
                                AdEventEngine.getInstance().loadAdError(context, adContent, 0, "ad is null");
                                return;
                            }
                            AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                            // advertisementLoadSuccess fires before routing. Style "adSplash" maps
                            // to SPLASH and "splash" to BD_SPLASH; any other style keeps whatever
                            // type the base constructor set.
                            readPageScreenSplashObj = new ReadPageScreenSplashObj(splashAd, adContent, yyAdViewSingleFactory);
                            if (TextUtils.equals("adSplash", adContent.getStyle())) {
                                readPageScreenSplashObj.setType(YYNativeAdType.SPLASH);
                            } else if (TextUtils.equals("splash", adContent.getStyle())) {
                                readPageScreenSplashObj.setType(YYNativeAdType.BD_SPLASH);
                            }
                            // Ads for the common-pool site are stored for later and not shown now;
                            // other sites go through showAd, where addToCache picks the cache path
                            // or an immediate render.
                            if (adContent.getSiteId() == AdSite.commonPool){
                                ReadAdPool.getInstance().addAd(context, readPageScreenSplashObj);
                            }else {
                                readPageScreenSplashObj.showAd(context, adContainer, addToCache);
                            }
                        }

                        @Override
                        public void onLpClosed() {
                            if (readPageScreenSplashObj == null || !readPageScreenSplashObj.splashAdClose) {
                                AdEventEngine.getInstance().adClosed(adContent);
                            }
                        }
                    });
            // The bid floor is set before load(); any exception from building or loading the ad is
            // reported as "load exception" instead of propagating.
            splashAd.setBidFloor(adContent.getEcpmLevel());
            splashAd.load();
        } catch (Exception e) {
            e.printStackTrace();
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "load exception");
        }
    }
}
