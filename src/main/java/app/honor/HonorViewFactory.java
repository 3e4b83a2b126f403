/*
 * Maps the AdFactory placement hooks to Honor view classes. The main read-page banner, the dual
 * banner, four read-page screen styles and splash each construct one Honor view from the ad
 * content and listener. Every other hook, including the 203 banner, the live coupon placements,
 * the bookshelf styles, the floating view, welfare sign-in and the local template, has an empty
 * body and builds nothing. Each method returns void and keeps the view it creates only in a local
 * variable, so the factory holds no state between calls.
 */
package app.honor;

import android.content.Context;

import ad.core.drawad.TemplateAdView;
import ad.core.nativead.NativeAd2;
import banner.HonorBannerAd;
import banner.HonorFeedAd;
import dual.HonorDualAd;
import feed.HonorDetailAd;
import feed.HonorIconAd;
import feed.HonorPlainAd;
import feed.HonorStrAd;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;

public class HonorViewFactory extends AdFactory {

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 adContent, AdListener2 adListener) {
        // The standard read-page banner is built as an HonorBannerAd.
        HonorBannerAd adView = new HonorBannerAd(context, adContent, adListener);
    }

    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 adContent, AdListener2 adListener) {

    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 adContent, AdListener2 adListener) {
        // The dual banner slot uses HonorFeedAd from the banner package, not a class from the feed
        // package.
        HonorFeedAd adView = new HonorFeedAd(context, adContent, adListener);
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 adContent, AdListener2 adListener) {
        // The across-screen dual style maps to HonorDetailAd.
        HonorDetailAd adView = new HonorDetailAd(context, adContent, adListener);
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 adContent, AdListener2 adListener) {
        // The highlight screen style maps to HonorStrAd.
        HonorStrAd adView = new HonorStrAd(context, adContent, adListener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 adContent, AdListener2 adListener) {
        // The three-item mixture style maps to HonorIconAd.
        HonorIconAd adView = new HonorIconAd(context, adContent, adListener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 adContent, AdListener2 adListener) {
        // The vertical dual style maps to HonorPlainAd.
        HonorPlainAd adView = new HonorPlainAd(context, adContent, adListener);
    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd loader, AdListener2 adListener) {

    }

    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd loader, AdListener2 adListener) {

    }

    @Override
    public void loadBookShelfCover(Context context, NativeAd2 adContent, AdListener2 adListener) {

    }

    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 adContent, AdListener2 adListener) {

    }

    @Override
    public void loadFloatingView(Context context, NativeAd2 adContent, AdListener2 adListener) {

    }

    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 adContent, AdListener2 adListener) {

    }

    @Override
    public void loadSplashAdView(Context context, SplashNativeAd adContent, SplashViewListener adListener) {
        // Splash content goes to HonorDualAd along with the SplashViewListener.
        HonorDualAd adView = new HonorDualAd(context, adContent, adListener);
    }

    @Override
    public void loadLocalTemplate(Context context, TemplateAdView adContent, LocalTemplateListener adListener) {

    }
}
