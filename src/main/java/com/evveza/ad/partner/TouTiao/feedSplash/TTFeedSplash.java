/*
 * Requests a feed-format ad from the ByteDance ad SDK and turns it into a splash ad. loadAd checks
 * connectivity, builds an AdSlot sized to the screen, and hands the first ad from the SDK callback
 * to a TTFeedSplashObj. In mode 3 that object gets a show listener and goes into the splash cache
 * through BaseSplash. In mode 3 an empty result or an SDK error instead puts an error entry in
 * that cache and reports the failure. In other modes the callbacks keep nothing and report
 * nothing.
 */
package com.evveza.ad.partner.TouTiao.feedSplash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.newpartner.toutiao.TTUtils;
import com.evveza.ad.partner.BaseSplash;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.temp.YYFeedSplashView;
import com.evveza.common.YYScreenUtil;

import java.util.List;

public class TTFeedSplash extends BaseSplash {
    public void loadAd(Context context, AdContent adContent, int mode) {
        // Offline requests fail at once through the event engine with code 0, and no SDK call is
        // made.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, "network error");
            return;
        }
        // A zero or negative request count is raised to 1, so setAdCount asks for at least one ad;
        // a count of 3 passes through unchanged.
        if (adContent.reqCount <= 0) {
            adContent.reqCount = 1;
        }
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adContent.getPlaceId()).setSupportDeepLink(true).setImageAcceptedSize(YYScreenUtil.getWidth(context), YYScreenUtil.getHeight(context)).setAdCount(adContent.reqCount);
        // The load sequence and prime placement are attached only when TTUtils accepts this
        // content for them.
        if (TTUtils.isFitTTAdLoadReq(adContent)) {
            builder.setAdloadSeq(adContent.ttAdLoadSeq).setPrimeRit(adContent.ttPrimeRit);
        }
        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(builder.build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    if (mode == 3) {
                        TTFeedSplash.this.addErrorSplashToCache(mode, adContent);
                        AdAnalysis.advertisementLoad(adContent, false, "list null");
                        return;
                    }
                    return;
                }
                // Only the first ad is used, even when reqCount asked for more.
                TTFeedAd feedAd = list.get(0);
                // The level is read once and reused both as the real eCPM level and for
                // setAdObject, so both see the same value.
                final int ecpmLevel = adContent.getEcpmLevel();
                final TTFeedSplashObj feedSplashObj = new TTFeedSplashObj(true);
                feedSplashObj.adContent = adContent;
                feedSplashObj.setNativeAd(feedAd);
                feedSplashObj.materialType = TTUtils.getAdMaterial(feedAd);
                feedSplashObj.isRenderSelf = true;
                if (mode == 3) {
                    adContent.setRealEcpmLevel(ecpmLevel);
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    feedSplashObj.setAdObject(adContent, ecpmLevel, new SplashAdObj.SplashAdListener() {

                        @Override
                        public void biddingFail(final int code, final String msg) {
                        }

                        @Override
                        public void showAd(Activity activity, ViewGroup viewGroup) {
                            final TTFeedSplashObj splashObj = feedSplashObj;
                            final AdContent content = adContent;
                            // The view is built only when the host asks to show, and its close
                            // callback reports adClosed for this content.
                            new YYFeedSplashView(activity, splashObj, viewGroup,
                                    () -> AdEventEngine.getInstance().adClosed(content));
                            // Records this object as the shown splash before adShowPre; the
                            // AdResponse built from null carries only the content, with no view.
                            TTFeedSplash.this.setShowSplashAd(feedSplashObj);
                            AdResponse adResponse = new AdResponse(null);
                            adResponse.setAdContent(feedSplashObj.adContent);
                            AdEventEngine.getInstance().adShowPre(feedSplashObj.adContent, null, adResponse);
                        }
                    });
                    // The object enters the cache only after its listener is set, so any cached
                    // entry already knows how to show itself.
                    TTFeedSplash.this.addSplashToCache(feedSplashObj);
                }
            }

            @Override
            public void onError(int code, String msg) {
                int currentMode = mode;
                if (currentMode == 3) {
                    TTFeedSplash.this.addErrorSplashToCache(currentMode, adContent);
                    AdAnalysis.advertisementLoad(adContent, false, msg);
                }
            }
        });
    }
}
