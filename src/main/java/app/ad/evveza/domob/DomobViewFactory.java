/*
 * Tells the app which Domob view class to build for each ad placement. Placements with a Domob
 * view construct it from the context, ad and listener and keep no reference to it. The factory
 * itself has no state. Placements with an empty body, such as floating views, live coupons,
 * sign-in, bookshelf and local templates, build nothing, and this factory never calls their
 * listener.
 */
package app.ad.evveza.domob;

import android.content.Context;

import ad.core.drawad.TemplateAdView;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.nativead.NativeAd2;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import ma.my.m0.mg.mc.mc.feed.DomobNativeExpressAd;
import ma.my.m0.mg.mc.mc.feed.DomobNativeFeedAd;
import ma.my.m0.mg.mc.mc.landing.DomobLandingAd;
import app.ad.core.platform.domob.view.nativead.DomobCouponAd;
import app.ad.core.platform.domob.view.nativead.DomobCouponMatchAd;
import app.ad.core.platform.domob.view.nativead.DomobMixtureAcrossAd;
import app.ad.core.platform.domob.view.nativead.DomobScreenDualVerticalAd;

/**
 * DomobAdapter creates a new instance of this class for each splash or feed load.
 */
public class DomobViewFactory extends AdFactory {

    @Override
    public void loadSplashAdView(Context context, SplashNativeAd nativeAd,
                                 SplashViewListener listener) {
        // Splash ads are rendered by DomobLandingAd. The instance is not stored, so nothing here
        // can reach it later.
        new DomobLandingAd(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 nativeAd,
                                   AdListener2 listener) {
        // The standard reading-page banner uses DomobNativeFeedAd.
        new DomobNativeFeedAd(context, nativeAd, listener);
    }

    /**
     * Empty body: this banner variant builds no view and never calls the listener.
     */
    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 nativeAd,
                                      AdListener2 listener) {
    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 nativeAd,
                                       AdListener2 listener) {
        // The dual banner uses DomobNativeExpressAd, not the feed view that the single banner
        // uses.
        new DomobNativeExpressAd(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context,
                                             NativeAd2 nativeAd, AdListener2 listener) {
        // The across-dual screen placement is rendered as a DomobCouponAd.
        new DomobCouponAd(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context,
                                              NativeAd2 nativeAd, AdListener2 listener) {
        // The highlight screen placement uses DomobCouponMatchAd.
        new DomobCouponMatchAd(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context,
                                               NativeAd2 nativeAd, AdListener2 listener) {
        // The three-item mixture placement uses DomobMixtureAcrossAd.
        new DomobMixtureAcrossAd(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context,
                                               NativeAd2 nativeAd, AdListener2 listener) {
        // The vertical dual screen placement uses DomobScreenDualVerticalAd.
        new DomobScreenDualVerticalAd(context, nativeAd, listener);
    }

    /**
     * Floating-view requests get no view and no listener call from this method.
     */
    @Override
    public void loadFloatingView(Context context, NativeAd2 nativeAd,
                                 AdListener2 listener) {
    }

    /**
     * Live coupon ads receive no view here, and neither does the live variant below.
     */
    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd nativeAd,
                                   AdListener2 listener) {
    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context context,
                                                   LiveCouponAd nativeAd, AdListener2 listener) {
    }

    /**
     * Welfare sign-in requests produce nothing here.
     */
    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 nativeAd,
                                  AdListener2 listener) {
    }

    /**
     * Both bookshelf styles, cover and list, are left without a Domob view.
     */
    @Override
    public void loadBookShelfCover(Context context, NativeAd2 nativeAd,
                                   AdListener2 listener) {
    }

    @Override
    public void loadBookShelfListStyle(Context context,
                                       NativeAd2 nativeAd, AdListener2 listener) {
    }

    /**
     * Local template ads are not rendered by this factory.
     */
    @Override
    public void loadLocalTemplate(Context context, TemplateAdView nativeAd,
                                  LocalTemplateListener listener) {
    }

}
