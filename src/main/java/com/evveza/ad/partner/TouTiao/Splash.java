/*
 * Requests a splash ad sized to its container. Depending on mode, the ad is either bound straight
 * into the container or wrapped in a TTSplashObj and cached for a later show. Binding registers
 * the ad and view with SplashClickEyeManager, records the object as the shown splash, adds the
 * view, calls adShowPre and attaches the interaction listener. When mode is 3, errors and timeouts
 * add an error entry to the cache and an analytics record instead of calling loadAdError.
 */
package com.evveza.ad.partner.TouTiao;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.newpartner.toutiao.TTUtils;
import com.evveza.ad.newpartner.toutiao.zoom.SplashClickEyeManager;
import com.evveza.ad.partner.BaseSplash;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;
import com.evveza.common.YYUtils;

import java.util.HashMap;

/**
 * Splash provider on top of BaseSplash: show() loads, and bindSplashToView() is the single place a
 * loaded ad becomes visible, either directly or through the cached listener.
 */
public class Splash extends BaseSplash {
    /**
     * 显示穿山甲的开屏广告
     */
    private void bindSplashToView(final TTSplashAd ttSplashAdObj, final Activity activity, final ViewGroup adContainer,
                                  final AdContent adContent){
        // The view is fetched once, so the same instance goes to SplashClickEyeManager and into
        // the container.
        View view = ttSplashAdObj.getSplashView();
        initSplashClickEyeData(activity, adContainer, ttSplashAdObj, view);
        // Recorded as the shown splash with needPreempt true before its view enters the container.
        setShowSplashAd(new TTSplashObj(true, adContent, ttSplashAdObj));
        adContainer.addView(view);
        AdResponse response = new AdResponse(null);
        response.setAdContent(adContent);
        // adShowPre fires as soon as the view is added. The later SDK onAdShow triggers adShow
        // with the container and view.
        AdEventEngine.getInstance().adShowPre(adContent, null, response);

        ttSplashAdObj.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdEventEngine.getInstance().adClicked(adContent);
                // The click BI event is sent only when the click-eye support flag was set true by
                // the isSupportSplashClickEye callback.
                if (SplashClickEyeManager.getInstance().isSupportSplashClickEye()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("cp", "tt");
                    YYAdSdk.addBiData("46-1-2", "click", 0, "", map);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AdEventEngine.getInstance().adShow(adContent, adContainer , view);
            }

            // A skip and a countdown ending are both reported as a close.
            @Override
            public void onAdSkip() {
                AdEventEngine.getInstance().adClosed(adContent);
            }

            @Override
            public void onAdTimeOver() {
                AdEventEngine.getInstance().adClosed(adContent);
            }
        });

    }

    /**
     * Left empty; caching goes through the overload below, which also needs the loaded TTSplashAd.
     */
    @Override
    public void addSplashToCache(boolean needPreempt, AdContent adContent, int ecpmLevel) {
    }

    /**
     * Wraps the loaded ad. The listener's showAd binds the stored ad and adContent into whatever
     * activity and container it is given later. biddingFail does nothing.
     */
    public void addSplashToCache(boolean needPreempt, AdContent adContent, int ecpmLevel, TTSplashAd ttSplashAd) {
        final TTSplashObj ttSplashObj = new TTSplashObj(needPreempt);
        ttSplashObj.splashAd = ttSplashAd;
        ttSplashObj.setAdObject(adContent, ecpmLevel, new SplashAdObj.SplashAdListener() {
            @Override
            public void showAd(Activity activity, ViewGroup viewGroup) {
                bindSplashToView(ttSplashObj.splashAd, activity, viewGroup, ttSplashObj.adContent);
            }

            @Override
            public void biddingFail(int price, String winAdnName) {

            }
        });
        // Hands the wrapper to BaseSplash's cache.
        addSplashToCache(ttSplashObj);
    }

    /**
     * 请求穿山甲的开屏广告
     */
    public void show(Context context, TTAdManager ttAdManager, final ViewGroup adContainer, AdContent adContent, final boolean needPreempt, int mode) {
        // A null context returns silently, without an error event.
        if (context == null) {
            return;
        }
        TTAdNative mTTaddNative = ttAdManager.createAdNative(context);
        // The container must already be laid out. A zero width or height, as before layout,
        // reports error -1 and stops.
        int width = adContainer.getWidth();
        int height = adContainer.getHeight();
        if (width <= 0 || height <= 0) {
            AdEventEngine.getInstance().loadAdError(context, adContent, -1, "广告尺寸异常");
            return;
        }
        // The image size is given in the container's pixels, while the express size goes through
        // YYUtils.px2dp.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adContent.getPlaceId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(YYUtils.px2dp(context, width), YYUtils.px2dp(context, height));
        // Load sequence and prime rit are added only when TTUtils.isFitTTAdLoadReq accepts the
        // content.
        if (TTUtils.isFitTTAdLoadReq(adContent)) {
            builder.setAdloadSeq(adContent.ttAdLoadSeq).setPrimeRit(adContent.ttPrimeRit);
        }
        try {
            int loadTimeout = adContent.getLoadTimeout();
            // A timeout of zero or less becomes 3000; for example, getLoadTimeout() of 0 passes
            // 3000 to loadSplashAd.
            if (loadTimeout <= 0) loadTimeout = 3000;
            mTTaddNative.loadSplashAd(builder.build(), new TTAdNative.SplashAdListener() {
                @MainThread
                @Override
                public void onError(int code, String message) {
                    // With mode 3 a failure caches an error entry and logs code_message to
                    // analytics; loadAdError is not called.
                    if (mode == 3) {
                        addErrorSplashToCache(mode, adContent);
                        AdAnalysis.advertisementLoad(adContent, false, code + "_" + message);

                    } else {
                        AdEventEngine.getInstance().loadAdError(context, adContent, code, message);
                    }
                }

                //开屏广告加载超时回调
                @MainThread
                @Override
                public void onTimeout() {
                    if (mode == 3) {
                        addErrorSplashToCache(mode, adContent);
                        AdAnalysis.advertisementLoad(adContent, false, "-1_timeout");
                    } else {
                        AdEventEngine.getInstance().loadAdError(context, adContent, -1, "timeout");
                    }
                }

                @MainThread
                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    int ecpmLevel = adContent.getEcpmLevel();
                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // With mode 3 the ad is cached with needPreempt true, whatever needPreempt was
                    // passed in.
                    if (mode == 3) {
                        addSplashToCache(true, adContent, ecpmLevel, ttSplashAd);
                    } else {
                        // In other modes the ad is dropped if the engine's preempt returns false,
                        // with a "preempt" analytics record. Otherwise it is bound at once, which
                        // needs context to be an Activity.
                        if (!AdEventEngine.getInstance().preempt(adContent)) {
                            AdAnalysis.advertisementLoad(adContent, true, "preempt");//统计抢占
                            return;
                        }
                        bindSplashToView(ttSplashAd, (Activity) context, adContainer, adContent);
                    }
                }
            }, loadTimeout);
        } catch (Exception e){
            // Exceptions from building or starting the load are only printed; no loadAdError is
            // sent for them.
            e.printStackTrace();
        }
    }

    private void initSplashClickEyeData(final Activity activity, ViewGroup adContainer, TTSplashAd ttSplashAd, View view) {
        // A null ad or view returns before any listener or manager registration.
        if (ttSplashAd == null || view == null) {
            return;
        }

        //调用此段代码设置点睛监听
        ttSplashAd.setSplashClickEyeListener(new ISplashClickEyeListener() {
            @Override
            public void onSplashClickEyeAnimationStart() {
                if (SplashClickEyeManager.getInstance().isSupportSplashClickEye()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("cp", "tt");
                    YYAdSdk.addBiData("46-1-1", "show", 0, "", map);
                }
            }

            @Override
            public void onSplashClickEyeAnimationFinish() {

            }

            @Override
            public boolean isSupportSplashClickEye(boolean isSupport) {
                // Stores the SDK's support flag in the manager, which gates both click-eye BI
                // events; the method always returns false.
                SplashClickEyeManager.getInstance().setSupportSplashClickEye(isSupport);
                return false;
            }
        });

        // The manager receives the ad, its splash view and the activity's decor view.
        SplashClickEyeManager.getInstance().setSplashInfo(ttSplashAd, view, activity.getWindow().getDecorView());
    }
}
