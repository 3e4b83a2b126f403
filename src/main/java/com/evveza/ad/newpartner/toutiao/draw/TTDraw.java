/*
 * Requests draw feed ads from the bytedance SDK and wraps each returned TTDrawFeedAd in a
 * TTDrawObj for the caller's listener. It first builds an SDK AdSlot from the YYAdSlot's place id,
 * image size, ad count and optional prime rit settings. An SDK error or an empty result is
 * reported as advertisementLoadFail followed by onError. On success, each wrapped ad goes to
 * advertisementLoadSuccess as soon as it is built, and the full list goes to onAdLoad after the
 * loop.
 */
package com.evveza.ad.newpartner.toutiao.draw;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.toutiao.TTUtils;

import java.util.ArrayList;
import java.util.List;

public class TTDraw {
    /**
     * Draw广告加载
     */
    public void loadAd(Context context, YYAdSlot slot, YYAdViewSingleFactory factory, YYNativeLoadListener listener) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建广告请求参数AdSlot
        int reqCount = slot.adContent.reqCount > 0 ? slot.adContent.reqCount : 1;
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(slot.adContent.placeId)
                .setImageAcceptedSize(slot.width, slot.height)
                .setAdCount(reqCount);
        // Load sequence and prime rit are set together and only when primeRit is non-empty;
        // otherwise the slot carries neither value.
        if (!TextUtils.isEmpty(slot.primeRit)) {
            slotBuilder.setAdloadSeq(slot.loadSeq).setPrimeRit(slot.primeRit);
        }
        AdSlot adSlot = slotBuilder.build();
        //请求Draw广告，加载到广告后封装为原生广告对象
        ttAdManager.createAdNative(context).loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.advertisementLoadFail(message, slot);
                listener.onError(code, message, slot);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // A null or empty list is turned into a failure with code 0 and the message "list
                // empty", so the listener never gets an empty success.
                if (list == null || list.isEmpty()) {
                    listener.advertisementLoadFail("list empty", slot);
                    listener.onError(0, "list empty", slot);
                    return;
                }
                List<YYNativeResponse> responses = new ArrayList<>();
                for (TTDrawFeedAd ad : list) {
                    TTDrawObj obj = new TTDrawObj(ad, slot);
                    obj.setFactory(factory);
                    obj.setStyle(slot.adStyle);
                    obj.setMaterial(TTUtils.getAdMaterial(ad));
                    obj.setBehavior(TTUtils.getBehavior(ad));
                    obj.setCp("toutiao");
                    obj.setRequestId(TTUtils.getRequestId(ad));
                    // Every wrapped ad gets an eCPM of 0, whatever the SDK returned.
                    obj.setEcpm(0);
                    listener.advertisementLoadSuccess(obj);
                    responses.add(obj);
                }
                listener.onAdLoad(responses);
            }
        });
    }
}
