/*
 * Maps each JD ad placement style to a concrete view class. Each non-empty method constructs one
 * view from the context, ad and listener and keeps no reference to it, so any effect comes from
 * that view's constructor.
 */
package jd;

import android.content.Context;

import ad.core.drawad.TemplateAdView;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.nativead.NativeAd2;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.factory.AdFactory;
import ad.core.listener.AdListener2;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.sdk.base.view.template.LocalTemplateListener;
import ma.my.m0.mg.mg.mc.basic.BasicAdView;
import ma.my.m0.mg.mg.mc.logo.LogoIconAdViewA;
import ma.my.m0.mg.mg.mc.logo.LogoIconAdViewB;
import ma.my.m0.mg.mg.mc.plain.PlainAdViewA;
import ma.my.m0.mg.mg.mc.plain.PlainAdViewB;
import ma.my.m0.mg.mg.mc.shake.ShakeGroupAdViewA;
import ma.my.m0.mg.mg.mc.shake.ShakeGroupAdViewB;
import ma.my.m0.mg.mg.mc.shake.ShakeGroupAdViewC;
import ma.my.m0.mg.mg.mc.shake.ShakeGroupAdViewD;

public class JdViewFactory extends AdFactory {
    @Override
    public void loadInsertHorizontalView(Context context, NativeAd2 ad2, AdListener2 listener) {
        // Horizontal inserts use the A variant of the plain view, and vertical inserts use the B
        // variant.
        new PlainAdViewA(context, ad2, listener);
    }

    @Override
    public void loadInsertVerticalView(Context context, NativeAd2 ad2, AdListener2 listener) {
        new PlainAdViewB(context, ad2, listener);
    }

    @Override
    public void loadSplashAdView(Context context, SplashNativeAd ad2, SplashViewListener listener) {
        // Splash uses BasicAdView, which takes a SplashNativeAd and a SplashViewListener rather
        // than a NativeAd2 and an AdListener2.
        new BasicAdView(context, ad2, listener);
    }

    @Override
    public void loadReadPageBanner(Context context, NativeAd2 ad2, AdListener2 listener) {
        // Single read-page banners use LogoIconAdViewA, and dual banners below use
        // LogoIconAdViewB.
        new LogoIconAdViewA(context, ad2, listener);
    }

    @Override
    public void loadReadPageBanner203(Context context, NativeAd2 ad2, AdListener2 listener) {

    }

    @Override
    public void loadReadPageDualBanner(Context context, NativeAd2 ad2, AdListener2 listener) {
        new LogoIconAdViewB(context, ad2, listener);
    }

    @Override
    public void loadReadPageScreenAcrossDual(Context context, NativeAd2 ad2, AdListener2 listener) {
        // The four read-page screen styles each get a different shake-group variant: across-dual
        // A, vertical-dual D, highlight C and mixture-three B.
        new ShakeGroupAdViewA(context, ad2, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDual(Context context, NativeAd2 ad2, AdListener2 listener) {
        new ShakeGroupAdViewD(context, ad2, listener);
    }

    @Override
    public void loadReadPageScreenVerticalDualLive(Context context, LiveCouponAd ad2, AdListener2 listener) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, NativeAd2 ad2, AdListener2 listener) {
        new ShakeGroupAdViewC(context, ad2, listener);
    }

    @Override
    public void loadReadPageScreenMixtureThree(Context context, NativeAd2 ad2, AdListener2 listener) {
        new ShakeGroupAdViewB(context, ad2, listener);
    }

    @Override
    public void loadWelfareSignIn(Context context, NativeAd2 ad2, AdListener2 listener) {

    }

    @Override
    public void loadScreenLiveView(Context context, LiveCouponAd ad2, AdListener2 listener) {

    }

    @Override
    public void loadBookShelfCover(Context context, NativeAd2 ad2, AdListener2 listener) {

    }

    @Override
    public void loadBookShelfListStyle(Context context, NativeAd2 ad2, AdListener2 listener) {

    }

    @Override
    public void loadLocalTemplate(Context context, TemplateAdView ad2, LocalTemplateListener listener) {

    }

    @Override
    public void loadFloatingView(Context context, NativeAd2 ad2, AdListener2 listener) {

    }
}
