/*
 * Works out an express ad size for the ad's site from the engine's view size and the screen, then
 * loads one Pangle express ad, renders it and forwards its events to AdEventEngine. Sizes are
 * checked before any request, and an unusable size is reported as code -1 with no load attempted.
 * After loading, the first ad gets the listener from bindAdListener and is rendered. The rendered
 * view reaches the engine through adShowPre only on render success, not on load.
 */
package com.evveza.ad.partner.TouTiao;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdEventHandler;
import com.evveza.ad.service.AdResponse;
import com.evveza.common.util.ScreenUtils;

import java.util.List;

public class NativeExpressAd {

    private final static String TAG = "NativeExpressAd";

    public static void show(final Context context, TTAdManager ttAdManager, final ViewGroup group, final AdContent adContent
    ) {
        // A null size, or a width or height of 0 or less, stops the request with error -1.
        final AdEventHandler.AdViewSize sizes = AdEventEngine.getInstance().adViewSize(adContent, group);
        // 获取不到有效尺寸时直接报错
        if (sizes == null || sizes.width <= 0 || sizes.height <= 0) {
            AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
            return;
        }

        // 40 dp of horizontal margin in total. For example, a 1080 px screen at density 3 is 360
        // dp, giving an express width of 320 dp.
        int padding = 10 + 10 + 10 + 10;
        // 考虑边距
        float expressWidth = ConvertUtils.px2dp(ScreenUtils.getScreenWidth(context)) - padding;
        if (expressWidth <= 0) {
            AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
            return;
        }
        float expressHeight = sizes.height;
        TTAdManager adManager = ttAdManager;
        AdSlot adSlot;
        // For the vertical reading-page case, the width loses another 26 dp and the height is the
        // screen height in dp minus 160. If that is narrower than 0.56, the height is cut to width
        // / 0.56. Take a 360x780 dp screen: width is 294 and height is 620. 294/620 ≈ 0.47 < 0.56,
        // so the height becomes 525. Both tests on the next line are the same check for a positive
        // height.
        if (adContent.getSiteId() == AdSite.readPageScreen && adContent.getSizeType() == 2) {
            // 竖流视频模版广告
            expressWidth -= 13 + 13;
            expressHeight = ConvertUtils.px2dp(ScreenUtils.getScreenHeight(context)) - 160;
            if (expressWidth / expressHeight < 0.56f || expressHeight * 0.56f > expressWidth) {
                expressHeight = expressWidth / 0.56f;
            }
            if (expressWidth <= 0 || expressHeight <= 0) {
                AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
                return;
            }
            adSlot = new AdSlot.Builder()
                    .setCodeId(adContent.getPlaceId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(640, 320)
                    .build();
        } else if (adContent.getSiteId() == AdSite.readPageScreen) {
            // Other reading-page ads use a fixed height of 278 dp with the screen-derived width.
            expressHeight = 278;
            adSlot = new AdSlot.Builder()
                    .setCodeId(adContent.getPlaceId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(640, 320)
                    .build();
        } else if (adContent.getSiteId() == AdSite.bookShelfCover) {
            // 对子页面进行特殊逻辑尺寸处理
            if (sizes.height <= 3) {
                // The height has 3 subtracted below, so heights of 3 or less would leave zero or
                // negative.
                AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
                return;
            }
            // The bookshelf slot uses the engine's width rather than the screen-derived width.
            adSlot = new AdSlot.Builder()
                    .setCodeId(adContent.getPlaceId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(sizes.width, expressHeight - 3)
                    .setImageAcceptedSize(640, 320)
                    .build();
        } else {
            // All other sites use the screen-derived width and the engine's height.
            adSlot = new AdSlot.Builder()
                    .setCodeId(adContent.getPlaceId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(640, 320)
                    .build();
        }

        TTAdNative tTAdNative = adManager.createAdNative(context);
        tTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK error code is passed through here. The empty-list case below reports
                // code 0 instead.
                AdEventEngine.getInstance().loadAdError(context, adContent, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, 0, "onNativeAdLoad 0");
                    return;
                }
                AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                // Only the first ad is used, matching setAdCount(1).
                TTNativeExpressAd ad = ads.get(0);
                bindAdListener(ad, adContent);
                // Render is called only after the listener is bound, so onRenderSuccess and
                // onRenderFail always reach it.
                ad.render();
            }
        });
    }

    /**
     * Package-private and static, so other classes in this package can reuse the same event
     * routing.
     */
    static void bindAdListener(TTNativeExpressAd ad, final AdContent adContent) {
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
                // Render failures use the failed view's context, since no context is captured
                // here.
                AdEventEngine.getInstance().loadAdError(view.getContext(), adContent, code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view is wrapped and passed to adShowPre, which is the point where
                // it is handed over for display.
                AdResponse response = new AdResponse(view);
                response.setAdContent(adContent);
                AdEventEngine.getInstance().adShowPre(adContent, null, response);
            }
        });
    }

    private static void bindDislike(final Context context, TTNativeExpressAd ad) {
        // Every dislike callback is empty, and the context must be an Activity for this cast.
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
