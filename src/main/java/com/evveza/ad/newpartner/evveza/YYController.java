/*
 * Picks an EvveZa loader for each ad placement the base controller offers. A splash request made
 * with a YYAdSlot goes to EvveZaSplash. A placement request made with AdContent and a container
 * goes to FeedAd, BannerAd or the AdContent-based Splash. FeedAd and BannerAd also get a view
 * factory from factory(), so they can build EvveZa layouts. Every call creates a fresh loader
 * object, so no loader state carries over from one request to the next.
 */
package com.evveza.ad.newpartner.evveza;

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
import com.evveza.ad.newpartner.evveza.splash.EvveZaSplash;
import com.evveza.ad.partner.EvveZa.Splash;
import com.evveza.ad.partner.EvveZa.banner.BannerAd;
import com.evveza.ad.partner.EvveZa.feed.FeedAd;

/**
 * Routes EvveZa ad requests. Only splash uses the v2 slot-based path. Page, banner and pool
 * placements use the AdContent-based FeedAd, BannerAd and Splash loaders.
 */
public class YYController extends BaseAdController {

    public YYController() {
    }

    @Override
    public YYAdViewSingleFactory createViewFactory() {
        // Each call returns a new YYViewFactory, which maps native layout slots to the EvveZa
        // views and the EvveZa splash view.
        return new YYViewFactory();
    }

    @Override
    public void init(String adAppId) {
    }

    @Override
    public void release() {
    }

    @Override
    public void loadSplashAd(Context context, YYAdSlot adSlot, YYSplashLoadListener adLoadListener) {
        // Splash goes through the v2 EvveZaSplash together with this controller's view factory.
        new EvveZaSplash().loadAd(context, adSlot, factory(), adLoadListener);
    }

    @Override
    public void loadFullScreenAd(Context context, YYAdSlot adSlot, YYFullScreenLoadListener adLoadListener) {
    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot adSlot, YYInsertLoadListener adLoadListener) {
    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot adSlot, YYRewardLoadListener adLoadListener) {
    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot adSlot, YYNativeLoadListener adLoadListener) {
    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot adSlot, YYNativeLoadListener adLoadListener) {
    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot adSlot, YYNativeLoadListener adLoadListener) {
    }

    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot adSlot, YYNativeLoadListener adLoadListener) {
    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot adSlot, YYNativeLoadListener adLoadListener) {
    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot adSlot, YYNativeLoadListener adLoadListener) {
    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot adSlot, YYNativeLoadListener adLoadListener) {
    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener adLoadListener) {
    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener adLoadListener) {
    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener adLoadListener) {
    }

    @Override
    public void loadCommonPool(Context context, AdContent adContent, ViewGroup container) {
        // The base implementation runs first, and then FeedAd loads into the same container. This
        // is the only placement here that also calls its super method.
        super.loadCommonPool(context, adContent, container);
        new FeedAd().loadAd(context, adContent, container, factory());
    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent adContent, ViewGroup container) {
        // Full-screen reading-page ads use the feed loader, as do chapter-end ads and both game
        // placements.
        new FeedAd().loadAd(activity, adContent, container, factory());
    }

    @Override
    public void loadReadPageBanner(Activity activity, AdContent adContent, ViewGroup container) {
        // Reading-page banners and bookshelf banners both go to BannerAd with this controller's
        // view factory.
        new BannerAd().loadAd(activity, adContent, container, factory());
    }

    @Override
    public void loadSplash(Activity activity, AdContent adContent, ViewGroup container, View skip, boolean needReadyAd, int switchOrientation) {
        // This Splash is the AdContent-based loader from the partner package, not the v2
        // EvveZaSplash. It gets no view factory and no skip view. Its arguments are the activity,
        // container, content, ready flag and orientation, and the container comes before adContent
        // here.
        new Splash().show(activity, container, adContent, needReadyAd, switchOrientation);
    }

    @Override
    public void loadChapterEnd(Activity activity, AdContent adContent, ViewGroup container) {
        // Chapter-end ads reuse the feed loader, with a new FeedAd made on each call.
        new FeedAd().loadAd(activity, adContent, container, factory());
    }

    @Override
    public void loadBookShelfBanner(Activity activity, AdContent adContent, ViewGroup container) {
        // Same banner path as loadReadPageBanner.
        new BannerAd().loadAd(activity, adContent, container, factory());
    }

    @Override
    public void loadGameBanner(Activity activity, AdContent adContent, ViewGroup container) {
        // The game banner is loaded through FeedAd, not BannerAd, unlike the reading-page and
        // bookshelf banners.
        new FeedAd().loadAd(activity, adContent, container, factory());
    }

    @Override
    public void loadGameInsertScreen(Activity activity, AdContent adContent, ViewGroup container) {
        // Game insert screens also use FeedAd.
        new FeedAd().loadAd(activity, adContent, container, factory());
    }

}
