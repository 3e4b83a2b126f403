/*
 * Maps each app ad placement hook to the GDT view or adapter class that renders it, passing on the
 * context, ad and listener it receives. Each hook that has a body creates one new object and keeps
 * no reference to it, so the factory holds no state between calls. The live-coupon, floating and
 * local-template hooks have empty bodies, so for this provider they create nothing and never call
 * the listener.
 */
package ad.gdt.provider;

import android.content.Context;

import ad.core.drawad.TemplateAdView;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.nativead.NativeAd2;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import app.gdt.feed.GdtFeedAdAdapter;
import app.gdt.feed.GdtFeedImageAdapter;
import app.ad.sdk.view.provider.gdt.banner.PendantNativeAdView;
import app.ad.sdk.view.provider.gdt.banner.PendantNativeAdViewAlt;
import app.ad.sdk.view.provider.gdt.banner.ShakeNativeAdView;
import app.ad.sdk.view.provider.gdt.screen.PendantMatchTemplateAdView;
import app.ad.sdk.view.provider.gdt.screen.PendantAcrossAdView;
import app.ad.sdk.view.provider.gdt.screen.PendantDualVerticalAdView;
import app.ad.sdk.view.provider.gdt.screen.PendantOnlyAdView;
import app.gdt.template.GdtTemplateAdapter;
import app.core.ad.partner.gdt.render.video.GdtVideoAdapter;

public class GdtViewFactory extends AdFactory {

    @Override
    public void loadReadPageBanner(final Context context, final NativeAd2 ad, final AdListener2 listener) {
        // The single read-page banner uses the Alt pendant view, while the dual banner below uses
        // the plain PendantNativeAdView; swapping them changes the layout each slot shows.
        new PendantNativeAdViewAlt(context, ad, listener);
    }

    @Override
    public void loadReadPageBanner203(final Context context, final NativeAd2 ad, final AdListener2 listener) {
        // The 203 banner variant is the only read-page slot that gets the shake view.
        new ShakeNativeAdView(context, ad, listener);
    }

    @Override
    public void loadReadPageDualBanner(final Context context, final NativeAd2 ad, final AdListener2 listener) {
        new PendantNativeAdView(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenAcrossDual(final Context context, final NativeAd2 ad, final AdListener2 listener) {
        // The across-dual screen uses the pendant-only view, while the mixture-three screen below
        // is the one that gets the across view.
        new PendantOnlyAdView(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenHeightLight(final Context context, final NativeAd2 ad, final AdListener2 listener) {
        new PendantMatchTemplateAdView(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(final Context context, final NativeAd2 ad, final AdListener2 listener) {
        new PendantAcrossAdView(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(final Context context, final NativeAd2 ad, final AdListener2 listener) {
        new PendantDualVerticalAdView(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDualLive(final Context context, final LiveCouponAd ad, final AdListener2 listener) {

    }

    @Override
    public void loadScreenLiveView(final Context context, final LiveCouponAd ad, final AdListener2 listener) {

    }

    @Override
    public void loadSplashAdView(final Context context, final SplashNativeAd ad, final SplashViewListener listener) {
        // Splash ads render through the template adapter and report to the splash-specific
        // listener type.
        new GdtTemplateAdapter(context, ad, listener);
    }


    @Override
    public void loadFloatingView(final Context context, final NativeAd2 ad, final AdListener2 listener) {

    }

    @Override
    public void loadLocalTemplate(final Context context, final TemplateAdView templateAd, final LocalTemplateListener templateListener) {
    }

    @Override
    public void loadBookShelfCover(final Context context, final NativeAd2 ad, final AdListener2 listener) {
        // The shelf cover uses the feed adapter, while the list style below uses the image feed
        // adapter.
        new GdtFeedAdAdapter(context, ad, listener);
    }

    @Override
    public void loadBookShelfListStyle(final Context context, final NativeAd2 ad, final AdListener2 listener) {
        new GdtFeedImageAdapter(context, ad, listener);
    }

    @Override
    public void loadWelfareSignIn(final Context context, final NativeAd2 ad, final AdListener2 listener) {
        // The welfare sign-in slot renders through the video adapter.
        new GdtVideoAdapter(context, ad, listener);
    }
}
