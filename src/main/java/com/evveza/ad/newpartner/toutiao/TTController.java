/*
 * Connects the ad controller contract to the bytedance openadsdk (TTAdSdk). Slot-based requests
 * build a fresh per-format loader each time and hand it the listener, plus factory() for the
 * native formats. Placement methods take an AdContent and a ViewGroup and branch on the content's
 * type, bannerType or style to pick a template (express) or self-rendered loader; every loader
 * that takes an ad manager gets TTAdSdk.getAdManager(). init configures and starts TTAdSdk. The
 * splash click-eye methods share the SplashClickEyeManager singleton: one adds the zoomed splash
 * view, and a listener removes it and clears the manager's data when the animation finishes.
 */
package com.evveza.ad.newpartner.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evveza.ad.YYAdSdk;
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
import com.evveza.ad.newpartner.toutiao.banner.TTBanner;
import com.evveza.ad.newpartner.toutiao.draw.TTDraw;
import com.evveza.ad.newpartner.toutiao.feed.TTFeed;
import com.evveza.ad.newpartner.toutiao.insert.TTInsert;
import com.evveza.ad.newpartner.toutiao.patch.TTPatch;
import com.evveza.ad.newpartner.toutiao.template.banner.TTTemplateBanner;
import com.evveza.ad.newpartner.toutiao.template.fullscreen.TTFullScreen;
import com.evveza.ad.newpartner.toutiao.template.insert.TTInterstitial;
import com.evveza.ad.newpartner.toutiao.template.reward.TTReward;
import com.evveza.ad.newpartner.toutiao.zoom.SplashClickEyeManager;
import com.evveza.ad.partner.TouTiao.ExpressBannerAd;
import com.evveza.ad.partner.TouTiao.FullScreenVideoAd;
import com.evveza.ad.partner.TouTiao.Interstitial.NativeInterstitialAd;
import com.evveza.ad.partner.TouTiao.NativeExpressAd;
import com.evveza.ad.partner.TouTiao.NativeInterstitial;
import com.evveza.ad.partner.TouTiao.RewardVideo;
import com.evveza.ad.partner.TouTiao.Splash;
import com.evveza.ad.partner.TouTiao.draw.NativeDrawAd;
import com.evveza.ad.partner.TouTiao.feed.NativeFeedAd;
import com.evveza.ad.partner.TouTiao.feedSplash.TTFeedSplash;
import com.evveza.ad.newpartner.toutiao.splash.TTSplash;
import com.evveza.ad.partner.TouTiao.feedbanner.NativeBannerAd;
import com.evveza.ad.partner.TouTiao.patch.NativePatchAd;
import com.evveza.ad.partner.TouTiao.screensplash.ReadPageScreenSplash;
import com.evveza.common.YYUtils;

import java.lang.ref.SoftReference;

public class TTController extends BaseAdController {

