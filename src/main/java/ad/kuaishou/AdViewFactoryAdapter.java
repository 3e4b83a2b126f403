/*
 * Maps each ad placement the host app asks for to one concrete view class fed with Kwad SDK ad
 * data. AdFactory declares one load method per placement. Each override here either constructs a
 * single view from the context, ad data and listener, or does nothing. None of them returns
 * anything or keeps a reference to the view, so any further work with the view happens inside that
 * view's own class.
 */
package ad.kuaishou;

import android.content.Context;

import ad.core.drawad.TemplateAdView;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.nativead.NativeAd2;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import app.ad.kuaishou.feed2.KuaishouNativeAdCompactView;
import app.ad.kuaishou.feed2.KuaishouNativeAdView;
import app.ad.ks.mix.KsMixBannerAd;
import app.ad.ks.mix.KsMixFeedAd;
import app.ad.ks.mix.KsMixInfoAd;
import ma.my.m0.mg.mg.mc.shake.ShakeGroupAdViewA;
import ma.my.m0.mg.mg.mc.shake.ShakeGroupAdViewB;
import ma.my.m0.mg.mg.mc.shake.ShakeGroupAdViewC;
import ma.my.m0.mg.mg.mc.shake.ShakeGroupAdViewD;
import app.ad.kuaishou.fullscreen2.KuaishouFullscreenAdView;
import app.ad.kuaishou.template.KuaishouTemplateAdView;

/**
 * Reading-page screen slots use the ShakeGroupAdView variants A to D, one per layout. Bookshelf
 * slots use the two native views, and the other reading-page banners use the KsMix classes.
 */
public class AdViewFactoryAdapter extends AdFactory {

    @Override
    public void loadSplashAdView(Context context, SplashNativeAd nativeAd, SplashViewListener listener) {
        // Splash is the only handler that takes a SplashNativeAd and a SplashViewListener, and it
        // renders them with the full-screen view class.
        KuaishouFullscreenAdView view = new KuaishouFullscreenAdView(context, nativeAd, listener);
    }

    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        KuaishouNativeAdCompactView view = new KuaishouNativeAdCompactView(context, nativeAd, listener);
    }

    @Override
    public void loadBookShelfCover(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        KuaishouNativeAdView view = new KuaishouNativeAdView(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        KsMixInfoAd view = new KsMixInfoAd(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        KsMixFeedAd view = new KsMixFeedAd(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        ShakeGroupAdViewA view = new ShakeGroupAdViewA(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        ShakeGroupAdViewB view = new ShakeGroupAdViewB(context, nativeAd, listener);
    }

    /**
     * Both live-coupon slots take a LiveCouponAd instead of a NativeAd2 and have empty bodies, so
     * no view is built for them.
     */
    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd nativeAd, AdListener2 listener) {
    }

    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd nativeAd, AdListener2 listener) {
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        ShakeGroupAdViewC view = new ShakeGroupAdViewC(context, nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        ShakeGroupAdViewD view = new ShakeGroupAdViewD(context, nativeAd, listener);
    }

    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        KuaishouTemplateAdView view = new KuaishouTemplateAdView(context, nativeAd, listener);
    }

    /**
     * Floating and local-template requests also build nothing. loadLocalTemplate is the only
     * handler whose ad argument is a TemplateAdView and whose listener is a LocalTemplateListener.
     */
    @Override
    public void loadFloatingView(Context context, NativeAd2 nativeAd, AdListener2 listener) {

    }

    @Override
    public void loadLocalTemplate(Context context, TemplateAdView nativeAd, LocalTemplateListener listener) {

    }

    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The 203 banner gets its own banner class rather than the info view that
        // loadReadPageBanner builds.
        KsMixBannerAd view = new KsMixBannerAd(context, nativeAd, listener);
    }
}
