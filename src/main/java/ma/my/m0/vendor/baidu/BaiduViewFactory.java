/*
 * Maps each ad placement style to the Baidu view class that renders it. Each method constructs the
 * matching view from the ad data and listener and keeps no reference to it, so results reach the
 * caller only through the listener. Splash ads take their own SplashViewListener instead of
 * AdListener2. Four methods have empty bodies, so those placements create no view here.
 */
package ma.my.m0.vendor.baidu;

import android.content.Context;

import ad.core.nativead.NativeAd2;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import ad.core.drawad.TemplateAdView;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import app.ads.core.sdk.baidu.view.banner.ReadPageBanner203View;
import app.ad.sdk.platform.ptg.view.banner.ReadPageBannerView;
import app.ad.sdk.platform.ptg.view.banner.ReadPageDualBannerView;
import app.ad.baidu.banner.BaiduNativeBannerAd;
import app.ad.baidu.banner.BaiduNativeTemplateAd;
import app.ad.sdk.vendor.baidu.render.data.BaiduNativeAdData;
import app.ads.core.sdk.baidu.view.screen.ReadPageMixtureThreeView;
import app.ads.core.sdk.baidu.view.screen.ReadPageScreenAcrossDualView;
import app.ads.core.sdk.baidu.view.screen.ScreenHeightLightView;
import app.ads.core.sdk.baidu.view.screen.ScreenVerticalDualView;
import app.ad.baidu.splash.BaiduSplashAd;
import app.ad.baidu.feed.BaiduFeedAd;

public class BaiduViewFactory extends AdFactory {

    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        // Welfare sign-in placements reuse the feed ad view.
        new BaiduFeedAd(context, nativeAd, adListener);
    }

    /**
     * No floating view is built for Baidu; the method returns without using the listener.
     */
    @Override
    public void loadFloatingView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {

    }

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        // The cast requires nativeAd to be a BaiduNativeAdData; any other NativeAd2 throws
        // ClassCastException before a view is built. The same holds for every method here that
        // casts.
        new ReadPageBannerView(context, (BaiduNativeAdData) nativeAd, adListener);
    }

    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        // Passes the ad without a cast, so any NativeAd2 reaches this view, unlike the other
        // banner methods.
        new ReadPageBanner203View(context, nativeAd, adListener);
    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        new ReadPageDualBannerView(context, (BaiduNativeAdData) nativeAd, adListener);
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        new ScreenHeightLightView(context, (BaiduNativeAdData) nativeAd, adListener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        new ScreenVerticalDualView(context, (BaiduNativeAdData) nativeAd, adListener);
    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd nativeAd, AdListener2 adListener) {

    }

    @Override
    public void loadBookShelfCover(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        // Bookshelf cover uses the banner-style Baidu ad and the list style below uses the
        // template ad; neither casts the ad data.
        new BaiduNativeBannerAd(context, nativeAd, adListener);
    }

    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        new BaiduNativeTemplateAd(context, nativeAd, adListener);
    }

    @Override
    public void loadSplashAdView(Context context, SplashNativeAd splashNativeAd, SplashViewListener splashViewListener) {
        // The splash view receives the SplashNativeAd with its own listener; no AdListener2 is
        // involved.
        new BaiduSplashAd(context, splashNativeAd, splashViewListener);
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        new ReadPageScreenAcrossDualView(context, (BaiduNativeAdData) nativeAd, adListener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        new ReadPageMixtureThreeView(context, (BaiduNativeAdData) nativeAd, adListener);
    }

    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd nativeAd, AdListener2 adListener) {

    }

    @Override
    public void loadLocalTemplate(Context context, TemplateAdView nativeAd, LocalTemplateListener adListener) {

    }

}
