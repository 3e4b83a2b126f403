/*
 * Routes each request kind of the base ad controller to this SDK's loaders. Reward video goes to
 * RewardVideo.show. Common-pool and read-page screen and banner requests go to NativeFeedAd with
 * the inherited factory(). Reward, insert and native-feed slots each get a new KLReward,
 * KLInterstitial or KLFeed, and results reach the caller only through the listener passed in.
 * createViewFactory supplies the KLViewFactory that maps native responses to this SDK's view
 * classes.
 */
package com.evveza.ad.newpartner.klevin;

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
import com.evveza.ad.newpartner.klevin.feed.KLFeed;
import com.evveza.ad.newpartner.klevin.template.insert.KLInterstitial;
import com.evveza.ad.newpartner.klevin.template.reward.KLReward;
import com.evveza.ad.partner.klevin.NativeFeedAd;
import com.evveza.ad.partner.klevin.RewardVideo;

public class KLController extends BaseAdController {

    @Override
    public YYAdViewSingleFactory createViewFactory() {
        // Each call builds a fresh KLViewFactory, so no factory state is shared between callers of
        // this method.
        return new KLViewFactory();
    }

    @Override
    public void init(String appId) {

    }

    @Override
    public void loadRewardVideoAd(Activity activity, AdContent adContent, ViewGroup playLayout, String adJson, int index, String id, boolean startLoad) {
        // Only activity, adContent, id and startLoad are passed on, so playLayout, adJson and
        // index have no effect on this path.
        RewardVideo.show(activity, adContent, id, startLoad);
    }

    @Override
    public void loadCommonPool(Context context, AdContent adContent, ViewGroup viewGroup) {
        // The base implementation runs first, before the native feed load starts rendering into
        // the same viewGroup.
        super.loadCommonPool(context, adContent, viewGroup);
        // A new NativeFeedAd is created per request, and it is given factory(), which is inherited
        // from BaseAdController, rather than the result of createViewFactory().
        new NativeFeedAd().loadAd(context, viewGroup, adContent, factory());
    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot adSlot, final YYRewardLoadListener listener) {
        // A new KLReward per request keeps loads for different slots independent, and success or
        // failure is reported to listener.
        new KLReward().loadAd(context, adSlot, listener);
    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot adSlot, final YYInsertLoadListener listener) {
        // Same pattern as reward: a fresh KLInterstitial per slot, with the result reported to
        // listener.
        new KLInterstitial().loadAd(context, adSlot, listener);
    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent adContent, ViewGroup viewGroup) {
        // Read-page screen and banner share this NativeFeedAd path, so they differ only by the
        // adContent and viewGroup passed in.
        new NativeFeedAd().loadAd(activity, viewGroup, adContent, factory());
    }

    @Override
    public void loadReadPageBanner(Activity activity, AdContent adContent, ViewGroup viewGroup) {
        // Identical to loadReadPageScreen, so a change to one of these read-page paths has to be
        // made to the other as well.
        new NativeFeedAd().loadAd(activity, viewGroup, adContent, factory());
    }

    @Override
    public void loadSplashAd(Context context, YYAdSlot adSlot, YYSplashLoadListener listener) {

    }

    @Override
    public void loadFullScreenAd(Context context, YYAdSlot adSlot, YYFullScreenLoadListener listener) {

    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        // KLFeed takes no context: only the slot, the view factory given to every wrapped ad, and
        // the listener.
        new KLFeed().loadAd(adSlot, factory(), listener);
    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        
    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {
    }
}
