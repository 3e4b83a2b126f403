/*
 * Requests one full-screen video ad through the bytedance open ad SDK and gives it to the caller
 * wrapped in a TTInterstitialObj. loadAd first sets the SDK theme status from the slot's
 * night-mode flag. It then builds an SDK AdSlot from the caller's YYAdSlot and starts an
 * asynchronous load. The SDK listener either forwards the error with the original slot or wraps
 * the ad, stamps fixed metadata on it and passes it to onAdLoad. Caching callbacks do nothing.
 */
package com.evveza.ad.newpartner.toutiao.template.insert;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;

public class TTInterstitial {

    public void loadAd(Context context, YYAdSlot adSlot, YYInsertLoadListener listener) {
        // The value is chosen before the request is built: 1 when the slot is in night mode, 0
        // otherwise. It is set on the SDK's shared ad manager rather than on this request.
        if (adSlot.isNightMode) {
            TTAdSdk.getAdManager().setThemeStatus(1);
        } else {
            TTAdSdk.getAdManager().setThemeStatus(0);
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);

        // Only one ad is asked for. The placement id comes from the slot's adContent, and the
        // express view size is the slot's own width and height, passed through unchanged.
        AdSlot ttAdSlot = new AdSlot.Builder()
                .setCodeId(adSlot.adContent.placeId)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(adSlot.width, adSlot.height)
                .build();
        adNative.loadFullScreenVideoAd(ttAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The original YYAdSlot goes back with the SDK's code and message, so the caller
                // can tell which request failed.
                listener.onError(code, msg, adSlot);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // The wrapper holds both the SDK ad and the slot. Every ad from this loader gets
                // the same values: style 13, material 3, behavior 0, eCPM 0, cp "toutiao" and an
                // empty request id.
                TTInterstitialObj ttInterstitialObj = new TTInterstitialObj(ttFullScreenVideoAd, adSlot);
                ttInterstitialObj.setStyle(13);
                ttInterstitialObj.setMaterial(3);
                ttInterstitialObj.setBehavior(0);
                ttInterstitialObj.setEcpm(0);
                ttInterstitialObj.setCp("toutiao");
                ttInterstitialObj.setRequestId("");
                listener.onAdLoad(ttInterstitialObj);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }
}
