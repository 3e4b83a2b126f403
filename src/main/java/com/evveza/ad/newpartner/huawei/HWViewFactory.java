/*
 * Supplies the Huawei view classes for each layout the shared single-ad view factory asks for:
 * vertical and across full-screen layouts, a dual banner, a mixed across layout, and a splash
 * view. The live vertical and screen splash layouts return null, and the four read-page and
 * feed-splash render calls do nothing here.
 */
package com.evveza.ad.newpartner.huawei;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.huawei.views.HWBannerDual;
import com.evveza.ad.newpartner.huawei.views.HWScreenDualAcross;
import com.evveza.ad.newpartner.huawei.views.HWScreenDualVertical;
import com.evveza.ad.newpartner.huawei.views.HWScreenMixtureAcross;
import com.evveza.ad.newpartner.huawei.views.HWSplashView;

public class HWViewFactory extends YYAdViewSingleFactory {

    /**
     * Each builder passes its arguments straight to the matching view class's constructor; layout
     * and position are not inspected here.
     */
    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        return new HWScreenDualVertical(context, nativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        return new HWBannerDual(context, nativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        return new HWScreenDualAcross(context, nativeAdResponse, layout, position);
    }

    /**
     * Returns null, so callers get no view for this layout from this factory.
     */
    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        return new HWScreenMixtureAcross(context, nativeAdResponse, layout, position);
    }

    /**
     * Returns null, so callers get no screen splash view for this layout.
     */
    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse nativeAdResponse, int layout) {
        return null;
    }

    /**
     * The view is created and its reference dropped; nothing here calls inflate, so any use of it
     * happens inside HWSplashView itself.
     */
    @Override
    public void loadSplashAdView(Context context, YYSplashResponse splashResponse, ThemeModel theme, YYAdViewSplashInflate inflate) {
        new HWSplashView(context, splashResponse, theme, inflate);
    }

    /**
     * No view is built and inflate is not called for this request or the next three render
     * requests.
     */
    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse nativeResponse, ThemeModel theme, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse response, ThemeModel theme, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse nativeResponse, ThemeModel theme, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse nativeResponse, ThemeModel theme, YYAdViewSingleInflate inflate) {

    }
}
