/*
 * Maps each reading-page, splash, shelf and floating placement to a Sigmob render adapter: a
 * supported method constructs an adapter with the context, ad and listener and keeps no reference,
 * so all rendering and reporting must happen from within that adapter. The live-coupon, local
 * template, welfare sign-in, banner-203, bookshelf and floating methods have empty bodies, so a
 * call there neither renders anything nor invokes the listener.
 */
package app.ad.sigmob;

import android.content.Context;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.drawad.TemplateAdView;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.mix.sdk.adapter.render.sigmob.banner.NativeBannerAdapter;
import ad.mix.sdk.adapter.render.sigmob.banner.NativeFeedAdapter;
import ad.mix.sdk.adapter.render.sigmob.screen.ImageNativeAdapter;
import ad.mix.sdk.adapter.render.sigmob.screen.NativeInsertAdapter;
import ad.mix.sdk.adapter.render.sigmob.screen.NativePatchAdapter;
import ad.mix.sdk.adapter.render.sigmob.screen.VideoNativeAdapter;
import ad.mix.sdk.adapter.render.sigmob.splash.NativeDrawAdapter;

/**
 * Sigmob 各广告场景的视图工厂；未支持的场景为空实现。
 */
public class SigmobViewFactory extends AdFactory {

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The single reading-page banner goes to the banner adapter.
        new NativeBannerAdapter(context,nativeAd,listener);
    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The dual banner is rendered by the feed adapter, not the banner adapter.
        new NativeFeedAdapter(context,nativeAd,listener);
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 nativeAd, AdListener2 listener) {
       // The horizontal dual screen slot uses the image adapter.
       new ImageNativeAdapter(context,nativeAd,listener);
    }

    /**
     * Live coupon ads are not rendered here, and the listener is never called, so a caller waiting
     * on it receives no callback.
     */
    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd nativeAd, AdListener2 listener) {

    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 nativeAd, AdListener2 listener) {
       // The vertical dual slot uses the patch adapter.
       new NativePatchAdapter(context,nativeAd,listener);
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The height-light slot uses the insert adapter.
        new NativeInsertAdapter(context,nativeAd,listener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        // The mixture-three slot uses the video adapter.
        new VideoNativeAdapter(context,nativeAd,listener);
    }

    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd nativeAd, AdListener2 listener) {

    }

    @Override
    public void loadLocalTemplate(Context context, TemplateAdView nativeAd, LocalTemplateListener listener) {

    }

    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 nativeAd, AdListener2 listener) {

    }

    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 nativeAd, AdListener2 listener) {
    }

    @Override
    public void loadSplashAdView(Context context, SplashNativeAd nativeAd, SplashViewListener listener) {
        // The splash view is built by NativeDrawAdapter, which takes a SplashNativeAd and a
        // SplashViewListener instead of NativeAd2 and AdListener2.
        new NativeDrawAdapter(context,nativeAd,listener);
    }

    @Override
    public void loadBookShelfCover(Context context, NativeAd2 nativeAd, AdListener2 listener) {
    }

    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 nativeAd, AdListener2 listener) {
    }

    @Override
    public void loadFloatingView(Context context, NativeAd2 nativeAd, AdListener2 listener) {
    }

}
