/*
 * Maps each ad placement slot from the shared AdFactory contract to a concrete view class for this
 * platform's native ads. Read-page screens use styles A to D, read-page banners use the three
 * ReadPage banner views, bookshelf slots use styles E and F, welfare sign-in uses style G, and
 * splash uses style H. Every method builds its view from the same context, ad and listener it
 * received and keeps no reference to it. Any display or callback wiring therefore has to come from
 * the view's constructor. Live coupon, local template and floating slots produce no view.
 */
package app.ad.ptg;

import android.content.Context;

import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.nativead.NativeAd2;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import ad.core.drawad.TemplateAdView;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import app.ad.view.nativestyle.a.NativeAdViewStyleA;
import app.ad.view.nativestyle.a.NativeAdViewStyleB;
import app.ad.view.nativestyle.a.NativeAdViewStyleC;
import app.ad.view.nativestyle.a.NativeAdViewStyleD;
import app.ad.view.nativestyle.b.NativeAdViewStyleE;
import app.ad.view.nativestyle.b.NativeAdViewStyleF;
import app.ad.view.nativestyle.c.NativeAdViewStyleG;
import app.ad.view.nativestyle.d.NativeAdViewStyleH;
import app.ad.sdk.platform.ptg.view.banner.ReadPage203BannerView;
import app.ad.sdk.platform.ptg.view.banner.ReadPageBannerView;
import app.ad.sdk.platform.ptg.view.banner.ReadPageDualBannerView;

public class NativeViewFactory extends AdFactory {

    /**
     * Live coupon ads get no view here, so this factory never calls the listener passed in.
     */
    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd ad, AdListener2 listener) {
        // empty
    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd ad, AdListener2 listener) {
        // empty
    }

    @Override
    public void loadLocalTemplate(Context context, TemplateAdView ad, LocalTemplateListener listener) {
        // empty
    }

    @Override
    public void loadFloatingView(Context context, NativeAd2 ad, AdListener2 listener) {
        // empty
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 ad, AdListener2 listener) {
        // The new view is neither stored nor returned; only its constructor's effects and the
        // listener it was handed remain.
        new NativeAdViewStyleA(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 ad, AdListener2 listener) {
        new NativeAdViewStyleB(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 ad, AdListener2 listener) {
        new NativeAdViewStyleC(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 ad, AdListener2 listener) {
        new NativeAdViewStyleD(context, ad, listener);
    }

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 ad, AdListener2 listener) {
        // Banner slots use platform-specific banner views rather than the shared native styles.
        new ReadPageBannerView(context, ad, listener);
    }

    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 ad, AdListener2 listener) {
        new ReadPage203BannerView(context, ad, listener);
    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 ad, AdListener2 listener) {
        new ReadPageDualBannerView(context, ad, listener);
    }

    @Override
    public void loadBookShelfCover(Context context, NativeAd2 ad, AdListener2 listener) {
        new NativeAdViewStyleE(context, ad, listener);
    }

    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 ad, AdListener2 listener) {
        new NativeAdViewStyleF(context, ad, listener);
    }

    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 ad, AdListener2 listener) {
        new NativeAdViewStyleG(context, ad, listener);
    }

    @Override
    public void loadSplashAdView(Context context, SplashNativeAd ad, SplashViewListener listener) {
        // Splash is the only slot that takes a SplashNativeAd and a SplashViewListener instead of
        // NativeAd2 and AdListener2.
        new NativeAdViewStyleH(context, ad, listener);
    }
}
