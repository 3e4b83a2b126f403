/*
 * Loads one native unified ad from the com.qq.e SDK and wraps it as a self-rendered splash object
 * for the splash cache. loadAd builds a NativeUnifiedAD whose listener turns the first returned ad
 * into a GDTFeedSplashObj, records its price and caches it, then sets video length limits and
 * requests the ads. The SplashAdListener attached to the object runs later, when the cache chooses
 * to show or reject it: showing builds a YYFeedSplashView, marks the ad as shown, sends a bidding
 * win notice and fires adShowPre, while rejection sends a loss notice.
 */
package com.evveza.ad.partner.GuangDianTong.feedSplash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.newpartner.guangdiantong.GDTUtils;
import com.evveza.ad.partner.BaseSplash;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.temp.YYFeedSplashView;

import java.util.List;

public class GDTFeedSplash extends BaseSplash {
    /**
     * Only type 3 gets any reporting or caching: for any other type a failure is silent, and a
     * loaded ad is built but never reaches the cache.
     */
    public void loadAd(Context context, AdContent adContent, int type) {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, adContent.getPlaceId(),
                new NativeADUnifiedListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        if (type == 3) {
                            addErrorSplashToCache(type, adContent);
                            AdAnalysis.advertisementLoad(adContent, false, adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> list) {
                        // An empty or null list is handled like a no-ad failure, with the reason
                        // text "list null".
                        if (list == null || list.isEmpty()) {
                            if (type == 3) {
                                addErrorSplashToCache(type, adContent);
                                AdAnalysis.advertisementLoad(adContent, false, "list null");
                            }
                            return;
                        }

                        // Only the first ad is used, even when reqCount asked for more.
                        NativeUnifiedADData adData = list.get(0);
                        // Price choice: a bidding placement keeps the SDK's eCPM and a non-bidding
                        // one uses the configured level, e.g. getECPM 500 with bidding gives 500,
                        // while a configured level of 300 without bidding gives 300 whatever the
                        // SDK reports.
                        int ecpmLevel = adData.getECPM();
                        if (!adContent.isBidding()) {
                            ecpmLevel = adContent.getEcpmLevel();
                        }
                        GDTFeedSplashObj gdtFeedSplashObj = new GDTFeedSplashObj(true);
                        gdtFeedSplashObj.adContent = adContent;
                        gdtFeedSplashObj.nativeAd = adData;
                        gdtFeedSplashObj.materialType = GDTUtils.getAdMaterial(adData);
                        // Marked self-rendered because the app draws the ad itself through
                        // YYFeedSplashView instead of an SDK view.
                        gdtFeedSplashObj.isRenderSelf = true;
                        if (type == 3) {
                            // The chosen price is stored on adContent before the load-success
                            // event is sent.
                            adContent.setRealEcpmLevel(ecpmLevel);
                            AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                            gdtFeedSplashObj.setAdObject(adContent, ecpmLevel, new SplashAdObj.SplashAdListener() {
                                @Override
                                public void showAd(Activity activity, ViewGroup adViewGroup) {
                                    // The view's close callback reports the close through
                                    // adClosed.
                                    new YYFeedSplashView(activity, gdtFeedSplashObj, adViewGroup,
                                            () -> AdEventEngine.getInstance().adClosed(adContent));
                                    setShowSplashAd(gdtFeedSplashObj);
                                    // A win notice is sent only for bidding placements, and it
                                    // carries the object's ecpmLevel.
                                    if (gdtFeedSplashObj.adContent.isBidding()) {
                                        adData.sendWinNotification(gdtFeedSplashObj.ecpmLevel);
                                    }
                                    AdResponse adResponse = new AdResponse(null);
                                    adResponse.setAdContent(gdtFeedSplashObj.adContent);
                                    AdEventEngine.getInstance().adShowPre(gdtFeedSplashObj.adContent, null, adResponse);
                                }

                                @Override
                                public void biddingFail(int type, String reason) {
                                    if (type == 0) {
                                        adData.sendLossNotification(gdtFeedSplashObj.ecpmLevel, 1, "");
                                    } else if (type == 1) {
                                        adData.sendLossNotification(gdtFeedSplashObj.ecpmLevel, 2, "");
                                    }
                                }
                            });
                            // The ad is cached only after its listener is attached, so a cached ad
                            // can always be shown or rejected.
                            addSplashToCache(gdtFeedSplashObj);
                        }
                    }
                });
        // Video ads are limited to lengths from 5 to 60 seconds.
        nativeUnifiedAD.setMaxVideoDuration(60);
        nativeUnifiedAD.setMinVideoDuration(5);
        // A zero or negative request count is raised to 1, so at least one ad is always requested.
        if (adContent.reqCount <= 0) {
            adContent.reqCount = 1;
        }
        nativeUnifiedAD.loadData(adContent.reqCount);
    }
}
