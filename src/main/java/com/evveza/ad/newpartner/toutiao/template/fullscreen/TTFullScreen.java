/*
 * Requests one Toutiao full-screen video ad for a YYAdSlot and reports the outcome to a
 * YYFullScreenLoadListener. Only the slot's place id shapes the request; size and orientation are
 * fixed. A loaded ad is wrapped in a TTFullScreenObj with fixed metadata and passed to both
 * success callbacks, and showing it is left to that wrapper.
 */
package com.evveza.ad.newpartner.toutiao.template.fullscreen;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.fullscreen.YYFullScreenLoadListener;

public class TTFullScreen {

    public void loadAd(Context context, YYAdSlot slot, YYFullScreenLoadListener fullScreenLoadListener) {

        // Unlike the banner and feed loaders, the slot's width and height are not used: both sizes
        // are fixed at 1080 by 1920, and no ad count is set.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.adContent.placeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(1080, 1920)
                // vertical orientation
                .setOrientation(1)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Failures call advertisementLoadFail before onError with the SDK's code and
                // message.
                fullScreenLoadListener.advertisementLoadFail(msg, slot);
                fullScreenLoadListener.onError(code, msg, slot);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // The ad is reported as loaded as soon as this callback fires, without waiting for
                // either cache callback below.
                TTFullScreenObj fullScreenObj = new TTFullScreenObj(ttFullScreenVideoAd, slot);
                fullScreenObj.setStyle(12);
                fullScreenObj.setMaterial(3);
                fullScreenObj.setBehavior(0);
                fullScreenObj.setCp("toutiao");
                fullScreenObj.setRequestId("");
                fullScreenObj.setEcpm(0);
                fullScreenLoadListener.advertisementLoadSuccess(fullScreenObj);
                fullScreenLoadListener.onAdLoad(fullScreenObj);
            }

            // Neither cache notification is handled, so nothing in this loader records whether the
            // video has finished caching.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });

    }
}
