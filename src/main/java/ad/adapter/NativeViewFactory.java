/*
 * Maps each ad placement the SDK asks for to a concrete view class. Every load method constructs
 * one view from the context, the ad and the listener, then drops the reference. Any loading,
 * rendering or listener callback that follows must therefore be started by that view's
 * constructor. Most methods cast the incoming ad to NativeAdData2, so an ad of another runtime
 * type fails with ClassCastException; the floating view casts to NativeAdItem instead.
 */
package ad.adapter;

import android.content.Context;

import ad.core.nativead.NativeAd2;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import ad.core.drawad.TemplateAdView;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import ad.lib.core.adapter.api.item.NativeAdData2;
import ad.lib.core.adapter.api.item.NativeAdItem;
import app.ad.core.partner.dsp.view.feed.CouponNativeAdView;
import app.ad.core.partner.dsp.view.feed.CouponNativeAdViewAlt;
import app.ad.core.partner.dsp.view.feed.NativeLogoAdView;
import app.ads.core.partner.local.template.reward.PlainRewardAd;
import app.ads.core.partner.local.template.screen.CouponAd;
import app.ads.core.partner.local.template.screen.CouponLogoAd;
import app.ads.core.partner.local.template.screen.FullSignAd;
import app.ads.core.partner.local.template.screen.LogoAd;
import app.ads.core.partner.local.template.screen.MixScreenAd;
import app.ads.core.partner.local.template.screen.RewardAd;
import app.ads.core.partner.local.template.screen.ShakeCouponAd;
import app.ads.core.partner.local.template.screen.SignAd;
import app.ads.core.partner.local.template.screen.VipAd;
import app.ads.core.partner.local.template.compact.SignLogoAd;
import app.ads.core.partner.local.template.compact.VipLogoAd;
import ma.my.feed.plain.PlainFeedAdView;
import ma.my.feed.logo.LogoFeedAdView;

public class NativeViewFactory extends AdFactory {

    @Override
    public void loadSplashAdView(Context context, SplashNativeAd ad,
                                 SplashViewListener listener) {
        // Splash is the only placement whose ad is passed without a cast: the SplashNativeAd goes
        // to PlainFeedAdView as it is.
        new PlainFeedAdView(context, ad, listener);
    }

    @Override
    public void loadBookShelfCover(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The shelf cover and the shelf list style (next method) both use the compact templates,
        // SignLogoAd and VipLogoAd respectively.
        new SignLogoAd(context, (NativeAdData2) nativeAd, listener);
    }

    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new VipLogoAd(context, (NativeAdData2) nativeAd, listener);
    }

    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // Welfare sign-in reuses the logo feed view, not one of the screen templates.
        new LogoFeedAdView(context, (NativeAdData2) nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The four read-page screen placements use four different screen templates: mixture-three
        // LogoAd, highlight ShakeCouponAd, vertical dual CouponLogoAd and across dual CouponAd.
        new LogoAd(context, (NativeAdData2) nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new ShakeCouponAd(context, (NativeAdData2) nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new CouponLogoAd(context, (NativeAdData2) nativeAd, listener);
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new CouponAd(context, (NativeAdData2) nativeAd, listener);
    }

    @Override
    public void loadFloatingView(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // Floating ads are cast to NativeAdItem, not NativeAdData2, so the ad must be of that type
        // or the cast throws.
        new PlainRewardAd(context, (NativeAdItem) nativeAd, listener);
    }

    public void loadLocalScreenSignIn(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The local-screen views are generic templates built with the diamond, so the compiler
        // infers their type argument; the reference is dropped as with every other view here.
        new SignAd<>(context, (NativeAdData2) nativeAd, listener);
    }

    public void loadLocalScreenVip(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new VipAd<>(context, (NativeAdData2) nativeAd, listener);
    }

    public void loadLocalScreenReadTimeTask(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new FullSignAd<>(context, (NativeAdData2) nativeAd, listener);
    }

    public void loadLocalScreenWaBao(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The WaBao screen is rendered by the mixed-screen template MixScreenAd.
        new MixScreenAd<>(context, (NativeAdData2) nativeAd, listener);
    }

    public void loadLocalScreenRewardView(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The local reward screen uses RewardAd from the screen package, which differs from the
        // PlainRewardAd used for floating ads.
        new RewardAd<>(context, (NativeAdData2) nativeAd, listener);
    }

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The single read-page banner uses CouponNativeAdView, and the dual banner (next method)
        // uses CouponNativeAdViewAlt.
        new CouponNativeAdView(context, (NativeAdData2) nativeAd, listener);
    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        new CouponNativeAdViewAlt(context, (NativeAdData2) nativeAd, listener);
    }

    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd nativeAd, AdListener2 listener) {

    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd nativeAd, AdListener2 listener) {
        // The live vertical dual placement reuses CouponLogoAd, the same view as the non-live
        // vertical dual one. The LiveCouponAd must also be a NativeAdData2 for the cast to
        // succeed.
        new CouponLogoAd(context, (NativeAdData2) nativeAd, listener);
    }

    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // Banner 203 is rendered with NativeLogoAdView, which differs from the coupon views used
        // for the other two banners.
        new NativeLogoAdView(context, (NativeAdData2) nativeAd, listener);
    }

    @Override
    public void loadLocalTemplate(Context context, TemplateAdView ambientViewData, LocalTemplateListener listener) {

    }
}
