/*
 * Supplies the EvveZa-specific views that the base factory asks for by slot. The older
 * single-native slots build and return a view from the ad, layout and position. The v2 slots
 * instead take a theme and an inflate callback and return nothing, so any result has to travel
 * through that callback. Among the v2 slots only the splash one builds a view, and the older live
 * and splash slots return null.
 */
package com.evveza.ad.newpartner.evveza;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.evveza.views.YYBannerDual;
import com.evveza.ad.newpartner.evveza.views.YYScreenDualAcross;
import com.evveza.ad.newpartner.evveza.views.YYScreenDualVertical;
import com.evveza.ad.newpartner.evveza.views.YYScreenMixtureAcross;
import com.evveza.ad.newpartner.evveza.views.YYSplashView;

/**
 * Maps each native layout slot to a EvveZa view. Unsupported slots return null or leave
 * adViewInflate uncalled.
 */
public class YYViewFactory extends YYAdViewSingleFactory {

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse ad, int layout, int position) {
        // Each call builds a new view and nothing is cached, so the same ad and position give
        // separate instances.
        return new YYScreenMixtureAcross(context, ad, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse ad, int layout, int position) {
        return new YYScreenDualAcross(context, ad, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse ad, int layout, int position) {
        return new YYScreenDualVertical(context, ad, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse ad, int layout, int position) {
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse ad, int layout) {
        // The older splash slot has no position argument and gets no EvveZa view; EvveZa splash is
        // served by loadSplashAdView instead.
        return null;
    }

    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse ad, int layout, int position) {
        // Dual banners use YYBannerDual, with layout and position passed through unchanged.
        return new YYBannerDual(context, ad, layout, position);
    }

    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse ad, ThemeModel theme, YYAdViewSingleInflate adViewInflate) {

    }

    @Override
    public void loadSplashAdView(Context context, YYSplashResponse ad, ThemeModel theme, YYAdViewSplashInflate adViewInflate) {
        // The new YYSplashView is neither stored nor returned. Whatever it shows reaches the
        // caller only through what its constructor does with adViewInflate and the theme.
        new YYSplashView(context, ad, theme, adViewInflate);
    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse ad, ThemeModel theme, YYAdViewSingleInflate adViewInflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse ad, ThemeModel theme, YYAdViewSingleInflate adViewInflate) {

    }

    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse ad, ThemeModel theme, YYAdViewSingleInflate adViewInflate) {

    }
}
