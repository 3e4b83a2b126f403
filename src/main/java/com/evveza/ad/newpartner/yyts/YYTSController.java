/*
 * Adapts the YYTS partner to the common BaseAdController request set. Three requests do work: the
 * read-page screen, the read-page banner and the chapter end. Each of them hands the activity,
 * container and ad content to NativeFeedAd.show. The common-pool request is forwarded to the base
 * class, and createViewFactory builds a new YYTSViewFactory on each call. Every other load method,
 * and init, has an empty body, so those requests produce nothing here and never call their
 * listeners.
 */
package com.evveza.ad.newpartner.yyts;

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
import com.evveza.ad.partner.YYTS.NativeFeedAd;

public class YYTSController extends BaseAdController {

    /**
     * The appId is ignored, so no partner setup happens here before the load calls.
     */
    @Override
    public void init(String appId) {

    }

    @Override
    public void loadFullScreenVideo(Activity activity, AdContent content, ViewGroup adContainer) {

    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent adContent, ViewGroup adContainer) {
        // NativeFeedAd.show takes the container before the ad content, which is the reverse of
        // this method's parameter order.
        NativeFeedAd.show(activity,adContainer,adContent);
    }

    @Override
    public void loadReadPageBanner(Activity activity, AdContent adContent, ViewGroup adContainer) {
        // Uses the same call as the read-page screen, so any difference between the banner and
        // screen slots must come from the adContent passed in.
        NativeFeedAd.show(activity,adContainer,adContent);
    }

    @Override
    public void loadGameInsertScreen(Activity activity, AdContent adContent, ViewGroup adContainer) {

    }

    @Override
    public void loadGameBanner(Activity activity, AdContent adContent, ViewGroup adContainer) {

    }

    @Override
    public void loadChapterEnd(Activity activity, AdContent adContent, ViewGroup adContainer) {
        // The chapter end goes through the same NativeFeedAd.show call with the same three
        // arguments.
        NativeFeedAd.show(activity,adContainer,adContent);
    }

    @Override
    public void loadWebBanner(Activity activity, AdContent adContent, ViewGroup adContainer) {

    }

    /**
     * The reward arguments userId, amount, name and verify are accepted but dropped, because the
     * body is empty.
     */
    @Override
    public void loadRewardVideoAd(Activity activity, AdContent adContent, ViewGroup adContainer, String userId, int amount, String name, boolean verify) {

    }

    /**
     * Empty, so the loadListener gets neither a success nor a failure callback from this
     * controller; the same holds for every listener-based load method below.
     */
    @Override
    public void loadSplashAd(Context context, YYAdSlot adSlot, YYSplashLoadListener loadListener) {

    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot adSlot, YYNativeLoadListener loadListener) {

    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot adSlot, YYNativeLoadListener loadListener) {

    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot adSlot, YYNativeLoadListener loadListener) {

    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot adSlot, YYNativeLoadListener loadListener) {

    }

    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot adSlot, YYNativeLoadListener loadListener) {

    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot adSlot, YYNativeLoadListener loadListener) {

    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot adSlot, YYNativeLoadListener loadListener) {

    }

    /**
     * Forwards unchanged to BaseAdController.loadCommonPool, so the common-pool behavior is the
     * base class's.
     */
    @Override
    public void loadCommonPool(Context context, AdContent adContent, ViewGroup adContainer) {
        super.loadCommonPool(context, adContent, adContainer);
    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot adSlot, YYRewardLoadListener loadListener) {

    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot adSlot, YYInsertLoadListener loadListener) {

    }

    @Override
    public void loadFullScreenAd(Context context, YYAdSlot adSlot, YYFullScreenLoadListener loadListener) {

    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener loadListener) {

    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener loadListener) {

    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener loadListener) {

    }

    /**
     * Returns a new YYTSViewFactory on each call, with no caching between calls.
     */
    @Override
    public YYAdViewSingleFactory createViewFactory() {
        return new YYTSViewFactory();
    }
}
