/*
 * Routes this partner's ad load calls to the classes that do the work. The native feed load hands
 * the slot, this controller's factory() and the listener to a new QTTFeed, which makes the SDK
 * request and reports back through the listener. The common pool, read-page banner and read-page
 * screen calls each draw an AdContent into a given container through a new NativeSelfRender, again
 * with factory(). createViewFactory supplies QTTViewFactory as this partner's view factory type.
 */
package com.evveza.ad.newpartner.qutoutiao;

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
import com.evveza.ad.newpartner.base.BaseAdController;
import com.evveza.ad.newpartner.qutoutiao.feed.QTTFeed;
import com.evveza.ad.partner.QuTouTiao.selfrender.NativeSelfRender;

public class QTTController extends BaseAdController {
    @Override
    public YYAdViewSingleFactory createViewFactory() {
        return new QTTViewFactory();
    }

    @Override
    public void init(String appId) {

    }

    @Override
    public void loadSplashAd(Context context, YYAdSlot adSlot, YYSplashLoadListener listener) {

    }

    @Override
    public void loadFullScreenAd(Context context, YYAdSlot adSlot, YYFullScreenLoadListener listener) {
    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot adSlot, YYInsertLoadListener listener) {

    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot adSlot, YYRewardLoadListener listener) {

    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        // A fresh QTTFeed is made per call and QTTFeed keeps no fields, so no request state is
        // shared between loads. The Context is not passed on, and success or failure reaches the
        // listener only from QTTFeed's SDK callbacks.
        new QTTFeed().loadAd(adSlot, factory(), listener);
    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadCommonPool(Context context, AdContent advertisement, ViewGroup adContainer) {
        // All three placement methods build a new NativeSelfRender and pass the container, the
        // AdContent and factory(). They differ only in passing a Context here or an Activity
        // below, and an Activity is itself a Context.
        new NativeSelfRender().loadAd(context, adContainer, advertisement, factory());
    }

    @Override
    public void loadReadPageBanner(Activity activity, AdContent advertisement, ViewGroup adContainer) {
        // The Activity is passed where the common pool path passes a plain Context.
        new NativeSelfRender().loadAd(activity, adContainer, advertisement, factory());
    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent advertisement, ViewGroup adContainer) {
        new NativeSelfRender().loadAd(activity, adContainer, advertisement, factory());
    }
}
