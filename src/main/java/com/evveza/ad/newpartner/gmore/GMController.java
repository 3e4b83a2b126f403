/*
 * Connects the app's ad layer to the GM mediation SDK. init(Context) starts the SDK, and the
 * common-pool, read-page banner and read-page screen loaders pass each request to NativeFeedAd
 * together with this controller's view factory. When the SDK's settings config has not loaded yet,
 * each of those loaders registers a GMSettingConfigCallback whose configLoad unregisters it and
 * then runs the same load. Pending banner and screen requests are held one per kind in fields,
 * pool requests pile up in a list, and release() unregisters whatever is still pending.
 */
package com.evveza.ad.newpartner.gmore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.fullscreen.YYFullScreenLoadListener;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.reward.YYRewardLoadListener;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;
import com.evveza.ad.base.v2.response.template.YYTemplateLoadListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.newpartner.base.BaseAdController;
import com.evveza.ad.newpartner.gmore.feed.GMFeed;
import com.evveza.ad.partner.GroMore.feed.NativeFeedAd;
import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.List;

public class GMController extends BaseAdController {

    /**
     * Holds every pool callback still waiting for config; an entry leaves when its own configLoad
     * runs or when release() clears the list.
     */
    private final List<GMSettingConfigCallback> mPoolSettingCallbacks = new ArrayList<>();
    /**
     * A single slot: a banner request made before config loads replaces and unregisters the
     * previous pending one, so only the latest banner container is filled.
     */
    private GMSettingConfigCallback mBannerSettingCallback;
    /**
     * Same single-slot rule as the banner callback, applied to read-page screen requests.
     */
    private GMSettingConfigCallback mScreenSettingCallback;

    @Override
    public YYAdViewSingleFactory createViewFactory() {
        // Builds a new GMViewFactory on every call.
        return new GMViewFactory();
    }

    @Override
    public void init(String appID) {

    }

    /**
     * The app name comes from YYUtils and debug is off; the loaders below check the SDK's settings
     * config through configLoadSuccess after this initialization.
     */
    public void init(Context context) {
        String appName = YYUtils.getAppName(context);
        GMMediationAdSdk.initialize(context, new GMAdConfig.Builder()
                .setAppId("YOUR_GMORE_APP_ID")
                .setAppName(appName)
                .setDebug(false)
                .build());
    }

    @Override
    public void release() {
        // The base release runs first, then every callback still registered with the SDK is
        // removed so none can start a load after release.
        super.release();
        if (mBannerSettingCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mBannerSettingCallback);
            mBannerSettingCallback = null;
        }
        if (mScreenSettingCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mScreenSettingCallback);
            mScreenSettingCallback = null;
        }
        // Each pending pool callback must be unregistered before the list is cleared; clearing
        // alone would leave them registered with the SDK.
        for (GMSettingConfigCallback callback : mPoolSettingCallbacks) {
            GMMediationAdSdk.unregisterConfigCallback(callback);
        }
        mPoolSettingCallbacks.clear();
    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        // Feed ads go straight to GMFeed, with no config check and no deferred callback, unlike
        // the three loaders below.
        new GMFeed().loadAd(context, adSlot, factory(), listener);
    }

    @Override
    public void loadCommonPool(Context context, AdContent adContent, ViewGroup adViewGroup) {
        super.loadCommonPool(context, adContent, adViewGroup);
        // 全局公共信息流共用接口
        if (GMMediationAdSdk.configLoadSuccess()) {
            NativeFeedAd nativeFeedAd = new NativeFeedAd();
            nativeFeedAd.loadAd(context, adContent, adViewGroup, factory());
        } else {
            // The callback captures this call's context, adContent and adViewGroup, so the
            // deferred load fills the container passed here. Each pool request keeps its own
            // callback until the config loads.
            GMSettingConfigCallback poolSettingCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);//首次加载完成后，移除setting加载成功的监听回调。
                    // Dropping the entry keeps release() from unregistering a callback that has
                    // already run.
                    mPoolSettingCallbacks.remove(this);
                    NativeFeedAd nativeFeedAd = new NativeFeedAd();
                    nativeFeedAd.loadAd(context, adContent, adViewGroup, factory());
                }
            };
            // Added to the list before registering, so release() can find the callback even if
            // config never loads.
            mPoolSettingCallbacks.add(poolSettingCallback);
            GMMediationAdSdk.registerConfigCallback(poolSettingCallback);
        }
    }

    @Override
    public void loadReadPageBanner(Activity activity, AdContent adContent, ViewGroup adViewGroup) {
        super.loadReadPageBanner(activity, adContent, adViewGroup);
        // 全局公共Banner共用接口
        if (GMMediationAdSdk.configLoadSuccess()) {
            NativeFeedAd nativeFeedAd = new NativeFeedAd();
            nativeFeedAd.loadAd(activity, adContent, adViewGroup, factory());
        } else {
            // Example: two banner calls before config loads; the first callback is unregistered
            // here, so only the second call's adViewGroup gets an ad.
            if (mBannerSettingCallback != null) {
                GMMediationAdSdk.unregisterConfigCallback(mBannerSettingCallback);
            }
            mBannerSettingCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // The field is this callback at this point, because any earlier banner
                    // callback was already unregistered when it was replaced.
                    GMMediationAdSdk.unregisterConfigCallback(mBannerSettingCallback);//首次加载完成后，移除setting加载成功的监听回调。
                    NativeFeedAd nativeFeedAd = new NativeFeedAd();
                    nativeFeedAd.loadAd(activity, adContent, adViewGroup, factory());
                }
            };
            GMMediationAdSdk.registerConfigCallback(mBannerSettingCallback);
        }
    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent adContent, ViewGroup adViewGroup) {
        super.loadReadPageScreen(activity, adContent, adViewGroup);
        // 全局公共Screen共用接口
        if (GMMediationAdSdk.configLoadSuccess()) {
            NativeFeedAd nativeFeedAd = new NativeFeedAd();
            nativeFeedAd.loadAd(activity, adContent, adViewGroup, factory());
        } else {
            // Replaces any pending screen request, so only the most recent screen container is
            // filled after config loads.
            if (mScreenSettingCallback != null) {
                GMMediationAdSdk.unregisterConfigCallback(mScreenSettingCallback);
            }
            mScreenSettingCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(mScreenSettingCallback);//首次加载完成后，移除setting加载成功的监听回调。
                    NativeFeedAd nativeFeedAd = new NativeFeedAd();
                    nativeFeedAd.loadAd(activity, adContent, adViewGroup, factory());
                }
            };
            GMMediationAdSdk.registerConfigCallback(mScreenSettingCallback);
        }
    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot adSlot, YYRewardLoadListener listener) {

    }

    @Override
    public void loadFullScreenAd(Context context, YYAdSlot adSlot, YYFullScreenLoadListener listener) {

    }

    @Override
    public void loadSplashAd(Context context, YYAdSlot adSlot, YYSplashLoadListener listener) {

    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot adSlot, YYInsertLoadListener listener) {

    }

    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }
}
