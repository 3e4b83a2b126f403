/*
 * Maps each ad placement to a vivo view class: every non-empty override constructs one view from
 * the context, ad and listener it receives and keeps no reference to it. Native placements take a
 * NativeAd2 with an AdListener2, the splash placement takes a SplashNativeAd with a
 * SplashViewListener, and the live-coupon and template placements take their own ad types.
 */
package ad.vivo;

import android.content.Context;

import ad.core.nativead.NativeAd2;
import ad.core.drawad.TemplateAdView;
import ad.vivo.feed.VivoFeedAd;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import app.ad.core.partner.brand.vivo.signin.VivoNativeAd2;
import ma.my.m0.mg.mo.md.vivobanner.VivoNativeBannerView;
import ma.my.m0.mg.mo.md.vivobanner.VivoNativeGroupView;
import ma.my.m0.mg.mo.md.vivobanner.VivoNativeImageView;
import ma.my.m0.mg.mo.md.vivobanner.VivoNativeVideoView;
import ma.my.m0.mg.mo.md.vivofeed.VivoNativeCardView;
import ma.my.m0.mg.mo.md.vivofeed.VivoNativeFeedView;
import ma.my.m0.mg.mo.md.vivofeed.VivoNativeTemplateView;
import ma.my.m0.mg.mo.md.vivoimage.VivoNativeLargeImageView;
import ma.my.m0.mg.mo.md.vivoimage.VivoNativeSmallImageView;

public class VivoNativeViewFactory extends AdFactory {

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 feed, AdListener2 listener) {
        // The reading-page banner uses the card layout, while loadReadPageBanner203 below uses the
        // feed layout.
        new VivoNativeCardView(context, feed, listener);
    }

    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 feed, AdListener2 listener) {
        // One of two placements built from a class outside the vivobanner, vivofeed and vivoimage
        // packages, the other being the splash view.
        new VivoNativeAd2(context,feed,listener);
    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 feed, AdListener2 listener) {
        // The dual banner uses the template view rather than a vivobanner class.
        new VivoNativeTemplateView(context,feed,listener);
    }

    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd feed, AdListener2 listener) {
    }


    @Override
    public void loadBookShelfCover(Context context, NativeAd2 feed, AdListener2 listener) {
        // Bookshelf cover and list style pick the small and large image views respectively.
        new VivoNativeSmallImageView(context,feed,listener);
    }
    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 feed, AdListener2 listener) {
         new VivoNativeLargeImageView(context,feed,listener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 feed, AdListener2 listener) {
        new VivoNativeImageView(context,feed,listener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 feed, AdListener2 listener) {
        // Vertical dual maps to the group view and across dual to the banner view, both from the
        // vivobanner package.
        new VivoNativeGroupView(context,feed,listener);
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 feed, AdListener2 listener) {
        new VivoNativeBannerView(context,feed,listener);
    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd feed, AdListener2 listener) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 feed, AdListener2 listener) {
        // The highlight placement gets the video view.
        new VivoNativeVideoView(context,feed,listener);
    }

    @Override
    public void loadFloatingView(Context context, NativeAd2 feed, AdListener2 listener) {

    }

    @Override
    public void loadSplashAdView(Context context, SplashNativeAd feed, SplashViewListener listener) {
        // Splash is the one placement that passes a SplashNativeAd and SplashViewListener, here to
        // VivoFeedAd.
        new VivoFeedAd(context,feed,listener);
    }

    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 feed, AdListener2 listener) {
         new VivoNativeFeedView(context,feed,listener);
    }

    @Override
    public void loadLocalTemplate(Context context, TemplateAdView feed, LocalTemplateListener listener) {
    }
}
