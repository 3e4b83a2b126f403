/*
 * Kuaishou adapter for the framework's BaseAdController. init configures KsAdSDK with the app id
 * and a CustomController. The YYAdSlot-based load methods create a fresh loader per request and
 * pass the slot and listener through. The AdContent-based placement methods pick a loader from the
 * content's type, size type, style or video type. Non-template content goes to NativeFeedAd with
 * the controller's factory(). Template content goes to DrawVideoAd when the size type is 2 and to
 * FeedAd otherwise, though several placements skip the size check.
 */
package com.evveza.ad.newpartner.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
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
import com.evveza.ad.newpartner.kuaishou.feed.KSFeed;
import com.evveza.ad.newpartner.kuaishou.splash.KSSplash;
import com.evveza.ad.newpartner.kuaishou.template.draw.KSTemplateDraw;
import com.evveza.ad.newpartner.kuaishou.template.feed.KSTemplateFeed;
import com.evveza.ad.newpartner.kuaishou.template.fullscreen.KSFullScreen;
import com.evveza.ad.newpartner.kuaishou.template.insert.KSInterstitial;
import com.evveza.ad.newpartner.kuaishou.template.reward.KSReward;
import com.evveza.ad.partner.kuaishou.DrawVideoAd;
import com.evveza.ad.partner.kuaishou.FeedAd;
import com.evveza.ad.partner.kuaishou.NativeFeedAd;
import com.evveza.ad.partner.kuaishou.RewardVideo;
import com.evveza.ad.partner.kuaishou.Splash;
import com.evveza.ad.partner.kuaishou.feedSplash.KSFeedSplash;
import com.evveza.ad.partner.kuaishou.screensplash.ReadPageScreenSplash;

public class KSController extends BaseAdController {

    @Override
    public void init(String appId) {
        // Configures the SDK with YYAdSdk's context rather than the caller's. Notifications are
        // enabled and the app name is fixed; the CustomController answers the SDK's MAC address
        // query with null.
        KsAdSDK.init(YYAdSdk.getContext(), new SdkConfig.Builder().appId(appId).appName("示例书城").showNotification(true).customController(new CustomController()).build());
    }

    @Override
    public YYAdViewSingleFactory createViewFactory() {
        // Each call returns a new KSViewFactory.
        return new KSViewFactory();
    }

    @Override
    public void loadSplashAd(Context activity, YYAdSlot adSlot, YYSplashLoadListener listener) {
        // The splash and native feed loaders also receive factory(); the insert, full-screen,
        // reward and template loaders take only the slot and listener.
        new KSSplash().loadAd(adSlot, factory(), listener);
    }

    @Override
    public void loadInsertAd(Context activity, YYAdSlot adSlot, YYInsertLoadListener listener) {
        // Each load builds a new loader, so no loader state carries over between requests.
        new KSInterstitial().loadAd(adSlot, listener);
    }

    @Override
    public void loadFullScreenAd(Context activity, YYAdSlot adSlot, YYFullScreenLoadListener listener) {
        new KSFullScreen().loadAd(adSlot, listener);
    }

    @Override
    public void loadRewardAd(Context activity, YYAdSlot adSlot, YYRewardLoadListener listener) {
        new KSReward().loadAd(adSlot, listener);
    }

    @Override
    public void loadTemplateBannerAd(Context activity, YYAdSlot adSlot, YYTemplateLoadListener listener) {}

    @Override
    public void loadTemplateFeedAd(Context activity, YYAdSlot adSlot, YYTemplateLoadListener listener) {
        new KSTemplateFeed().loadAd(adSlot, listener);
    }

    @Override
    public void loadTemplateDrawAd(Context activity, YYAdSlot adSlot, YYTemplateLoadListener listener) {
        new KSTemplateDraw().loadAd(adSlot, listener);
    }

    @Override
    public void loadNativeFeedAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {
        new KSFeed().loadAd(adSlot, factory(), listener);
    }

    @Override
    public void loadNativeBannerAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {}

    @Override
    public void loadNativeDrawAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {}

    @Override
    public void loadNativeInsertAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {}

    @Override
    public void loadNativePatchAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {}

    @Override
    public void loadNativePortraitAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {}

    @Override
    public void loadNativeLiveAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {}

    @Override
    public void loadGameBanner(Activity activity, AdContent adContent, ViewGroup viewGroup) {
        // Template content with size type 2 uses DrawVideoAd and any other size uses FeedAd; for
        // example, a template with size type 1 is shown as a feed ad. Non-template content loads
        // through NativeFeedAd with the view factory.
        if (adContent.getType() == AdContent.AdTypeTemplate) {
            if (adContent.getSizeType() == 2) {
                DrawVideoAd.show(activity, viewGroup, adContent);
            } else {
                FeedAd.show(activity, viewGroup, adContent);
            }
        } else {
            new NativeFeedAd().loadAd(activity, viewGroup, adContent, factory());
        }
    }

