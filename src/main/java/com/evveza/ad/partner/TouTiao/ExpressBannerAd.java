package com.evveza.ad.partner.TouTiao;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;

import java.util.List;

/**
 * Loads one TouTiao express banner as large as the container gives; with the listener of
 * {@link NativeExpressAd} it is handed on for display only after render succeeds.
 */
public class ExpressBannerAd {

    public static void show(final Context context, TTAdManager ttAdManager, final ViewGroup group, final AdContent adContent) {
        final AdEventHandler.AdViewSize sizes = AdEventEngine.getInstance().adViewSize(adContent, group);
        if (sizes == null || sizes.width <= 0 || sizes.height <= 0) {
            AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adContent.getPlaceId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ConvertUtils.px2dp(sizes.width), ConvertUtils.px2dp(sizes.height))
                .setImageAcceptedSize(640, 100)
                .build();
        TTAdNative tTAdNative = ttAdManager.createAdNative(context);
        tTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdEventEngine.getInstance().loadAdError(context, adContent, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "onNativeAdLoad 0");
                    return;
                }
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                TTNativeExpressAd ad = ads.get(0);
                NativeExpressAd.bindAdListener(ad, adContent);
                ad.render();
            }
        });
    }
}
