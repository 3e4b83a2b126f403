package app.ad.sdk.core.view.factory;

import android.content.Context;

import com.lrz.coroutine.Dispatcher;

import reader.ads.sdk.base.response.splash.SplashNativeAd;

import app.ad.banner.BaseBannerView;
import ad.core.drawad.TemplateAdView;
import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.core.api.render.listener.NativeViewLoadListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.view.touch.BaseAdView;
import app.task.core.scheduler.TaskScheduler;
import ad.view.util.AdButtonText;
import ma.my.m0.ma.mh.live.LiveCouponAd;

/**
 * Builds the views of one partner's ads. Each partner's factory builds a view per slot; the base
 * class picks the slot from the ad's layout code, as the v2 YYAdViewSingleFactory does. A built
 * view ties itself to its ad (commonParams().getAdView()), from where it is handed to the caller.
 */
public abstract class AdFactory {

    /** Receives the view that shows several ads together (the read page's group banner). */
    public interface GroupViewListener {
        void onGroupViewLoaded(app.novel.ad.base.view.group.GroupAdView view);
    }

    /**
     * The group banner of several ads. No partner builds a group view in this build, so nothing is
     * handed to the listener and the banner stays with its single ads.
     */
    public static void loadGroupView(Context context, int style, java.util.List<NativeAd2> ads, GroupViewListener listener) {
        com.evveza.common.YYLog.logD("AdFactory", "no group view for style " + style + ", " + (ads == null ? 0 : ads.size()) + " ads");
    }

    /**
     * Layout codes of the read-page slots.
     */
    public static final int LAYOUT_BANNER = 230;
    public static final int LAYOUT_BANNER_203 = 301;
    public static final int LAYOUT_DUAL_BANNER = 302;
    public static final int LAYOUT_SCREEN_HEIGHT_LIGHT = 402;
    public static final int LAYOUT_SCREEN_ACROSS = 404;
    public static final int LAYOUT_SCREEN_VERTICAL = 405;
    public static final int LAYOUT_SCREEN_MIXTURE = 406;
    /** The personal tab's floating ad (PersonFloatingManager). */
    public static final int LAYOUT_FLOATING = 900;
    /** The main tabs' floating ad (FloatingAdManager: store, rank, personal tabs). */
    public static final int LAYOUT_MAIN_FLOATING = 901;
    /** The welfare shop's ad (WelfarePoolManager, site 88). */
    public static final int LAYOUT_WELFARE_SHOP = 426;
    /** chapterend: the anchor ad at a chapter's end (ChapterEndAnchorProcessor, site 3). */
    public static final int LAYOUT_CHAPTER_END_ANCHOR = 501;
    /** insert: the native insert ad on its own screen (SDKInsertActivity), vertical or horizontal. */
    public static final int LAYOUT_INSERT_VERTICAL = 423;
    public static final int LAYOUT_INSERT_HORIZONTAL = 424;

    /**
     * Ad style of a live-room ad.
     */
    private static final int STYLE_LIVE = 64;