    @Override
    public void loadCommonPool(Context context, AdContent content, ViewGroup adContainer) {
        // The base pool handling runs before the style check. Content styled adSplash goes to
        // ReadPageScreenSplash and everything else to NativeFeedAd.
        super.loadCommonPool(context, content, adContainer);
        if ("adSplash".equals(content.getStyle())) {
            new ReadPageScreenSplash().loadAd(context, adContainer, content, factory());
        } else {
            new NativeFeedAd().loadAd(context, adContainer, content, factory());
        }
    }

    @Override
    public void loadGameInsertScreen(Activity activity, AdContent adContent, ViewGroup viewGroup) {
        // Same routing as loadGameBanner.
        if (adContent.getType() == AdContent.AdTypeTemplate) {
            if (adContent.getSizeType() == 2) {
                DrawVideoAd.show(activity, viewGroup, adContent);
            } else {
                FeedAd.show(activity, viewGroup, adContent);
            }
        } else {
            new NativeFeedAd().loadAd(activity, viewGroup, adContent, factory());
        }
    }

    @Override
    public void loadFullScreenVideo(Activity activity, AdContent adContent, ViewGroup viewGroup) {
        // Only reward-type video content is shown; any other video type returns without loading.
        // RewardVideo gets a fixed label in its user id argument, vip value 1, an empty JSON
        // object as user info, and auto-play of the next video.
        if (adContent.getVideoType() == AdContent.VideoTypeReward) {
            RewardVideo.show(activity, adContent, "全屏视频", 1, "{}", true);
        }
    }

    @Override
    public void loadBookShelfCover(Activity activity, AdContent adContent, ViewGroup viewGroup) {
        // Unlike the game placements, template content here always uses FeedAd whatever its size
        // type.
        if (adContent.getType() == AdContent.AdTypeTemplate) {
            FeedAd.show(activity, viewGroup, adContent);
        } else {
            new NativeFeedAd().loadAd(activity, viewGroup, adContent, factory());
        }
    }

    @Override
    public void loadBookShelfLeftImg(Activity activity, AdContent adContent, ViewGroup viewGroup) {
        // Routes like loadGameBanner, including the size type 2 check.
        if (adContent.getType() == AdContent.AdTypeTemplate) {
            if (adContent.getSizeType() == 2) {
                DrawVideoAd.show(activity, viewGroup, adContent);
            } else {
                FeedAd.show(activity, viewGroup, adContent);
            }
        } else {
            new NativeFeedAd().loadAd(activity, viewGroup, adContent, factory());
        }
    }

    @Override
    public void loadSplash(Activity activity, AdContent adContent, ViewGroup viewGroup, View skipView, boolean isReload, int requestType) {
        // Content styled splashCompatibleStream loads through KSFeedSplash, which receives only
        // the activity, content and request type. The container and isReload reach only the
        // regular Splash path.
        if ("splashCompatibleStream".equals(adContent.getStyle())) {
            new KSFeedSplash().loadAd(activity, adContent, requestType);
        } else {
            new Splash().showSplash(activity, viewGroup, adContent, isReload, requestType);
        }
    }

    @Override
    public void loadRewardVideoAd(Activity activity, AdContent adContent, ViewGroup viewGroup, String userId, int userVip, String userInfo, boolean autoPlayNext) {
        // Passes the caller's user id, vip level, user info and auto-play flag straight to
        // RewardVideo.show.
        RewardVideo.show(activity, adContent, userId, userVip, userInfo, autoPlayNext);
    }

    @Override
    public void loadChapterEnd(Activity activity, AdContent adContent, ViewGroup viewGroup) {
        // Template content always uses FeedAd here, with no size type check.
        if (adContent.getType() == AdContent.AdTypeTemplate) {
            FeedAd.show(activity, viewGroup, adContent);
        } else {
            new NativeFeedAd().loadAd(activity, viewGroup, adContent, factory());
        }
    }

    @Override
    public void loadReadPageBanner(Activity activity, AdContent adContent, ViewGroup viewGroup) {
        // Same routing as loadChapterEnd.
        if (adContent.getType() == AdContent.AdTypeTemplate) {
            FeedAd.show(activity, viewGroup, adContent);
        } else {
            new NativeFeedAd().loadAd(activity, viewGroup, adContent, factory());
        }
    }

    @Override
    public void loadReadPageScreen(Activity activity, AdContent adContent, ViewGroup viewGroup) {
        // Routes like loadGameBanner: size type 2 templates use DrawVideoAd.
        if (adContent.getType() == AdContent.AdTypeTemplate) {
            if (adContent.getSizeType() == 2) {
                DrawVideoAd.show(activity, viewGroup, adContent);
            } else {
                FeedAd.show(activity, viewGroup, adContent);
            }
        } else {
            new NativeFeedAd().loadAd(activity, viewGroup, adContent, factory());
        }
    }

}
