/*
 * Sends this partner's ad requests to its loaders. Common-pool and read-page banner or screen
 * requests go to a new NativeFeedAd together with the container and the inherited factory().
 * Native feed requests go to a new UMFeed together with the slot and the listener. The other load
 * overrides and init have empty bodies, so they start no request. createViewFactory supplies
 * UMViewFactory, which maps layouts to this partner's view classes.
 */
package com.evveza.ad.newpartner.umeng;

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
import com.evveza.ad.newpartner.umeng.feed.UMFeed;
import com.evveza.ad.partner.umeng.feed.NativeFeedAd;

public class UMController extends BaseAdController {

    /**
     * Empty body, so the app key passed in is not stored or used here.
     */
    @Override
    public void init(String appKey) {

    }

    @Override
    public void loadCommonPool(Context context, AdContent adContent, ViewGroup adContainer) {
        // The base class's loadCommonPool runs before the partner request starts. A new
        // NativeFeedAd is made on each call, so no loader state carries over from one request to
        // the next.
        super.loadCommonPool(context, adContent, adContainer);
        new NativeFeedAd().loadAd(context, adContent, adContainer, factory());
    }

    @Override
    public void loadSplashAd(Context context, YYAdSlot yyAdSlot, YYSplashLoadListener loadListener) {

    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot yyAdSlot, YYInsertLoadListener loadListener) {

    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot yyAdSlot, YYRewardLoadListener loadListener) {

    }

    @Override
    public void loadFullScreenAd(Context context, YYAdSlot yyAdSlot, YYFullScreenLoadListener loadListener) {

    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot yyAdSlot, YYNativeLoadListener loadListener) {
        // This path takes neither a container nor the context. UMFeed gets only the slot, the view
        // factory and the caller's listener.
        new UMFeed().loadAd(yyAdSlot, factory(), loadListener);
    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot yyAdSlot, YYNativeLoadListener loadListener) {

    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot yyAdSlot, YYNativeLoadListener loadListener) {

    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot yyAdSlot, YYNativeLoadListener loadListener) {

    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot yyAdSlot, YYNativeLoadListener loadListener) {

    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot yyAdSlot, YYNativeLoadListener loadListener) {

    }

    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot yyAdSlot, YYNativeLoadListener loadListener) {

    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot yyAdSlot, YYTemplateLoadListener loadListener) {

    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot yyAdSlot, YYTemplateLoadListener loadListener) {

    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot yyAdSlot, YYTemplateLoadListener loadListener) {

    }

    @Override
    public void loadReadPageBanner(Activity context, AdContent adContent, ViewGroup adContainer) {
        // Same order as loadCommonPool: the base handling runs first, then a fresh NativeFeedAd
        // loads into adContainer.
        super.loadReadPageBanner(context, adContent, adContainer);
        new NativeFeedAd().loadAd(context, adContent, adContainer, factory());
    }

    @Override
    public void loadReadPageScreen(Activity context, AdContent adContent, ViewGroup adContainer) {
        // Follows the same sequence as the banner path, even though this is the screen slot.
        super.loadReadPageScreen(context, adContent, adContainer);
        new NativeFeedAd().loadAd(context, adContent, adContainer, factory());
    }

    @Override
    public YYAdViewSingleFactory createViewFactory() {
        // Gives back a new UMViewFactory on every call instead of sharing one instance.
        return new UMViewFactory();
    }
}
