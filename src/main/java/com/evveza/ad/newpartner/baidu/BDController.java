/*
 * Adapts the host's ad requests to the Baidu Mobads SDK. init configures the SDK with an app id
 * and grants device-ID and app-list access. The YYAdSlot methods hand the slot and listener to
 * BD-prefixed loaders, while the AdContent methods route each page placement to a partner.BaiDu
 * loader, often chosen by the content's style string. View-building loaders receive the base
 * class's factory(), and createViewFactory supplies BDViewFactory; formats with no loader are
 * empty overrides.
 */
package com.evveza.ad.newpartner.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.SplashAd;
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
import com.evveza.ad.newpartner.baidu.feed.BDFeed;
import com.evveza.ad.newpartner.baidu.portrait.BDPortrait;
import com.evveza.ad.newpartner.baidu.splash.BDSplash;
import com.evveza.ad.newpartner.baidu.template.insert.BDInterstitial;
import com.evveza.ad.newpartner.baidu.template.reward.BDReward;
import com.evveza.ad.newpartner.base.BaseAdController;
import com.evveza.ad.partner.BaiDu.NativeInterstitial;
import com.evveza.ad.partner.BaiDu.RewardVideo;
import com.evveza.ad.partner.BaiDu.Splash;
import com.evveza.ad.partner.BaiDu.feed.NativeFeedAd;
import com.evveza.ad.partner.BaiDu.feedSplash.BDFeedSplash;
import com.evveza.ad.partner.BaiDu.feedbanner.NativeFeedAdBanner;
import com.evveza.ad.partner.BaiDu.feedportrait.NativeFeedPortraitAd;
import com.evveza.ad.partner.BaiDu.screensplash.ReadPageScreenSplash;
import com.evveza.ad.partner.BaiDu.screensplashnew.ReadPageNewScreenSplash;

import java.util.HashMap;

public class BDController extends BaseAdController {

    @Override
    public void init(String appId) {
        // The config is built against YYAdSdk's context rather than a caller's, so init needs no
        // Activity.
        new BDAdConfig.Builder()
                .setAppsid(appId).build(YYAdSdk.getContext()).init();
        // 授权获取设备标识、应用列表等敏感信息
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        // Both grants go through static setters and are applied after the config has been
        // initialized.
        MobadsPermissionSettings.setPermissionAppList(true);
    }

    @Override
    public void loadNativeFeedAd(Context context, YYAdSlot slot, YYNativeLoadListener nativeLoadListener) {
        // Each slot-based loader is a fresh instance per request; native and splash loaders also
        // get factory() for building views, while reward and interstitial loaders take only the
        // listener.
        new BDFeed().loadAd(context, slot, factory(), nativeLoadListener);
    }

    @Override
    public void loadNativePortraitAd(Context context, YYAdSlot slot, YYNativeLoadListener nativeLoadListener) {
        new BDPortrait().loadAd(context, slot, factory(), nativeLoadListener);
    }

    @Override
    public void loadRewardAd(Context context, YYAdSlot slot, YYRewardLoadListener rewardLoadListener) {
        new BDReward().loadAd(context, slot, rewardLoadListener);
    }

