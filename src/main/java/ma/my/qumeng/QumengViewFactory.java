/*
 * Chooses which shared view class renders each Qumeng ad placement: banners, reading-page feed
 * layouts, splash, bookshelf list and cover, and welfare sign-in each map to one view. Each method
 * constructs its view and keeps no reference, so everything that happens afterwards comes from
 * that view's constructor and the listener passed into it. The local template, live coupon,
 * floating and vertical-dual live placements have empty bodies, so for them nothing is built and
 * the listener is never called.
 */
package ma.my.qumeng;

import android.content.Context;

import ad.core.nativead.NativeAd2;
import ad.core.drawad.TemplateAdView;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.view.feed.FeedAppView;
import app.ad.view.feed.FeedImageView;
import app.ad.view.feed.FeedTextView;
import app.ad.view.feed.FeedVideoView;
import app.ad.view.banner.CompactBannerView;
import app.ad.view.banner.MixBannerView;
import app.ad.view.banner.SimpleBannerView;
import app.ad.view.screen.ScreenDualView;
import app.ad.view.screen.ScreenHeightView;
import app.ad.view.popup.PopupView;
import app.ad.view.nativead.NativeView;

public class QumengViewFactory extends AdFactory {
    /**
     * banner
     */
    @Override
    public void loadReadPageBanner(Context context, NativeAd2 ad, AdListener2 listener) {
        // The new view is neither stored nor returned; the listener handed to its constructor is
        // the only link back to the caller.
        new SimpleBannerView(context, ad, listener);
    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 ad, AdListener2 listener) {
        new CompactBannerView(context, ad, listener);
    }

    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 ad, AdListener2 listener) {
        new MixBannerView(context, ad, listener);
    }

    /**
     * 信息流
     */
    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 ad, AdListener2 listener) {
        // Each reading-page feed layout gets a different view: across-dual uses the image view,
        // vertical-dual the text view, highlight the app view and mixture-three the video view.
        new FeedImageView(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 ad, AdListener2 listener) {
        new FeedTextView(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 ad, AdListener2 listener) {
        new FeedAppView(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 ad, AdListener2 listener) {
        new FeedVideoView(context, ad, listener);
    }

    /**
     * 开屏
     */
    @Override
    public void loadSplashAdView(Context context, SplashNativeAd ad, SplashViewListener listener) {
        // Splash takes a SplashNativeAd and a SplashViewListener rather than the NativeAd2 and
        // AdListener2 used by the other placements.
        new NativeView(context, ad, listener);
    }

    /**
     * 书架列表样式
     */
    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The bookshelf list and cover placements reuse the screen-height and screen-dual views.
        new ScreenHeightView(context, nativeAd, listener);
    }

    /**
     * 书架封面
     */
    @Override
    public void loadBookShelfCover(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new ScreenDualView(context, nativeAd, listener);
    }

    /**
     * 福利签到页推广
     */
    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new PopupView(context, nativeAd, listener);
    }

    @Override
    public void loadLocalTemplate(Context context, TemplateAdView nativeAd, LocalTemplateListener listener) {

    }

    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd liveCouponAd, AdListener2 listener) {

    }

    @Override
    public void loadFloatingView(Context context, NativeAd2 nativeAd, AdListener2 listener) {

    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd liveCouponAd, AdListener2 listener) {

    }
}
