/*
 * Routes ad requests for the OPPO partner to the classes that handle them. Native feed slots go to
 * OPFeed with this controller's view factory, and splash slots go to OPSplash. The AdContent-based
 * entry points (common pool, read-page banner and read-page screen) use NativeFeedAd, and the
 * AdContent-based splash uses Splash. Views come from the OPViewFactory built by createViewFactory
 * and fetched through factory(). Every other ad type has an empty body, so those requests do
 * nothing and their listeners are never called.
 */
package com.evveza.ad.newpartner.oppo;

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
import com.evveza.ad.newpartner.oppo.feed.OPFeed;
import com.evveza.ad.newpartner.oppo.splash.OPSplash;
import com.evveza.ad.partner.oppo.NativeFeedAd;
import com.evveza.ad.partner.oppo.Splash;

public class OPController extends BaseAdController {

    @Override
    public void init(String appId) {

    }

    @Override
    public YYAdViewSingleFactory createViewFactory() {
        return new OPViewFactory();
    }


    @Override
    public void loadCommonPool(Context context, AdContent adContent, ViewGroup vanderImageView) {
        // The base handling runs first, then the same container is filled by a NativeFeedAd load.
        super.loadCommonPool(context, adContent, vanderImageView);
        new NativeFeedAd().loadAd(context, vanderImageView, adContent, factory());
    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
        // A new OPFeed is made for each request, so no loader state is shared between loads.
        new OPFeed().loadAd(context, slot, factory(), listener);
    }

    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {
    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot slot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot slot, YYInsertLoadListener listener) {
    }

    @Override
    public void loadReadPageBanner(Activity activity, AdContent adContent, ViewGroup vanderImageView) {
        // The read-page banner and read-page screen share the same NativeFeedAd call, so the
        // placement kind is not told apart here.
        new NativeFeedAd().loadAd(activity, vanderImageView, adContent, factory());
    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent adContent, ViewGroup vanderImageView) {
        new NativeFeedAd().loadAd(activity, vanderImageView, adContent, factory());
    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot slot, YYRewardLoadListener listener) {
    }

    @Override
    public void loadRewardVideoAd(Activity activity, AdContent adContent, ViewGroup vanderView, String producerWxId, int count, String extra, boolean followed) {

    }

    @Override
    public void loadFullScreenAd(Context context, YYAdSlot slot, YYFullScreenLoadListener listener) {
    }

    @Override
    public void loadSplash(Activity activity, AdContent adContent, ViewGroup vanderView, View skipView, boolean isDirect, int logoMode) {
        // skipView and isDirect are not passed on, and the fourth argument is fixed to true.
        new Splash().show(activity, vanderView, adContent, true, logoMode);
    }

    @Override
    public void loadSplashAd(Context context, YYAdSlot slot, YYSplashLoadListener listener) {
        new OPSplash().loadAd(context, slot, listener);
    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot slot, YYTemplateLoadListener listener) {
    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot slot, YYTemplateLoadListener listener) {
    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot slot, YYTemplateLoadListener listener) {
    }

}
