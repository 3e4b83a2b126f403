/*
 * Dispatches ad load requests from the shared controller framework to Galtedor loaders. Calls that
 * take an AdContent and a container (common pool, read-page banner and screen, splash) go to
 * NativeFeedAd or Splash. Slot-based calls that take a listener go to MLFeed or MLSplash. Every
 * request builds a fresh loader object, so no load state is kept in the controller between calls.
 * Every loader receives the base class's factory(), so rendering uses the views this controller
 * supplies through createViewFactory.
 */
package com.evveza.ad.newpartner.galtedor;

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
import com.evveza.ad.newpartner.galtedor.feed.MLFeed;
import com.evveza.ad.newpartner.galtedor.splash.MLSplash;
import com.evveza.ad.partner.Galtedor.NativeFeedAd;
import com.evveza.ad.partner.Galtedor.splash.Splash;

/**
 * Routes Galtedor ad requests to the SDK-specific loaders. Ad kinds whose overrides are empty
 * load nothing and never call their listener.
 */
public class MLController extends BaseAdController {

    /**
     * Returns a new MLViewFactory on each call, so Galtedor-specific views are used for the
     * layouts that factory overrides.
     */
    @Override
    public YYAdViewSingleFactory createViewFactory() {
        return new MLViewFactory();
    }

    @Override
    public void loadCommonPool(Context context, AdContent adContent, ViewGroup adArea) {
        // The base class handles the request first; only after it returns does the Galtedor native
        // feed load into the same adArea.
        super.loadCommonPool(context, adContent, adArea);
        NativeFeedAd nativeFeedAd = new NativeFeedAd();
        nativeFeedAd.loadAd(context, adArea, adContent, factory());
    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot adSlot, YYNativeLoadListener nativeAdResponse) {
        // A new MLFeed per request; all success and failure reporting goes to the given listener,
        // not back through this controller.
        MLFeed csjFeed = new MLFeed();
        csjFeed.loadAd(context, adSlot, factory(), nativeAdResponse);
    }

    @Override
    public void loadReadPageBanner(Activity context, AdContent adContent, ViewGroup adArea) {
        // Template-type content is skipped here, so no load happens and nothing is added to adArea
        // for it.
        if (adContent.getType() != AdContent.AdTypeTemplate) {
            NativeFeedAd nativeFeedAd = new NativeFeedAd();
            nativeFeedAd.loadAd(context, adArea, adContent, factory());
        }
    }

    @Override
    public void loadReadPageScreen(Activity context, AdContent adContent, ViewGroup adArea) {
        // Same rule as the read-page banner: template-type content loads nothing.
        if (adContent.getType() != AdContent.AdTypeTemplate) {
            NativeFeedAd nativeFeedAd = new NativeFeedAd();
            nativeFeedAd.loadAd(context, adArea, adContent, factory());
        }
    }

    @Override
    public void loadSplash(Activity activity, AdContent adContent, ViewGroup adArea, View contentLayout, boolean adDisable, int timeout) {
        // Splash displays straight into adArea with the given disable flag and timeout; no
        // listener is involved on this path.
        Splash splash = new Splash();
        splash.show(activity, adArea, adContent, adDisable, timeout);
    }

    @Override
    public void loadSplashAd(Context context, YYAdSlot adSlot, YYSplashLoadListener splashAdResponse) {
        // Slot-based splash path, which reports through the listener instead of drawing into a
        // container.
        MLSplash maxSplash = new MLSplash();
        maxSplash.loadAd(context, adSlot, factory(), splashAdResponse);
    }

    /**
     * init does no SDK setup, so the appID passed here is not used by this controller.
     */
    @Override public void init(String appID) {}
    @Override public void loadRewardAd(Context context, YYAdSlot adSlot, YYRewardLoadListener rewardAdResponse) {}
    @Override public void loadInsertAd(Context context, YYAdSlot adSlot, YYInsertLoadListener insertAdResponse) {}
    @Override public void loadFullScreenAd(Context context, YYAdSlot adSlot, YYFullScreenLoadListener fullScreenAdResponse) {}
    @Override public void loadNativeDrawAd(Context context, YYAdSlot adSlot, YYNativeLoadListener nativeAdResponse) {}
    @Override public void loadTemplateFeedAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener templateAdResponse) {}
    @Override public void loadTemplateDrawAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener templateAdResponse) {}
    @Override public void loadTemplateBannerAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener templateAdResponse) {}
    @Override public void loadNativeInsertAd(Context context, YYAdSlot adSlot, YYNativeLoadListener nativeAdResponse) {}
    @Override public void loadNativeBannerAd(Context context, YYAdSlot adSlot, YYNativeLoadListener nativeAdResponse) {}
    @Override public void loadNativePatchAd(Context context, YYAdSlot adSlot, YYNativeLoadListener nativeAdResponse) {}
    @Override public void loadNativePortraitAd(Context context, YYAdSlot adSlot, YYNativeLoadListener nativeAdResponse) {}
    @Override public void loadNativeLiveAd(Context context, YYAdSlot adSlot, YYNativeLoadListener nativeAdResponse) {}
}
