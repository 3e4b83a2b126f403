/*
 * Requests one Baidu splash ad and turns its SDK callbacks into AdEventEngine events, wrapping a
 * loaded ad in a ReadPageNewScreenSplashObj that does not render on load and records the SDK's
 * ECPM for bidding. loadAd checks the network and the context, builds the request extras, creates
 * the SplashAd with an anonymous listener and starts the load. On success the listener sends the
 * wrapper to ReadAdPool for the common-pool site, and otherwise calls its showAd, which only
 * publishes a response. The splashAd and readPageScreenSplashObj fields are shared by loadAd and
 * the listener, so calling loadAd again replaces what an earlier listener reads.
 */
package com.evveza.ad.partner.BaiDu.screensplashnew;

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
import com.evveza.ad.newpartner.baidu.BDUtils;
import com.evveza.ad.partner.YYNativeAdType;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;

public class ReadPageNewScreenSplash {

    /**
     * Set in loadAd and cleared by onAdFailed; onADLoaded treats a null here as an "ad is null"
     * error.
     */
    private SplashAd splashAd;

    /**
     * Written only in onADLoaded; no callback in this listener reads it.
     */
    private ReadPageNewScreenSplashObj readPageScreenSplashObj;

    public void loadAd(final Context context, final ViewGroup adContainer, final AdContent adContent, boolean addToCache, final YYAdViewSingleFactory yyAdViewSingleFactory) {
        // The network check comes first, so a disconnected device reports an error even with a
        // null context; a null context with a network returns with no event.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        if (context == null) {
            return;
        }
        // Values of zero or below are sent as the string "3000"; for example, 4000 is sent as
        // "4000".
        int adTimeoutMs = adContent.getLoadTimeout();

        try {
            RequestParameters.Builder requestBuilder = new RequestParameters.Builder();
            requestBuilder.addExtra("timeout", (adTimeoutMs > 0 ? adTimeoutMs : 3000) + "");
            requestBuilder.addExtra("displayDownloadInfo", "true");
            if (YYAdSdk.isShowAdPop()) {
                requestBuilder.addExtra("use_dialog_frame", "true");
            } else {
                requestBuilder.addExtra("use_dialog_frame", "false");
            }
            splashAd = new SplashAd(context, adContent.getPlaceId(), requestBuilder.build(),
                    new SplashInteractionListener() {
                        @Override
                        public void onAdDismissed() {
                            // Every dismissal is reported with no flag check, so if the SDK fires
                            // both a dismissal and a landing-page close, adClosed is reported
                            // twice.
                            AdEventEngine.getInstance().adClosed(adContent);
                        }

                        @Override
                        public void onAdCacheFailed() {
                            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "cache fail");
                        }

                        @Override
                        public void onAdFailed(String reason) {
                            // The ad is destroyed and nulled before the error is reported; an
                            // exception from destroy is caught so the error event still goes out.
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
                            if (splashAd == null) {
                                AdEventEngine.getInstance().loadAdError(context, adContent, 0, "ad is null");
                                return;
                            }
                            AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                            readPageScreenSplashObj = new ReadPageNewScreenSplashObj(splashAd, adContent, yyAdViewSingleFactory);
                            // The ECPM level is read from the loaded SDK ad and converted with
                            // BDUtils.getEcpm before the wrapper is pooled or shown.
                            readPageScreenSplashObj.ecpmLevel = BDUtils.getEcpm(splashAd.getECPMLevel());
                            // Only the "adSplash" style sets a type here; "splash" and any other
                            // style keep the base type.
                            if (TextUtils.equals("adSplash", adContent.getStyle())) {
                                readPageScreenSplashObj.setType(YYNativeAdType.SPLASH);
                            }
                            if (adContent.getSiteId() == AdSite.commonPool){
                                ReadAdPool.getInstance().addAd(context, readPageScreenSplashObj);
                            }else {
                                // addToCache is passed on, but the wrapper's showAd does not use
                                // it.
                                readPageScreenSplashObj.showAd(context, adContainer, addToCache);
                            }
                        }

                        @Override
                        public void onLpClosed() {
                            AdEventEngine.getInstance().adClosed(adContent);
                        }
                    });
            // The bid floor is set before load(); any exception from construction or loading
            // becomes a "load exception" error event.
            splashAd.setBidFloor(adContent.getEcpmLevel());
            splashAd.load();
        } catch (Exception e) {
            e.printStackTrace();
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "load exception");
        }
    }
}
