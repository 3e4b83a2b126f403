/*
 * Sends each ad request either to a mimo SDK loader or to one of the older partner classes. Native
 * feed requests go to XMFeed and reward requests go to XMReward. The chapter-end, read-page
 * banner, read-page screen and common-pool placements all go through NativeFeedAd with the view
 * factory. Reward-video and full-screen-video placements go through RewardVideo.show.
 * createViewFactory supplies an XMViewFactory, and the inherited factory() hands that factory on
 * to the loaders that render views.
 */
package com.evveza.ad.newpartner.xiaomi;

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
import com.evveza.ad.newpartner.xiaomi.feed.XMFeed;
import com.evveza.ad.newpartner.xiaomi.reward.XMReward;
import com.evveza.ad.partner.XiaoMi.NativeFeedAd;
import com.evveza.ad.partner.XiaoMi.RewardVideo;

public class XMController extends BaseAdController {
    @Override
    public void init(String token) {

    }
    @Override
    public YYAdViewSingleFactory createViewFactory() {
        // A new XMViewFactory is built on each call, and it carries no state of its own.
        return new XMViewFactory();
    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        // Each request gets a fresh XMFeed, so no state is shared between requests. The factory
        // from factory() ends up on the loaded XMFeedObj, and the adapter and its views are built
        // from it later.
        new XMFeed().loadAd(adSlot, factory(), listener);
    }

    @Override
    public void loadSplashAd(Context context, YYAdSlot adSlot, YYSplashLoadListener listener) {

    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot adSlot, YYInsertLoadListener listener) {

    }

    @Override
    public void loadFullScreenAd(Context context, YYAdSlot adSlot, YYFullScreenLoadListener listener) {

    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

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
    public void loadRewardAd(Context context, YYAdSlot adSlot, YYRewardLoadListener listener) {
        // Unlike the feed path, the reward loader gets the Context and gets no view factory.
        new XMReward().loadAd(context, adSlot, listener);
    }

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
    public void loadChapterEnd(Activity activity, AdContent content, ViewGroup parent) {
        // The chapter-end, read-page banner, common-pool and read-page screen placements share
        // this exact NativeFeedAd call. They differ only in the activity, content and parent they
        // pass.
        new NativeFeedAd().loadAd(activity, parent, content, factory());
    }

    @Override
    public void loadGameInsertScreen(Activity activity, AdContent content, ViewGroup parent) {

    }

    @Override
    public void loadGameBanner(Activity activity, AdContent content, ViewGroup parent) {

    }

    @Override
    public void loadReadPageBanner(Activity activity, AdContent content, ViewGroup parent) {
        new NativeFeedAd().loadAd(activity, parent, content, factory());
    }

    @Override
    public void loadCommonPool(Context activity, AdContent content, ViewGroup parent) {
        // The base-class work runs before the feed load. Here a plain Context, not an Activity, is
        // what goes to NativeFeedAd.
        super.loadCommonPool(activity, content, parent);

        new NativeFeedAd().loadAd(activity, parent, content, factory());
    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent content, ViewGroup parent) {
        new NativeFeedAd().loadAd(activity, parent, content, factory());
    }

    @Override
    public void loadWebBanner(Activity activity, AdContent content, ViewGroup parent) {

    }

    @Override
    public void loadRewardVideoAd(Activity activity, AdContent adContent, ViewGroup parent, String cmd, int width, String result, boolean isWifiOk) {
        // Only the activity, content, result string and Wi-Fi flag reach RewardVideo.show. The
        // parent, cmd and width arguments are not passed on.
        RewardVideo.show(activity, adContent, result, isWifiOk);
    }

    @Override
    public void loadFullScreenVideo(Activity activity, AdContent adContent, ViewGroup parent) {
        // Full-screen video reuses the reward-video path. It passes an empty JSON object as the
        // result and fixes the Wi-Fi flag to true.
        RewardVideo.show(activity, adContent, "{}", true);
    }
}
