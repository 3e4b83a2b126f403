/*
 * Ad controller for the API channel in which most load methods are empty overrides. Only the
 * native feed, common pool, read-page banner and read-page screen requests do any work. Native
 * feed loads go to a new ApiFeed with the slot and listener, while the other three hand the
 * AdContent and container to a new NativeFeedAd. Every working path passes the controller's
 * factory() for building views, and createViewFactory supplies an ApiViewFactory.
 */
package com.evveza.ad.newpartner.api;

import android.app.Activity;
import android.content.Context;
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
import com.evveza.ad.newpartner.api.feed.ApiFeed;
import com.evveza.ad.newpartner.base.BaseAdController;
import com.evveza.ad.partner.ApiFactory.feed.NativeFeedAd;

public class ApiController extends BaseAdController {

    /**
     * No setup is done for the app id, so calling this has no effect.
     */
    @Override
    public void init(String appId) {

    }

    /**
     * Splash, reward, insert, full-screen and template requests are ignored, so their listeners
     * are never called from here.
     */
    @Override
    public void loadSplashAd(Context context, YYAdSlot slot, YYSplashLoadListener listener) {

    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot slot, YYRewardLoadListener listener) {

    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot slot, YYInsertLoadListener listener) {

    }

    @Override
    public void loadFullScreenAd(Context context, YYAdSlot slot, YYFullScreenLoadListener listener) {

    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot slot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot slot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot slot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
        // A new ApiFeed is created for each request, so no load state is shared between calls.
        ApiFeed nativeFeedAd = new ApiFeed();
        nativeFeedAd.loadAd(context, slot, factory(), listener);
    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {

    }

    /**
     * Returns a new ApiViewFactory on each call, mapping layout requests to this channel's view
     * classes.
     */
    @Override
    public YYAdViewSingleFactory createViewFactory() {
        return new ApiViewFactory();
    }

    @Override
    public void loadCommonPool(Context context, AdContent adContent, ViewGroup adContainer) {
        // The common pool, read-page banner and read-page screen paths all run the same
        // NativeFeedAd load; only the Context or Activity passed in differs.
        NativeFeedAd nativeFeedAd = new NativeFeedAd();
        nativeFeedAd.loadAd(context, adContainer, adContent, factory());
    }

    @Override
    public void loadReadPageBanner(Activity activity, AdContent adContent, ViewGroup adContainer) {
        NativeFeedAd nativeFeedAd = new NativeFeedAd();
        nativeFeedAd.loadAd(activity, adContainer, adContent, factory());
    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent adContent, ViewGroup adContainer) {
        NativeFeedAd nativeFeedAd = new NativeFeedAd();
        nativeFeedAd.loadAd(activity, adContainer, adContent, factory());
    }
}
