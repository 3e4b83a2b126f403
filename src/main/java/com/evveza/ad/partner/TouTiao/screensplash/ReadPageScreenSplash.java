/*
 * Requests a full-screen splash ad from the ad SDK, sized to the screen minus a 60 dp strip. The
 * loaded ad either goes into the shared read-page pool or is handed over for display at once.
 * loadAd first checks connectivity and size, and reports early failures through
 * AdEventEngine.loadAdError. The SDK listener then reports errors, timeouts and load success
 * through the same engine. A loaded ad is wrapped in ReadPageScreenSplashObj and tagged as a
 * splash when the content style is "adSplash". It is pooled when the site is the common pool and
 * shown otherwise.
 */
package com.evveza.ad.partner.TouTiao.screensplash;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.blankj.utilcode.util.NetworkUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.YYNativeAdType;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.pool.ReadAdPool;
import com.evveza.common.YYUtils;
import com.evveza.common.util.ScreenUtils;

public class ReadPageScreenSplash {

    public void loadAd(final Context context, TTAdManager ttAdManager, final ViewGroup viewGroup, final AdContent adContent, final YYAdViewSingleFactory factory) {
        // Connectivity is checked before anything else, so an offline call reports code 0 with
        // "network error" without creating an SDK object.
        if (!NetworkUtils.isConnected()) {
            AdEventEngine.getInstance().loadAdError(context,adContent,0,"network error");
            return;
        }
        if (context == null) {
            return;
        }
        TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
        int width = ScreenUtils.getScreenWidth(context);
        // Height leaves 60 dp free at the bottom. For example, a 1080x2340 px screen at density 3
        // gives 2340 - 180 = 2160 px.
        int height = ScreenUtils.getScreenHeight(context) - YYUtils.dp2px(context,60.0f);
        // A zero or negative size, such as a screen shorter than the 60 dp strip, aborts with code
        // -1 instead of sending a request with an impossible size.
        if (width <= 0 || height <= 0) {
            AdEventEngine.getInstance().loadAdError(context,adContent,-1,"广告尺寸异常");
            return;
        }
        // Both flip flags are set on the shared AdContent before the request, so they stay set
        // whether the load later succeeds or fails.
        adContent.setFlipSwitch(1); //启用翻转功能
        adContent.setFlipSwitchV(1); //启用竖屏翻转功能

        // The image size is given in px and the template size in dp, both converted from the same
        // width and height, so the two request forms describe one area.
        AdSlot adSlot = new AdSlot.Builder()
                // 广告位ID
                .setCodeId(adContent.getPlaceId())
                // 支持DeepLink
                .setSupportDeepLink(true)

                /** 穿山甲  开屏广告请求方式选择 **/
                .setAdLoadType(TTAdLoadType.LOAD)

                /** 穿山甲  开屏广告尺寸选择，单位px **/
                .setImageAcceptedSize(width, height)

                /** 穿山甲  模板广告尺寸，单位dp **/
                .setExpressViewAcceptedSize(
                        YYUtils.px2dp(context,width),
                        YYUtils.px2dp(context,height)
                )

                .build();
        try {
            // A non-positive timeout falls back to 3000 ms, which is passed as the last argument
            // of loadSplashAd.
            int timeout = adContent.getLoadTimeout();
            if (timeout <= 0) {
                timeout = 3000;
            }
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @MainThread
                @Override
                public void onError(int code, String msg) {
                    AdEventEngine.getInstance().loadAdError(context,adContent,code,msg);
                }


                @MainThread
                @Override
                public void onTimeout() {
                    // A timeout is reported as code -1 with "timeout", apart from the SDK codes
                    // passed through onError.
                    AdEventEngine.getInstance().loadAdError(context,adContent,-1,"timeout");
                }

                @MainThread
                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    // Success is reported before the wrapper is built, so it is counted whether
                    // the ad is pooled or shown.
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    ReadPageScreenSplashObj readPageScreenSplashObj = new ReadPageScreenSplashObj(ad,adContent,factory);
                    if ("adSplash".equals(adContent.getStyle())) {
                        readPageScreenSplashObj.setType(YYNativeAdType.SPLASH);
                    }
                    // Pool-site ads are stored in ReadAdPool for later use. Any other site calls
                    // showAd right away, which in ReadPageScreenSplashObj only hands the ad to the
                    // engine for rendering.
                    if (adContent.getSiteId() == AdSite.commonPool) {
                        ReadAdPool.getInstance().addAd(context,readPageScreenSplashObj);
                    } else {
                        readPageScreenSplashObj.showAd(context,viewGroup);
                    }
                }
            },timeout);
        } catch (Exception e) {
            // Only exceptions thrown while starting the request land here; they are printed and
            // swallowed, so no loadAdError is reported for them.
            e.printStackTrace();
        }

    }
}