    /**
     * Builds the view of a native ad for its layout and hands it to the listener. A layout no slot
     * takes, or a partner that builds no view for the slot, leaves the listener unheard. The view
     * gets its event listener when it registers for interaction.
     */
    public void loadNativeAdView(Context context, NativeAd2 ad, NativeViewLoadListener listener) {
        // A pool may hand its ad on from its worker thread; the view is built and shown on the main
        // thread.
        if (!AdButtonText.isMainThread()) {
            TaskScheduler.execute(Dispatcher.MAIN, () -> loadNativeAdView(context, ad, listener));
            return;
        }
        boolean live = ad.commonParams().getAdStyle() == STYLE_LIVE && ad instanceof LiveCouponAd;
        switch (ad.getLayout()) {
            case LAYOUT_BANNER:
                loadReadPageBanner(context, ad, null);
                break;
            case LAYOUT_BANNER_203:
                loadReadPageBanner203(context, ad, null);
                break;
            case LAYOUT_DUAL_BANNER:
                loadReadPageDualBanner(context, ad, null);
                break;
            case LAYOUT_SCREEN_HEIGHT_LIGHT:
                loadReadPageScreenHeightLight(context, ad, null);
                break;
            case LAYOUT_SCREEN_ACROSS:
                loadReadPageScreenAcrossDual(context, ad, null);
                break;
            case LAYOUT_SCREEN_VERTICAL:
                if (live) {
                    loadReadPageScreenVerticalDualLive(context, (LiveCouponAd) ad, null);
                } else {
                    loadReadPageScreenVerticalDual(context, ad, null);
                }
                break;
            case LAYOUT_SCREEN_MIXTURE:
                if (live) {
                    loadScreenLiveView(context, (LiveCouponAd) ad, null);
                } else {
                    loadReadPageScreenMixtureThree(context, ad, null);
                }
                break;
            case LAYOUT_FLOATING:
                loadFloatingView(context, ad, null);
                break;
            case LAYOUT_MAIN_FLOATING:
                loadMainFloatingIcon(context, ad, null);
                break;
            case LAYOUT_WELFARE_SHOP:
                loadWelfareShop(context, ad, null);
                break;
            case LAYOUT_CHAPTER_END_ANCHOR:
                loadChapterEndAnchor(context, ad, null);
                break;
            case LAYOUT_INSERT_VERTICAL:
                loadInsertVerticalView(context, ad, null);
                break;
            case LAYOUT_INSERT_HORIZONTAL:
                loadInsertHorizontalView(context, ad, null);
                break;
            default:
                return;
        }
        BaseAdView<?> view = ad.commonParams().getAdView();
        if (listener != null && view instanceof BaseBannerView) {
            listener.onViewLoaded((BaseBannerView<?>) view);
        }
    }

    /**
     * A template ad is built by the partner's template view.
     */
    public void loadNativeAdView(Context context, TemplateAdView ad, LocalTemplateListener listener) {
        loadLocalTemplate(context, ad, listener);
    }

    public abstract void loadReadPageBanner(Context context, NativeAd2 ad, AdListener2 listener);

    public abstract void loadReadPageBanner203(Context context, NativeAd2 ad, AdListener2 listener);

    public abstract void loadReadPageDualBanner(Context context, NativeAd2 ad, AdListener2 listener);

    public abstract void loadReadPageScreenAcrossDual(Context context, NativeAd2 ad, AdListener2 listener);

    public abstract void loadReadPageScreenHeightLight(Context context, NativeAd2 ad, AdListener2 listener);

    public abstract void loadReadPageScreenMixtureThree(Context context, NativeAd2 ad, AdListener2 listener);

    public abstract void loadReadPageScreenVerticalDual(Context context, NativeAd2 ad, AdListener2 listener);

    public abstract void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd ad, AdListener2 listener);

    public abstract void loadScreenLiveView(Context context, LiveCouponAd ad, AdListener2 listener);

    public abstract void loadSplashAdView(Context context, SplashNativeAd ad, SplashViewListener listener);

    public abstract void loadFloatingView(Context context, NativeAd2 ad, AdListener2 listener);

    public abstract void loadLocalTemplate(Context context, TemplateAdView ad, LocalTemplateListener listener);

    public abstract void loadBookShelfCover(Context context, NativeAd2 ad, AdListener2 listener);

    public abstract void loadBookShelfListStyle(Context context, NativeAd2 ad, AdListener2 listener);

    public abstract void loadWelfareSignIn(Context context, NativeAd2 ad, AdListener2 listener);

    /**
     * Slots only some partners render; the others build no view for them.
     */
    public void loadChapterEndAnchor(Context context, NativeAd2 ad, AdListener2 listener) {
    }

    public void loadWelfareShop(Context context, NativeAd2 ad, AdListener2 listener) {
    }

    public void loadMainFloatingIcon(Context context, NativeAd2 ad, AdListener2 listener) {
    }

    public void loadInsertHorizontalView(Context context, NativeAd2 ad, AdListener2 listener) {
    }

    public void loadInsertVerticalView(Context context, NativeAd2 ad, AdListener2 listener) {
    }
}
