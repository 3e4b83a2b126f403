package com.evveza.ad.partner.TouTiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdResponse;

import java.util.List;

/**
 * Loads one TouTiao express banner as large as the container gives; like {@link NativeExpressAd}
 * it is handed on for display only after render succeeds.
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
                bindAdListener(ad, adContent);
                ad.render();
            }
        });
    }

    private static void bindAdListener(TTNativeExpressAd ad, final AdContent adContent) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdEventEngine.getInstance().adClicked(adContent);
            }

            @Override
            public void onAdShow(View view, int type) {
                AdEventEngine.getInstance().adShow(adContent, null, view);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdEventEngine.getInstance().loadAdError(view.getContext(), adContent, code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdResponse response = new AdResponse(view);
                response.setAdContent(adContent);
                AdEventEngine.getInstance().adShowPre(adContent, null, response);
            }
        });
    }
}