    @Override
    public YYAdViewSingleFactory createViewFactory() {
        // The native loaders below receive factory(), inherited from the base controller, rather
        // than this instance directly.
        return new TTViewFactory();
    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        // A new TTFeed is built per call, so no loader instance is shared between requests; the
        // other slot-based loaders below follow the same pattern.
        new TTFeed().loadAd(context, adSlot, factory(), listener);
    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        new TTPatch().loadAd(context, adSlot, factory(), listener);
    }

    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        new TTDraw().loadAd(context, adSlot, factory(), listener);
    }

    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        new TTInsert().loadAd(context, adSlot, factory(), listener);
    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {

    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        new TTBanner().loadAd(context, adSlot, factory(),listener);
    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot adSlot, YYRewardLoadListener listener) {
        // The reward, full screen, interstitial and template banner loaders get only the context,
        // slot and listener; no view factory is passed to them.
        new TTReward().loadAd(context, adSlot, listener);
    }

    @Override
    public void loadFullScreenAd(Context activity, YYAdSlot adSlot, YYFullScreenLoadListener listener) {
        new TTFullScreen().loadAd(activity,adSlot,listener);
    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot adSlot, YYInsertLoadListener listener) {
        new TTInterstitial().loadAd(context, adSlot, listener);
    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {
        new TTTemplateBanner().loadAd(context, adSlot, listener);
    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {

    }

    @Override
    public void loadCommonPool(Context context, AdContent adContent, ViewGroup container) {
        // The base handling runs before any loader is chosen.
        super.loadCommonPool(context, adContent, container);


        // bannerType is tested first here, so it wins over every type. For example, bannerType 1
        // with AdTypeSelfDraw still goes to NativeBannerAd, whereas loadReadPageBanner checks the
        // type first.
        if (adContent.getBannerType() == 1) {
            NativeBannerAd nativeBannerAd = new NativeBannerAd();
            nativeBannerAd.loadAd(context, TTAdSdk.getAdManager(), container, adContent, factory());
        } else {

            if (adContent.getType() == AdContent.AdTypeSelfDraw) {
                new NativeDrawAd().loadAd(context, container, adContent, factory());
            } else if (adContent.getType() == AdContent.AdTypeSelfPatch) {
                new NativePatchAd().loadAd(context, container, adContent, factory());
            } else if (adContent.getType() == AdContent.AdTypeSelfInterstitial) {
                new NativeInterstitialAd().loadAd(context, container, adContent, factory());
            }else if("adSplash".equals(adContent.getStyle())){
                new ReadPageScreenSplash().loadAd(context, TTAdSdk.getAdManager(), container, adContent, factory());
            } else {
                // Everything else, including template content, falls back to the native feed
                // loader with its flag false.
                new NativeFeedAd().loadAd(context, TTAdSdk.getAdManager(), container, adContent, false, factory());
            }
        }
    }

    /**
     * 阅读页banner
     */
    @Override
    public void loadReadPageBanner(Activity activity, AdContent content, ViewGroup rootView) {
        AdContent adContent = content;
        // Type wins over bannerType here: a template with bannerType 1 goes to ExpressBannerAd.
        // bannerType 1 only matters when the type is none of the four listed.
        if (adContent.getType() == AdContent.AdTypeTemplate) {
            ExpressBannerAd.show(activity, TTAdSdk.getAdManager(), rootView, content);
        } else if (adContent.getType() == AdContent.AdTypeSelfDraw) {
            new NativeDrawAd().loadAd(activity, rootView, adContent, factory());
        } else if (adContent.getType() == AdContent.AdTypeSelfPatch) {
            new NativePatchAd().loadAd(activity, rootView, adContent, factory());
        } else if (adContent.getType() == AdContent.AdTypeSelfInterstitial) {
            new NativeInterstitialAd().loadAd(activity, rootView, adContent, factory());
        } else if (adContent.getBannerType() == 1) {
            NativeBannerAd nativeBannerAd = new NativeBannerAd();
            nativeBannerAd.loadAd(activity, TTAdSdk.getAdManager(), rootView, adContent, factory());
        } else {
            new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), rootView, adContent, false, factory());
        }
    }

    @Override
    public void loadGameInsertScreen(Activity activity, AdContent content, ViewGroup rootView) {
        // Template content is shown through NativeExpressAd, and any other type is rendered by the
        // native feed loader. loadGameBanner, loadBookShelfBanner, loadBookShelfCover and
        // loadChapterEnd use the same two-way split.
        if (content.getType() == AdContent.AdTypeTemplate) {
            NativeExpressAd.show(activity, TTAdSdk.getAdManager(), rootView, content);
        } else {
            new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), rootView, content, false, factory());
        }
    }

    @Override
    public void loadGameBanner(Activity activity, AdContent content, ViewGroup rootView) {
        if (content.getType() == AdContent.AdTypeTemplate) {
            NativeExpressAd.show(activity, TTAdSdk.getAdManager(), rootView, content);
        } else {
            new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), rootView, content, false, factory());
        }
    }

    @Override
    public void loadBookStoreRightImg(Activity activity, AdContent content, ViewGroup rootView) {
        // There is no type check here: all content goes to the feed loader, as in the other book
        // store, book shelf, welfare and lottery placements.
        new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), rootView, content, false, factory());
    }

    @Override
    public void loadBookShelfLeftImg(Activity activity, AdContent content, ViewGroup rootView) {
        new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), rootView, content, false, factory());
    }

    @Override
    public void loadBookStoreThreeImg(Activity activity, AdContent content, ViewGroup rootView) {
        // This is the only call in this class that passes true as NativeFeedAd's fifth argument;
        // every other feed call passes false.
        new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), rootView, content, true, factory());
    }

    @Override
    public void loadBookStoreBigImg(Activity activity, AdContent content, ViewGroup rootView) {
        new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), rootView, content, false, factory());
    }

    @Override
    public void loadBookShelfBanner(Activity activity, AdContent content, ViewGroup rootView) {
        if (content.getType() == AdContent.AdTypeTemplate) {
            NativeExpressAd.show(activity, TTAdSdk.getAdManager(), rootView, content);
        } else {
            new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), rootView, content, false, factory());
        }

    }

    @Override
    public void loadBookShelfCover(Activity activity, AdContent content, ViewGroup rootView) {
        if (content.getType() == AdContent.AdTypeTemplate) {
            NativeExpressAd.show(activity, TTAdSdk.getAdManager(), rootView, content);
        } else {
            new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), rootView, content, false, factory());
        }
    }

    @Override
    public void loadWebBanner(Activity activity, AdContent content, ViewGroup rootView) {
        // The express banner is used whatever the content type.
        ExpressBannerAd.show(activity, TTAdSdk.getAdManager(), rootView, content);
    }

    @Override
    public void loadWelfareSignIn(Activity activity, AdContent content, ViewGroup rootView) {
        new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), rootView, content, false, factory());
    }


    @Override
    public void loadChapterEnd(Activity activity, AdContent content, ViewGroup rootView) {

        if (content.getType() == AdContent.AdTypeTemplate) {
            NativeExpressAd.show(activity, TTAdSdk.getAdManager(), rootView, content);
        } else {
            new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), rootView, content, false, factory());
        }
    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent content, ViewGroup rootView) {
        // The branching matches loadCommonPool without its bannerType check, with an added first
        // test that routes templates to NativeExpressAd.
        if (content.getType() == AdContent.AdTypeTemplate) {
            NativeExpressAd.show(activity, TTAdSdk.getAdManager(), rootView, content);
        } else if (content.getType() == AdContent.AdTypeSelfDraw) {
            new NativeDrawAd().loadAd(activity, rootView, content, factory());
        } else if (content.getType() == AdContent.AdTypeSelfPatch) {
            new NativePatchAd().loadAd(activity, rootView, content, factory());
        } else if (content.getType() == AdContent.AdTypeSelfInterstitial) {
            new NativeInterstitialAd().loadAd(activity, rootView, content, factory());
        }else if("adSplash".equals(content.getStyle())){
            // The splash variant is posted to rootView's queue, so it runs later on the UI thread
            // instead of inside this call. View.post keeps the runnable until rootView is attached
            // if it is not yet.
            rootView.post(() -> new ReadPageScreenSplash().loadAd(activity, TTAdSdk.getAdManager(), rootView, content, factory()));
        } else {
            new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), rootView, content, false, factory());
        }
    }

    @Override
    public void loadInsertScreen(Activity context, AdContent adContent) {

        // No container is involved; NativeInterstitial.show receives only the activity, the
        // content and the ad manager.
        NativeInterstitial.show(context, adContent, TTAdSdk.getAdManager());
    }

    @Override
    public void loadLotteryResult(Activity activity, AdContent content, ViewGroup parentView) {
        new NativeFeedAd().loadAd(activity, TTAdSdk.getAdManager(), parentView, content, false, factory());
    }

    @Override
    public void loadSplash(Activity context, AdContent content, ViewGroup container, View skip, boolean canUseActivity, int timeOutMills) {
        // Style "splashCompatibleStream" selects the feed-based splash, which receives only the
        // activity, content and timeout; container and canUseActivity are used by the other branch
        // alone.
        if ("splashCompatibleStream".equals(content.getStyle())) {
            new TTFeedSplash().loadAd(context, content, timeOutMills);
        } else {
            // Posting defers Splash.show until after the current UI-thread work, and until
            // container is attached if it is not yet.
            container.post(() ->
                    new Splash().show(context, TTAdSdk.getAdManager(), container, content, canUseActivity, timeOutMills));
        }
    }

    @Override
    public void loadSplashAd(Context context, YYAdSlot adSlot, YYSplashLoadListener listener) {
        new TTSplash().loadAd(context, adSlot, factory(), listener);
    }

    @Override
    public void loadFullScreenVideo(final Activity activity, AdContent adContent, final ViewGroup container) {
        // Reward-type content is shown as a reward video with fixed arguments in
        // loadRewardVideoAd's order: a fixed label as goldCount, ecpm 1, listener "{}" and
        // requestActive true. Any other video type uses the full screen loader with the container.
        if (adContent.getVideoType() == AdContent.VideoTypeReward) {
            RewardVideo.show(activity, TTAdSdk.getAdManager(), adContent, "全屏视频", 1, "{}", true);
        } else {
            FullScreenVideoAd.show(activity, TTAdSdk.getAdManager(), container, adContent);
        }
    }

    @Override
    public void loadRewardVideoAd(Activity context, AdContent adContent, ViewGroup adContainer, String goldCount, int ecpm, String listener, boolean requestActive) {
        // Every argument is passed through except adContainer, which this route does not use.
        RewardVideo.show(context, TTAdSdk.getAdManager(), adContent, goldCount, ecpm, listener, requestActive);
    }

    @Override
    public void init(String appId) {
        // Both appName and TTAdSdk.init read YYAdSdk.getContext(), so that context has to be
        // available before init is called.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .asyncInit(true)
                .appName(YYUtils.getAppName(YYAdSdk.getContext()))
                // 在允许下载的情况下, 绘制通知栏进度条
                .allowShowNotify(true)
                // 允许直接下载的网络类型
                .directDownloadNetworkType(4, 5, 3, 1)
                .titleBarTheme(1)
                //锁屏监听
                .allowShowPageWhenScreenLock(true)
                //设置是否运行sdk在独立进程运行
                .supportMultiProcess(true)
                .build();
        TTAdSdk.init(YYAdSdk.getContext(), config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {

            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * Does nothing unless the manager reports click-eye support. Otherwise it adds the zoomed
     * splash view first, so the listener built next can hold it. A listener is created even when
     * no splash ad is stored, but it is attached only to a non-null ad.
     */
    public void initSplashClickEyeData(Activity context) {
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        if (!splashClickEyeManager.isSupportSplashClickEye()) {
            return;
        }
        View clickEyeShowView = addSplashClickEyeView(context);
        if (clickEyeShowView != null) {
            // Passing 0, 0 turns off the activity transition animation so it does not play over
            // the zoomed view; this is skipped when no view was added.
            context.overridePendingTransition(0, 0);
        }
        TTSplashAd ttSplashAd = splashClickEyeManager.getSplashAd();
        SplashClickEyeListener splashClickEyeListener = new SplashClickEyeListener(clickEyeShowView, ttSplashAd);
        if (ttSplashAd != null) {
            ttSplashAd.setSplashClickEyeListener(splashClickEyeListener);
        }
    }

    /**
     * 添加点睛view
     */
    private View addSplashClickEyeView(Activity context) {
        // The ad is read once here and captured by the callback, so animationEnd notifies the ad
        // stored at this moment, even if the manager's ad changes later.
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        TTSplashAd ad = manager.getSplashAd();
        // The window's decor view and the activity's content view both go to the manager. It
        // returns the view used for the zoom, or null, which the caller checks.
        ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) context.findViewById(android.R.id.content);
        return manager.startSplashClickEyeAnimationInTwoActivity(decorView, contentView, new SplashClickEyeManager.AnimationCallBack() {
            @Override
            public void animationStart(int animationDuration) {
            }

            @Override
            public void animationEnd() {
                ad.splashClickEyeAnimationFinish();
            }
        });
    }


    /**
     * The view and ad are held through SoftReference, so this listener alone does not keep them
     * reachable. The garbage collector may clear either one, and the finish handler checks the
     * view for that.
     */
    private static class SplashClickEyeListener implements ISplashClickEyeListener {

        private SoftReference<View> mSplashView;
        private SoftReference<TTSplashAd> mSplashAd;

        public SplashClickEyeListener(View clickEyeShowView, TTSplashAd ttSplashAd) {
            mSplashView = new SoftReference<>(clickEyeShowView);
            mSplashAd = new SoftReference<>(ttSplashAd);
        }

        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            // Returns false whatever isSupport is.
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {

        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            // Detach work runs only while the view is still reachable. After the first finish,
            // both references are set to null, so a repeat call goes straight to clearing.
            if (mSplashView != null && mSplashView.get() != null) {
                mSplashView.get().setVisibility(View.GONE);
                YYUtils.removeFromParent(mSplashView.get());
                mSplashView = null;
                mSplashAd = null;
            }
            // The manager's static data is cleared on every finish, even when the view was already
            // gone.
            SplashClickEyeManager.getInstance().clearSplashStaticData();
        }
    }
}
