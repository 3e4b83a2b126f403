/*
 * Stands in as the AdFactory for the virtual ad source, and every view builder here does nothing.
 * Each override, from reader-page banners and shelf slots to live, local template and splash
 * views, has an empty body. None of them builds a view, touches the ad passed in or calls its
 * listener.
 */
package ad.sdk;

import android.content.Context;

import reader.ads.sdk.base.response.splash.SplashNativeAd;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.nativead.NativeAd2;
import ad.core.drawad.TemplateAdView;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;

/**
 * Returned by VirtualAdSdk.createViewFactory and handed to every NativeAdWrapper. Any view that
 * the host asks this factory for is silently skipped, with no success or error callback.
 */
public class ViewAdFactory extends AdFactory {

    @Override
    public void loadReadPageBanner(Context applicationContext, NativeAd2 nativeAd2, AdListener2 adListener) {

    }

    @Override
    public void loadReadPageBanner203(Context applicationContext, NativeAd2 nativeAd2, AdListener2 adListener) {

    }

    @Override
    public void loadReadPageDualBanner(Context applicationContext, NativeAd2 nativeAd2, AdListener2 adListener) {

    }

    @Override
    public void loadFloatingView(Context applicationContext, NativeAd2 nativeAd2, AdListener2 adListener) {

    }

    /**
     * Takes a LiveCouponAd rather than a NativeAd2, matching the base signature. It is empty like
     * the rest.
     */
    @Override
    public void loadScreenLiveView(Context applicationContext, LiveCouponAd liveCouponAd, AdListener2 adListener) {

    }

    @Override
    public void loadWelfareSignIn(Context applicationContext, NativeAd2 nativeAd2, AdListener2 adListener) {

    }

    @Override
    public void loadReadPageScreenVerticalDual(Context applicationContext, NativeAd2 nativeAd2, AdListener2 adListener) {

    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context applicationContext, LiveCouponAd nativeAd2, AdListener2 adListener) {

    }

    @Override
    public void loadReadPageScreenMixtureThree(Context applicationContext, NativeAd2 nativeAd2, AdListener2 adListener) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context applicationContext, NativeAd2 nativeAd2, AdListener2 adListener) {

    }

    @Override
    public void loadReadPageScreenAcrossDual(Context applicationContext, NativeAd2 nativeAd2, AdListener2 adListener) {

    }

    @Override
    public void loadBookShelfCover(Context applicationContext, NativeAd2 nativeAd2, AdListener2 adListener) {

    }

    @Override
    public void loadBookShelfListStyle(Context applicationContext, NativeAd2 nativeAd2, AdListener2 adListener) {

    }

    /**
     * Local templates are reported through a LocalTemplateListener, which this empty body never
     * calls.
     */
    @Override
    public void loadLocalTemplate(Context applicationContext, TemplateAdView templateAdView, LocalTemplateListener adListener) {

    }

    /**
     * An empty splash builder means a caller waiting on splashViewListener gets no callback from
     * this factory.
     */
    @Override
    public void loadSplashAdView(Context applicationContext, SplashNativeAd splashNativeAd, SplashViewListener splashViewListener) {

    }
}
