/*
 * Routes ad requests for the meishu partner to its loaders: read-page banner, read-page screen and
 * common-pool requests go through NativeFeedAd, and native feed requests go through MSFeed. Views
 * are built by the MSViewFactory that createViewFactory returns, and they reach the loaders
 * through factory(). Every other ad type, splash included, is an empty override, and init ignores
 * the media id.
 */
package com.evveza.ad.newpartner.meishu;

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
import com.evveza.ad.newpartner.meishu.feed.MSFeed;
import com.evveza.ad.partner.MeiShu.feed.NativeFeedAd;

public class MSController extends BaseAdController {
    @Override
    public YYAdViewSingleFactory createViewFactory() {
        return new MSViewFactory();
    }

    @Override
    public void init(String mediaId) {

    }

    /**
     * The context is cast to Activity, so it must be one or the cast throws ClassCastException;
     * the base class's handling runs before the meishu load.
     */
    @Override
    public void loadCommonPool(Context context, AdContent adContent, ViewGroup viewGroup) {
        super.loadCommonPool(context, adContent, viewGroup);
        new NativeFeedAd().loadAd((Activity) context,adContent,viewGroup,factory());
    }

    /**
     * Each call creates a fresh MSFeed, so nothing is cached between requests.
     */
    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        new MSFeed().loadAd(context, adSlot, factory(), listener);
    }

    /**
     * Empty, so splash requests to this partner never reach the listener.
     */
    @Override
    public void loadSplashAd(Context context, YYAdSlot adSlot, YYSplashLoadListener listener) {

    }

    /**
     * Both read-page paths call the base class first and then start a new NativeFeedAd load into
     * the given parent layout.
     */
    @Override
    public void loadReadPageBanner(Activity activity, AdContent adContent, ViewGroup parentLayout) {
        super.loadReadPageBanner(activity, adContent, parentLayout);
        new NativeFeedAd().loadAd(activity,adContent,parentLayout,factory());
    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent adContent, ViewGroup parentLayout) {
        super.loadReadPageScreen(activity, adContent, parentLayout);
        new NativeFeedAd().loadAd(activity,adContent,parentLayout,factory());
    }

    /**
     * This loader and the template, native banner, draw, portrait, live, insert and patch, reward,
     * insert and full-screen loaders after it all return at once without calling their listeners.
     */
    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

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
    public void loadNativeInsertAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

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

}
