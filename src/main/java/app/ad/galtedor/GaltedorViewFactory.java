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
 * stored nor returned, so its constructor alone must deliver it to the container.
 */
public class GaltedorViewFactory extends AdFactory {

    @Override
    public void loadBookShelfCover(Context activity, NativeAd2 nativeAd, AdListener2 container) {
        new FeedNativeView(activity, nativeAd, container);
    }

    @Override
    public void loadBookShelfListStyle(Context activity, NativeAd2 nativeAd, AdListener2 container) {
        new FeedNativeViewTwo(activity, nativeAd, container);
    }

    @Override
    public void loadReadPageBanner(Context activity, NativeAd2 nativeAd, AdListener2 container) {
        new CouponBannerTemplate(activity, nativeAd, container);
    }

    @Override
    public void loadReadPageDualBanner(Context activity, NativeAd2 nativeAd, AdListener2 container) {
        new CouponStep2Template(activity, nativeAd, container);
    }

    @Override
    public void loadReadPageScreenHeightLight(Context activity, NativeAd2 nativeAd, AdListener2 container) {
        new CouponMatchTemplate(activity, nativeAd, container);
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context activity, NativeAd2 nativeAd, AdListener2 container) {
        new CouponGroupTemplate(activity, nativeAd, container);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context activity, NativeAd2 nativeAd, AdListener2 container) {
        new CouponGroupVisibleTemplate(activity, nativeAd, container);
    }

    @Override
    public void loadSplashAdView(Context activity, SplashNativeAd nativeAd, SplashViewListener viewLoadListener) {
        new SplashNativeView(activity, nativeAd, viewLoadListener);
    }

    @Override
    public void loadWelfareSignIn(Context activity, NativeAd2 nativeAd, AdListener2 container) {
        new BannerNativeView(activity, nativeAd, container);
    }

    /**
     * Local templates, live coupons and floating views are unsupported here: these methods do
     * nothing and never call the listener.
     */
    @Override
    public void loadLocalTemplate(Context activity, TemplateAdView nativeAd, LocalTemplateListener container) {

    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context activity, LiveCouponAd liveCoupon, AdListener2 container) {

    }

    @Override
    public void loadScreenLiveView(Context activity, LiveCouponAd liveCoupon, AdListener2 container) {

    }

    @Override
    public void loadFloatingView(Context activity, NativeAd2 nativeAd, AdListener2 container) {

    }

    @Override
    public void loadReadPageBanner203(Context activity, NativeAd2 nativeAd, AdListener2 container) {
        // Banner 203 uses the mixed banner template, not the coupon banner used by
        // loadReadPageBanner.
        new MixBannerTemplate(activity, nativeAd, container);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context activity, NativeAd2 nativeAd, AdListener2 container) {
        new PlainNativeTemplate(activity, nativeAd, container);
    }
}
