/*
 * Routes the host's ad-loading calls to vivo-specific loaders. Splash requests go to VVSplash, and
 * native feed requests go to VVFeed together with the inherited factory(). The AdContent-based
 * common pool, read-page banner and read-page screen calls all go through NativeFeedAd, while the
 * AdContent-based splash call uses Splash.show. release closes the splash ad held in Splash's
 * static field before handing off to the base release.
 */
package com.evveza.ad.newpartner.vivo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.splash.VivoSplashAd;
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
import com.evveza.ad.newpartner.vivo.feed.VVFeed;
import com.evveza.ad.newpartner.vivo.splash.VVSplash;
import com.evveza.ad.partner.Vivo.NativeFeedAd;
import com.evveza.ad.partner.Vivo.Splash;

public class VVController extends BaseAdController {

    @Override
    public YYAdViewSingleFactory createViewFactory() {
        // Returns a new VVViewFactory on each call, which maps view requests to the vivo view
        // classes.
        return new VVViewFactory();
    }

    @Override
    public void init(String appId) {

    }

    @Override
    public void loadSplashAd(Context context, YYAdSlot adSlot, YYSplashLoadListener listener) {
        // A new VVSplash is created per request, so no loader state carries over between requests.
        new VVSplash().loadAd(context, adSlot, listener);
    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        // factory() is inherited from BaseAdController and passed through to VVFeed along with the
        // listener.
        new VVFeed().loadAd(context, adSlot, factory(), listener);
    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot adSlot, YYRewardLoadListener listener) {

    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot adSlot, YYInsertLoadListener listener) {

    }

    @Override
    public void loadFullScreenAd(Context context, YYAdSlot adSlot, YYFullScreenLoadListener listener) {

    }

    @Override
    public void loadCommonPool(Context context, AdContent adContent, ViewGroup adContainer) {
        // Only this path calls the base implementation before loading; the read-page banner and
        // screen calls go straight to NativeFeedAd.
        super.loadCommonPool(context, adContent, adContainer);
        new NativeFeedAd().loadAd(context, adContainer, adContent, factory());
    }

    @Override
    public void loadReadPageBanner(Activity activity, AdContent adContent, ViewGroup adContainer) {
        // Uses the same NativeFeedAd call as the common pool, with the Activity as the context.
        new NativeFeedAd().loadAd(activity, adContainer, adContent, factory());
    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent adContent, ViewGroup adContainer) {
        // Identical to the read-page banner call; the AdContent and container supplied by the
        // caller are the only inputs that differ.
        new NativeFeedAd().loadAd(activity, adContainer, adContent, factory());
    }

    @Override
    public void loadSplash(Activity activity, AdContent adContent, ViewGroup adContainer, View linearLayout, boolean horizontal, int newStyle) {
        // Forwards the activity, container, content and newStyle, with the fourth argument fixed
        // to true.
        Splash.show(activity,adContainer, adContent, true, newStyle);
    }


    @Override
    public void release() {
        // Splash.splashAd is static and shared, so release closes whichever splash is current.
        // Nulling it keeps a later release from closing the same ad twice.
        VivoSplashAd splashAd = Splash.splashAd;
        if (splashAd != null) {
            splashAd.close();
            Splash.splashAd = null;
        }
        // Base release runs last, after the splash has been closed.
        super.release();
    }
}
