/*
 * Loads one Toutiao feed express ad through loadNativeExpressAd and reports it to a
 * YYTemplateLoadListener. The request is built from the slot's place id and size. The first ad in
 * a non-empty result is wrapped in a TTTemplateFeedObj with fixed metadata and passed to both
 * success callbacks, while errors and empty results go to both failure callbacks.
 */
package com.evveza.ad.newpartner.toutiao.template.feed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.template.YYTemplateLoadListener;

import java.util.List;

public class TTTemplateFeed {

    public void loadAd(Context context, YYAdSlot slot, YYTemplateLoadListener templateLoadListener) {

        // Only one ad is asked for, and the express view size comes straight from the slot without
        // checks; the image size is fixed at 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.adContent.placeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(slot.width, slot.height)
                .setImageAcceptedSize(640, 320)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The failure pair is always called in this order, here with the SDK's code and
                // message.
                templateLoadListener.advertisementLoadFail(msg, slot);
                templateLoadListener.onError(code, msg, slot);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list counts as a failure with code 0 and message "null", so the
                // list.get(0) below never sees an empty list.
                if (list == null || list.size() == 0) {
                    templateLoadListener.advertisementLoadFail("null", slot);
                    templateLoadListener.onError(0, "null", slot);
                    return;
                }
                TTTemplateFeedObj templateObj = new TTTemplateFeedObj(list.get(0), slot);
                // This style value is the only metadata that differs from the banner loader; ecpm
                // is 0 and the request id is empty for every feed ad.
                templateObj.setStyle(15);
                templateObj.setMaterial(3);
                templateObj.setBehavior(0);
                templateObj.setCp("toutiao");
                templateObj.setRequestId("");
                templateObj.setEcpm(0);
                templateLoadListener.advertisementLoadSuccess(templateObj);
                templateLoadListener.onAdLoad(templateObj);
            }
        });
    }
}
