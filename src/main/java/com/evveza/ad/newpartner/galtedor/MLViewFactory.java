/*
 * Builds the Galtedor view class for each native ad layout the shared factory asks for. The
 * methods that take a YYNativeAdResponse return a YYSingleNativeView directly. The themed methods
 * take a response, a ThemeModel and an inflate callback and return nothing, so any view they make
 * must reach the caller through that callback. Banner, vertical screen, across screen and
 * mixture-across layouts map one-to-one to their ML view classes.
 */
package com.evveza.ad.newpartner.galtedor;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.galtedor.views.MLBannerDual;
import com.evveza.ad.newpartner.galtedor.views.MLScreenDualAcross;
import com.evveza.ad.newpartner.galtedor.views.MLScreenDualVertical;
import com.evveza.ad.newpartner.galtedor.views.MLScreenMixtureAcross;
import com.evveza.ad.newpartner.galtedor.views.MLSplashView;

/**
 * Supplies Galtedor-specific views per layout. Layouts that return null or have empty bodies get
 * no view from this factory.
 */
public class MLViewFactory extends YYAdViewSingleFactory {

    /**
     * Each call builds a new view, so nothing is shared or cached between ads.
     */
    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context,
                                                         YYNativeAdResponse nativeAdResponse,
                                                         int layout, int position) {
        // The layout and position are handed to the view unchanged.
        return new MLBannerDual(context, nativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        // Vertical screen layout; layout and position pass through unchanged, as for the other
        // screen views.
        return new MLScreenDualVertical(context, nativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context,
                                                     YYNativeAdResponse nativeAdResponse,
                                                     int layout, int position) {
        return new MLScreenDualAcross(context, nativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        // Mixture-across screens get their own view class, separate from the plain across layout.
        return new MLScreenMixtureAcross(context, nativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse nativeAdResponse, int layout) {
        return null;
    }

    @Override
    public void loadSplashAdView(Context context, YYSplashResponse splashResponse, ThemeModel themeModel, YYAdViewSplashInflate viewInflate) {
        // The constructed view is neither stored nor returned, so any effect comes from its
        // constructor, which receives the splash response, theme and inflate callback.
        new MLSplashView(context, splashResponse, themeModel, viewInflate);
    }

    /**
     * This and the three themed methods below never invoke viewInflate, so the caller receives no
     * view from them.
     */
    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse nativeAdResponse, ThemeModel themeModel, YYAdViewSingleInflate viewInflate) {

    }

    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse nativeAdResponse, ThemeModel themeModel, YYAdViewSingleInflate viewInflate) {

    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse nativeAdResponse, ThemeModel themeModel, YYAdViewSingleInflate viewInflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse nativeAdResponse, ThemeModel themeModel, YYAdViewSingleInflate viewInflate) {

    }
}
