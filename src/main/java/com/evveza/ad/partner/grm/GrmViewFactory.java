/*
 * Factory that the base view layer calls to build each ad view style for this partner: every
 * non-empty load method constructs the matching view class from the context, the ad response and
 * the listener. The created object is neither kept nor returned, so its constructor has to do all
 * the work, such as building the view and reporting back through the listener. Live styles take a
 * LiveNativeAd, the splash style takes a SplashNativeAd with a SplashViewListener, and the rest
 * take a NativeAd2.
 */
package com.evveza.ad.partner.grm;

import android.content.Context;

import com.evveza.ad.partner.grm.view.banner.GrmBanner203;
import com.evveza.ad.partner.grm.view.banner.GrmBannerNormal;
import com.evveza.ad.partner.grm.view.banner.GrmDualBanner;
import com.evveza.ad.partner.grm.view.library.GrmBookShelfCoverView;
import com.evveza.ad.partner.grm.view.library.GrmBookShelfListStyle;
import com.evveza.ad.partner.grm.view.screen.GrmScreenAcrossDual;
import com.evveza.ad.partner.grm.view.screen.GrmScreenHighLight;
import com.evveza.ad.partner.grm.view.screen.GrmScreenLiveView;
import com.evveza.ad.partner.grm.view.screen.GrmScreenMixtureAcross;
import com.evveza.ad.partner.grm.view.screen.GrmScreenVerticalDual;
import com.evveza.ad.partner.grm.view.screen.GrmScreenVerticalDualLive;
import com.evveza.ad.partner.grm.view.signin.GrmSignInView;
import com.evveza.ad.partner.grm.view.splash.GrmSplashView;

import ad.core.nativead.NativeAd2;
import adlib.engine.ads.base.response.live.LiveNativeAd;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import ad.core.drawad.TemplateAdView;
import adlib.engine.ads.base.view.factory.BaseViewFactory;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import app.ad.sdk.core.view.splash.SplashViewListener;
import adlib.engine.ads.base.view.status.ViewStatusListener;
import adlib.engine.ads.sdk.adapter.template.banner.NativeTemplateBanner;
import adlib.engine.ads.sdk.adapter.template.screen.NativeTemplateScreen;

public class GrmViewFactory extends BaseViewFactory {

    /**
     * Does nothing, so a local template request through this factory produces no view and no call
     * on adListener from here.
     */
    @Override
    public void loadLocalTemplate(Context context, TemplateAdView response, LocalTemplateListener adListener) {

    }

    /**
     * Casts to GrmNativeResponse, so any other NativeAd2 implementation throws ClassCastException;
     * the view itself is the shared NativeTemplateBanner.
     */
    @Override
    public void loadNativeTemplateBanner(Context context, NativeAd2 response, ViewStatusListener statusListener) {
        new NativeTemplateBanner(context, (GrmNativeResponse)response, statusListener);
    }

    /**
     * The same cast rule as the banner template applies: the response must be a GrmNativeResponse.
     */
    @Override
    public void loadNativeTemplateScreen(Context context, NativeAd2 response, ViewStatusListener statusListener) {
        new NativeTemplateScreen(context, (GrmNativeResponse)response, statusListener);
    }

    /**
     * Does nothing; no floating view is built and statusListener is not called here.
     */
    @Override
    public void loadFloatingView(Context context, NativeAd2 nativeAd, ViewStatusListener statusListener) {

    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 response, ViewStatusListener statusListener) {
        new GrmScreenVerticalDual(context, response, statusListener);
    }

    /**
     * The HeightLight style is served by the GrmScreenHighLight class.
     */
    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 response, ViewStatusListener statusListener) {
        new GrmScreenHighLight(context, response, statusListener);
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 response, ViewStatusListener statusListener) {
        new GrmScreenAcrossDual(context, response, statusListener);
    }

    /**
     * The MixtureThree style is served by the GrmScreenMixtureAcross class.
     */
    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 response, ViewStatusListener statusListener) {
        new GrmScreenMixtureAcross(context, response, statusListener);
    }

    /**
     * Live variant of the vertical dual screen; it needs a LiveNativeAd rather than a NativeAd2.
     */
    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveNativeAd response, ViewStatusListener statusListener) {
        new GrmScreenVerticalDualLive(context, response, statusListener);
    }

    @Override
    public void loadScreenLiveView(Context context, LiveNativeAd response, ViewStatusListener statusListener) {
        new GrmScreenLiveView(context, response, statusListener);
    }

    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 response, ViewStatusListener statusListener) {
        new GrmSignInView(context, response, statusListener);
    }

    /**
     * Splash views report through a SplashViewListener instead of a ViewStatusListener.
     */
    @Override
    public void loadSplashAdView(Context context, SplashNativeAd response, SplashViewListener statusListener) {
        new GrmSplashView(context, response, statusListener);
    }

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 response, ViewStatusListener statusListener) {
        new GrmBannerNormal(context, response, statusListener);
    }

    /**
     * Banner style 203 has its own view class, separate from the normal read-page banner above.
     */
    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 response, ViewStatusListener statusListener) {
        new GrmBanner203(context, response, statusListener);
    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 response, ViewStatusListener statusListener) {
        new GrmDualBanner(context, response, statusListener);
    }

    /**
     * The bookshelf cover and list styles each map to their own view class.
     */
    @Override
    public void loadBookShelfCover(Context context, NativeAd2 response, ViewStatusListener statusListener) {
        new GrmBookShelfCoverView(context, response, statusListener);
    }

    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 response, ViewStatusListener statusListener) {
        new GrmBookShelfListStyle(context, response, statusListener);
    }
}