    /**
     * This and the empty overrides that follow load nothing and never call their listener, so a
     * request for these formats gets no callback from this controller.
     */
    @Override
    public void loadNativeInsertAd(Context context, YYAdSlot slot, YYNativeLoadListener nativeLoadListener) {
        // 无
    }


    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot slot, YYNativeLoadListener nativeLoadListener) {
        // 无
    }

    @Override
    public void loadNativeBannerAd(Context context, YYAdSlot slot, YYNativeLoadListener nativeLoadListener) {
        // 无
    }

    @Override
    public void loadTemplateFeedAd(Context context, YYAdSlot slot, YYTemplateLoadListener templateLoadListener) {
        // 无
    }

    @Override
    public void loadTemplateBannerAd(Context context, YYAdSlot slot, YYTemplateLoadListener templateLoadListener) {
        // 无
    }

    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot slot, YYTemplateLoadListener templateLoadListener) {
        // 无
    }

    @Override
    public void loadSplashAd(Context context, YYAdSlot slot, YYSplashLoadListener splashLoadListener) {
        new BDSplash().loadAd(context, slot, factory(), splashLoadListener);
    }

    @Override
    public void loadFullScreenAd(Context context, YYAdSlot slot, YYFullScreenLoadListener rewardLoadListener) {
        // 无
    }

    @Override
    public void loadNativePatchAd(Context context, YYAdSlot slot, YYNativeLoadListener nativeLoadListener) {
        // 无
    }

    @Override
    public void loadNativeLiveAd(Context context, YYAdSlot slot, YYNativeLoadListener nativeLoadListener) {
        // 无
    }

    @Override
    public void loadInsertAd(Context context, YYAdSlot slot, YYInsertLoadListener insertLoadListener) {
        new BDInterstitial().loadAd(context, slot, insertLoadListener);
    }

    @Override
    public YYAdViewSingleFactory createViewFactory() {
        // A new factory is created on every call; BDViewFactory maps each layout kind to a BD view
        // class.
        return new BDViewFactory();
    }

    @Override
    public void loadSplash(Activity context, AdContent adContent, ViewGroup adLayout, View logoView,
                           boolean isLargeSplashAd, int shakeValue) {
        // The constant-first equals tolerates a null style. A compatible-stream splash loads
        // without the container and without a context check; any other style needs a non-null
        // context. Example: a null style with a null context does nothing.
        if ("splashCompatibleStream".equals(adContent.getStyle())) {
            new BDFeedSplash().loadAd(context, adContent, shakeValue);
        } else if (context != null) {
            // The splash activity itself is passed to Splash, while any other activity is swapped
            // for its application context.
            if (YYAdSdk.isSplashActivity(context)) {
                new Splash().show(context, adLayout, adContent, true, shakeValue);
            } else {
                new Splash().show(context.getApplicationContext(), adLayout, adContent, true, shakeValue);
            }
        }
    }

    /**
     * Registers focus callbacks for a splash transition at the given position; icon show and click
     * each record a BI event tagged cp=bd, while landing-page close and ad close are ignored.
     */
    public void registerEnterTransition(final Activity activity, int ad_left, int ad_top) {
        SplashAd.registerEnterTransition(activity, ad_left, ad_top, new SplashAd.SplashFocusAdListener() {
            @Override
            public void onAdIconShow() {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("cp", "bd");
                // A fresh map is built in each callback, so no state is shared between reported
                // events.
                YYAdSdk.addBiData("46-1-1", "show", 0, "", maps);
            }

            @Override
            public void onAdClick() {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("cp", "bd");
                YYAdSdk.addBiData("46-1-2", "click", 0, "", maps);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }

    @Override
    public void loadReadPageScreen(Activity context, AdContent adContent, ViewGroup adLayout) {
        // adContent.getStyle() must not be null here, since equals is called on it. mixed goes to
        // the portrait feed, splash and adSplash to the two screen-splash loaders, and any other
        // style to the plain feed; only adSplash passes true as the flag.
        if (adContent.getStyle().equals("mixed")) {
            new NativeFeedPortraitAd().loadAd(context, adLayout, adContent, false, factory());
        } else if (adContent.getStyle().equals("splash")) {
            new ReadPageScreenSplash().loadAd(context, adLayout, adContent, false, factory());
        } else if (adContent.getStyle().equals("adSplash")) {
            new ReadPageNewScreenSplash().loadAd(context, adLayout, adContent, true, factory());
        } else {
            new NativeFeedAd().loadAd(context, adLayout, adContent, false, factory());
        }
    }

    @Override
    public void loadReadPageBanner(Activity context, AdContent adContent, ViewGroup adLayout) {
        // Read-page, game and bookshelf banners all share the feed banner loader.
        new NativeFeedAdBanner().loadAd(context, adLayout, adContent, factory());
    }

    @Override
    public void loadGameInsertScreen(Activity context, AdContent adContent, ViewGroup adLayout) {
        // Game insert screens, lottery results, sign-in, chapter end and most book store and shelf
        // slots all use the plain feed loader with the flag false.
        new NativeFeedAd().loadAd(context, adLayout, adContent, false, factory());
    }

    @Override
    public void loadInsertScreen(Activity context, AdContent adContent) {
        // Static call: the interstitial is shown directly, with no container or factory.
        NativeInterstitial.show(context, adContent);
    }

    @Override
    public void loadGameBanner(Activity context, AdContent adContent, ViewGroup adLayout) {
        new NativeFeedAdBanner().loadAd(context, adLayout, adContent, factory());
    }

    @Override
    public void loadLotteryResult(Activity context, AdContent adContent, ViewGroup adLayout) {
        new NativeFeedAd().loadAd(context, adLayout, adContent, false, factory());
    }

    @Override
    public void loadRewardVideoAd(Activity context, AdContent adContent, ViewGroup adLayout, String reqType,
                                  int adPosId, String rewardData, boolean isShowVideoAd) {
        // RewardVideo receives the activity, content, reward data and show flag.
        new RewardVideo().show(context, adContent, rewardData, isShowVideoAd);
    }

    @Override
    public void loadFullScreenVideo(Activity context, AdContent adContent, ViewGroup adLayout) {
        // Only the reward video type plays, with the empty JSON "{}" as reward data and showing
        // forced on; every other video type is a no-op.
        if (adContent.getVideoType() == AdContent.VideoTypeReward) {
            new RewardVideo().show(context, adContent, "{}", true);
        }
    }

    @Override
    public void loadWelfareSignIn(Activity context, AdContent adContent, ViewGroup adLayout) {
        new NativeFeedAd().loadAd(context, adLayout, adContent, false, factory());
    }

    @Override
    public void loadChapterEnd(Activity context, AdContent adContent, ViewGroup adLayout) {
        new NativeFeedAd().loadAd(context, adLayout, adContent, false, factory());
    }

    @Override
    public void loadBookStoreRightImg(Activity context, AdContent adContent, ViewGroup adLayout) {
        new NativeFeedAd().loadAd(context, adLayout, adContent, false, factory());
    }

    @Override
    public void loadBookStoreBigImg(Activity context, AdContent adContent, ViewGroup adLayout) {
        new NativeFeedAd().loadAd(context, adLayout, adContent, false, factory());
    }

    @Override
    public void loadBookStoreThreeImg(Activity context, AdContent adContent, ViewGroup adLayout) {
        // This is the only feed placement that passes true as the fourth argument; every other
        // NativeFeedAd call here passes false.
        new NativeFeedAd().loadAd(context, adLayout, adContent, true, factory());
    }

    @Override
    public void loadBookShelfLeftImg(Activity context, AdContent adContent, ViewGroup adLayout) {
        new NativeFeedAd().loadAd(context, adLayout, adContent, false, factory());
    }

    @Override
    public void loadBookShelfCover(Activity context, AdContent adContent, ViewGroup adLayout) {
        new NativeFeedAd().loadAd(context, adLayout, adContent, false, factory());
    }

    @Override
    public void loadBookShelfBanner(Activity context, AdContent adContent, ViewGroup adLayout) {
        new NativeFeedAdBanner().loadAd(context, adLayout, adContent, factory());
    }

    @Override
    public void loadCommonPool(Context context, AdContent adContent, ViewGroup adLayout) {
        // Base handling runs first, then the same style dispatch as loadReadPageScreen, written
        // null-safe so a null style falls through to the plain feed loader.
        super.loadCommonPool(context, adContent, adLayout);
        if ("mixed".equals(adContent.getStyle())) {
            new NativeFeedPortraitAd().loadAd(context, adLayout, adContent, false, factory());
        } else if ("splash".equals(adContent.getStyle())) {
            // 普通开屏
            new ReadPageScreenSplash().loadAd(context, adLayout, adContent, false, factory());
        } else if ("adSplash".equals(adContent.getStyle())) {
            new ReadPageNewScreenSplash().loadAd(context, adLayout, adContent, true, factory());
        } else {
            new NativeFeedAd().loadAd(context, adLayout, adContent, false, factory());
        }
    }
}
