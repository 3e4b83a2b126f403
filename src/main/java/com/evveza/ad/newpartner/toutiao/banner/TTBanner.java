/*
 * Requests native ads for one slot from the openadsdk library and wraps each result in a
 * TTBannerObj for the shared render layer. loadAd builds the request from the slot and then
 * reports through the listener. On failure both the fail and error callbacks fire. On success each
 * wrapped ad is announced on its own, and then the whole list is delivered.
 */
package com.evveza.ad.newpartner.toutiao.banner;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.newpartner.toutiao.TTUtils;

import java.util.ArrayList;
import java.util.List;

public class TTBanner {

    public void loadAd(Context context, YYAdSlot slot, YYAdViewSingleFactory factory, YYNativeLoadListener listener) {
        // A request count of zero or below is raised to 1, so at least one ad is asked for.
        int adCount = slot.adContent.reqCount;
        if (adCount <= 0) {
            adCount = 1;
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(slot.adContent.placeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(slot.width, slot.height)
                .setNativeAdType(1)
                .setAdCount(adCount);

        // Load sequence and prime rit are set together, and only when primeRit is non-empty;
        // otherwise the request carries neither.
        if (!TextUtils.isEmpty(slot.primeRit)) {
            builder.setAdloadSeq(slot.loadSeq).setPrimeRit(slot.primeRit);
        }


        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        ttAdNative.loadNativeAd(builder.build(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.advertisementLoadFail(message, slot);
                listener.onError(code, message, slot);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty result is treated as a failure with code 0, so onAdLoad is never
                // given an empty list.
                if (list == null || list.isEmpty()) {
                    listener.advertisementLoadFail("list empty", slot);
                    listener.onError(0, "list empty", slot);
                    return;
                }
                List<YYNativeResponse> yyNativeList = new ArrayList<>();
                for (TTNativeAd nativeAd : list) {
                    // Every ad gets the same factory, style, cp label toutiao and an ecpm of 0.
                    // Material, behavior and request id are worked out per ad by TTUtils.
                    TTBannerObj bannerObj = new TTBannerObj(nativeAd, slot);
                    bannerObj.setFactory(factory);
                    bannerObj.setStyle(slot.adStyle);
                    bannerObj.setMaterial(TTUtils.getAdMaterial(nativeAd));
                    bannerObj.setBehavior(TTUtils.getBehavior(nativeAd));
                    bannerObj.setCp("toutiao");
                    bannerObj.setRequestId(TTUtils.getRequestId(nativeAd));
                    bannerObj.setEcpm(0);
                    listener.advertisementLoadSuccess(bannerObj);
                    yyNativeList.add(bannerObj);
                }
                listener.onAdLoad(yyNativeList);
            }
        });
    }
}
