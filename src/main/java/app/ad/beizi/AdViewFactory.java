/*
 * Maps each ad placement in the AdFactory contract to a concrete view class, built from the given
 * context, ad data and listener. The factory keeps no reference to what it creates. Each view's
 * constructor must therefore do the building, and it reaches the caller only through the listener.
 * The floating, local-template and both live-coupon placements have empty bodies and construct
 * nothing. BeiZiAdapter returns a new instance of this factory from createViewFactory.
 */
package app.ad.beizi;

import android.content.Context;

import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.nativead.NativeAd2;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import ad.core.drawad.TemplateAdView;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import ad.banner.BannerAdView;
import ad.banner.MixBannerAd;
import ad.banner.NativeAdView;
import app.ad.evveza.feed.render.FeedStyleAView;
import app.ad.evveza.feed.render.FeedStyleBView;
import app.ad.evveza.feed.render.FeedStyleCView;
import app.ad.evveza.feed.render.FeedStyleDView;
import app.ad.evveza.banner.render.BannerStyleAView;
import app.ad.evveza.banner.render.BannerStyleBView;
import app.ad.evveza.jump.render.ActivityJumpView;
import app.ad.evveza.third.render.ThirdStyleView;

public class AdViewFactory extends AdFactory {

    @Override
    public void loadSplashAdView(Context context, SplashNativeAd ad, SplashViewListener listener) {
        // Splash ads arrive as SplashNativeAd, so they take a SplashViewListener instead of
        // AdListener2 and use the jump-style view.
        new ActivityJumpView(context, ad, listener);
    }



    @Override
    public void loadFloatingView(Context context, NativeAd2 nativeAd, AdListener2 listener) {
    }

    @Override
    public void loadLocalTemplate(Context context, TemplateAdView ad, LocalTemplateListener listener) {
    }

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The plain read-page banner and the 203 variant below take the same inputs and differ
        // only in the view class they build.
        new NativeAdView(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new MixBannerAd(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The feed styles map one to a slot: across-dual uses A, mixture-three B, highlight C and
        // vertical-dual D.
        new FeedStyleBView(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new FeedStyleCView(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new BannerAdView(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new FeedStyleDView(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd nativeAd, AdListener2 listener) {
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new FeedStyleAView(context, nativeAd, listener);
    }

    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd nativeAd, AdListener2 listener) {
    }

    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new ThirdStyleView(context, nativeAd, listener);
    }


    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // List-style bookshelf entries get banner style B, while the cover slot below gets style
        // A.
        new BannerStyleBView(context, nativeAd, listener);
    }

    @Override
    public void loadBookShelfCover(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new BannerStyleAView(context, nativeAd, listener);
    }


}
