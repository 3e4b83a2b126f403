/*
 * Chooses, for each placement, which shared renderer draws a Galtedor native or splash ad.
 * Bookshelf slots use feed views, read-page slots use coupon or mixed templates, the sign-in slot
 * uses a banner view and the splash slot uses a splash view. Four placements build nothing.
 */
package app.ad.galtedor;

import android.content.Context;

import ad.core.drawad.TemplateAdView;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.nativead.NativeAd2;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import ad.sdk.core.ui.partner.template.banner.CouponBannerTemplate;
import ad.sdk.core.ui.partner.template.banner.CouponStep2Template;
import ad.sdk.core.ui.partner.template.banner.MixBannerTemplate;
import app.ad.feed.FeedNativeView;
import app.ad.feed.FeedNativeViewTwo;
import ad.sdk.core.ui.partner.template.screen.CouponGroupTemplate;
import ad.sdk.core.ui.partner.template.screen.CouponGroupVisibleTemplate;
import ad.sdk.core.ui.partner.template.screen.CouponMatchTemplate;
import ad.sdk.core.ui.partner.template.screen.PlainNativeTemplate;
import app.ad.banner2.BannerNativeView;
import app.ad.splash2.SplashNativeView;

/**
 * Maps each placement to the view that renders a Galtedor ad there. The created view is neither
 * stored nor returned, so its constructor alone must deliver it to the listener.
 */
public class GaltedorViewFactory extends AdFactory {

    @Override
    public void loadBookShelfCover(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The bookshelf cover and list styles differ only in which feed view class is built.
        new FeedNativeView(context, nativeAd, listener);
    }

    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new FeedNativeViewTwo(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The single and dual read-page banners use two different coupon banner templates.
        new CouponBannerTemplate(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new CouponStep2Template(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // Each of the three full-screen read-page layouts gets its own coupon template.
        new CouponMatchTemplate(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new CouponGroupTemplate(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new CouponGroupVisibleTemplate(context, nativeAd, listener);
    }

    @Override
    public void loadSplashAdView(Context context, SplashNativeAd nativeAd, SplashViewListener viewLoadListener) {
        // Splash is the only placement that receives a SplashNativeAd and a SplashViewListener
        // instead of a NativeAd2 and an AdListener2.
        new SplashNativeView(context, nativeAd, viewLoadListener);
    }

    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The sign-in placement reuses the plain banner native view rather than a coupon template.
        new BannerNativeView(context, nativeAd, listener);
    }

    /**
     * Local templates get no view here: the method returns without touching the listener. The same
     * holds for both live-coupon placements and for the floating view below.
     */
    @Override
    public void loadLocalTemplate(Context context, TemplateAdView nativeAd, LocalTemplateListener listener) {

    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd liveCoupon, AdListener2 listener) {

    }

    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd liveCoupon, AdListener2 listener) {

    }

    @Override
    public void loadFloatingView(Context context, NativeAd2 nativeAd, AdListener2 listener) {

    }

    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // This banner variant uses the mixed template, unlike the coupon templates of the other
        // read-page banners.
        new MixBannerTemplate(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // This screen mixture uses the plain native template, the only full-screen read-page
        // layout here not built from a coupon template.
        new PlainNativeTemplate(context, nativeAd, listener);
    }
}
