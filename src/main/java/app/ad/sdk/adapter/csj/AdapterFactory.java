/*
 * Maps each ad placement to a concrete view class. Every non-empty override constructs a single
 * view from the context, ad and listener and keeps no reference to it. The chapter-end anchor and
 * welfare shop placements also call the base AdFactory method before building their own view.
 * Floating view, local template and read-page banner 203 have empty bodies, so those placements
 * get neither a view nor the base behaviour.
 */
package app.ad.sdk.adapter.csj;

import android.content.Context;

import app.ad.sdk.adapter.common.view.anchor.ChapterEndAnchorAd;
import app.ad.sdk.view.partner.csj.banner.LiveCouponBannerAd;
import app.ad.sdk.view.partner.csj.banner.LiveDualBannerAd;
import app.ad.sdk.view.partner.csj.card.LiveCardAd;
import app.ad.sdk.view.partner.csj.screen.CouponGroupShakeAd;
import app.ad.sdk.view.partner.csj.screen.CouponMatchShakeAd;
import app.ad.sdk.view.partner.csj.screen.CouponShakeAd;
import app.ad.sdk.view.partner.csj.screen.LiveGifShakeAd;
import app.ad.sdk.view.partner.csj.screen.LiveShakeAd;
import app.ad.sdk.view.partner.csj.screen.ShakeAd;
import app.ad.sdk.view.partner.csj.feed.LiveBannerAd;
import app.ad.sdk.view.partner.csj.feed.LiveLargeBannerAd;
import ad.nativead.toutiao.ToutiaoNativeAd;
import ad.nativead.feed.FeedNativeAd;
import ad.nativead.plain.PlainNativeAd;
import ad.core.nativead.NativeAd2;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import ad.core.drawad.TemplateAdView;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;

/**
 * Creates the CSJ-specific view for each ad placement; the views attach themselves on construction.
 */
public class AdapterFactory extends AdFactory {

    /**
     * The bookshelf cover uses the live banner, and the list style below uses the large live
     * banner.
     */
    @Override
    public void loadBookShelfCover(Context context, NativeAd2 ad, final AdListener2 listener) {
        new LiveBannerAd(context, ad, listener);
    }

    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 ad, final AdListener2 listener) {
        new LiveLargeBannerAd(context, ad, listener);
    }

    @Override
    public void loadChapterEndAnchor(Context context, NativeAd2 ad, final AdListener2 listener) {
        // The base handling runs first, then the anchor view is built for the same ad and
        // listener.
        super.loadChapterEndAnchor(context, ad, listener);
        new ChapterEndAnchorAd(context, ad, listener);
    }

    /**
     * An empty override means the base AdFactory version is never called for this placement.
     */
    @Override
    public void loadFloatingView(Context context, NativeAd2 ad, final AdListener2 listener) {

    }

    /**
     * Local templates receive a TemplateAdView and a LocalTemplateListener, and nothing is done
     * with them here.
     */
    @Override
    public void loadLocalTemplate(Context context, TemplateAdView ad, LocalTemplateListener listener) {

    }

    @Override
    public void loadMainFloatingIcon(Context context, NativeAd2 ad, final AdListener2 listener) {
        new LiveCardAd(context, ad, listener);
    }

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 ad, final AdListener2 listener) {
        new LiveCouponBannerAd(context, ad, listener);
    }

    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 ad, final AdListener2 listener) {

    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 ad, final AdListener2 listener) {
        new LiveDualBannerAd(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 ad, final AdListener2 listener) {
        // The four read-page screen layouts map to shake views: across-dual to group, highlight to
        // match, mixture-three to plain shake, vertical-dual to coupon.
        new CouponGroupShakeAd(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 ad, final AdListener2 listener) {
        new CouponMatchShakeAd(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 ad, final AdListener2 listener) {
        new ShakeAd(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 ad, final AdListener2 listener) {
        new CouponShakeAd(context, ad, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd ad, final AdListener2 listener) {
        // The two live screen placements accept a LiveCouponAd rather than a NativeAd2, so only
        // ads implementing that interface, such as TtNativeAdAdapter, can reach them.
        new LiveGifShakeAd(context, ad, listener);
    }

    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd ad, final AdListener2 listener) {
        new LiveShakeAd(context, ad, listener);
    }

    @Override
    public void loadSplashAdView(Context context, SplashNativeAd ad, final SplashViewListener listener) {
        // Splash takes a SplashNativeAd and a SplashViewListener instead of the NativeAd2 and
        // AdListener2 pair used elsewhere.
        new FeedNativeAd(context, ad, listener);
    }

    @Override
    public void loadWelfareShop(Context context, NativeAd2 ad, final AdListener2 listener) {
        super.loadWelfareShop(context, ad, listener);
        // As with the chapter-end anchor, the base handling runs before the plain native view is
        // built.
        new PlainNativeAd(context, ad, listener);
    }

    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 ad, final AdListener2 listener) {
        new ToutiaoNativeAd(context, ad, listener);
    }
}
