/*
 * Adapts the SDK's ad controller to Huawei ads by routing each load request to a Huawei loader.
 * Requests carrying an AdContent go to NativeFeedAd or Splash. Slot-based splash and native feed
 * requests go to HWSplash and HWFeed, each given the base class's factory() and the caller's
 * listener. createViewFactory supplies HWViewFactory, and init and the remaining formats do
 * nothing, so their listeners are never called from here.
 */
package com.evveza.ad.newpartner.huawei;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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
import com.evveza.ad.newpartner.huawei.feed.HWFeed;
import com.evveza.ad.newpartner.huawei.splash.HWSplash;
import com.evveza.ad.partner.Huawei.NativeFeedAd;
import com.evveza.ad.partner.Huawei.Splash;

public class HwController extends BaseAdController {

    /**
     * The app id is ignored; no Huawei setup happens in this method.
     */
    @Override
    public void init(String appid) {
    }

    @Override
    public YYAdViewSingleFactory createViewFactory() {
        return new HWViewFactory();
    }

    /**
     * Runs the base class's pool handling first, then loads a native feed ad with the banner flag
     * false.
     */
    @Override
    public void loadCommonPool(Context context, AdContent ad, ViewGroup adContainer) {
        super.loadCommonPool(context, ad, adContainer);
        new NativeFeedAd().loadAd(context, adContainer, ad, false, factory());
    }

    /**
     * The true flag is the only difference from loadReadPageScreen, which passes false to the same
     * loader.
     */
    @Override
    public void loadReadPageBanner(Activity activity, AdContent adContent, ViewGroup container) {
        new NativeFeedAd().loadAd(activity, container, adContent, true, factory());
    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent adContent, ViewGroup container) {
        new NativeFeedAd().loadAd(activity, container, adContent, false, factory());
    }

    @Override
    public void loadSplash(Activity activity, AdContent ad, ViewGroup adContainer, View skipContainer, boolean showLogo, int logoResId) {
        // Splash.show takes the skip container last, after the logo settings, unlike this method's
        // parameter order.
        new Splash().show(activity, adContainer, ad, showLogo, logoResId, skipContainer);
    }

    /**
     * Each call builds a new loader, so no loader state carries over between requests.
     */
    @Override
    public void loadSplashAd(Context context, YYAdSlot slot, YYSplashLoadListener listener) {
        new HWSplash().loadAd(context, slot, factory(), listener);
    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
        new HWFeed().loadAd(context, slot, factory(), listener);
    }

    /**
     * This and the following template and native formats are empty: nothing loads and the listener
     * is never called.
     */
    @Override
    public void loadFullScreenAd(Context context, YYAdSlot slot, YYFullScreenLoadListener listener) {
    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot slot, YYInsertLoadListener listener) {
    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot slot, YYRewardLoadListener listener) {
    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot slot, YYTemplateLoadListener listener) {
    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot slot, YYTemplateLoadListener listener) {
    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot slot, YYTemplateLoadListener listener) {
    }

    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }
}
