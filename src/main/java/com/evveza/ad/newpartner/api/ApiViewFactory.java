/*
 * Maps the base factory's view requests onto this channel's view classes. Across, mixture-across
 * and vertical screen layouts, and the dual banner, each get a new view built from the context, ad
 * data, layout and position. Vertical-live and splash requests return null, so callers get no view
 * for them. The five inflate-style methods that take a ThemeModel do nothing, so their inflate
 * callbacks are never invoked from here.
 */
package com.evveza.ad.newpartner.api;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.api.views.ApiBannerDual;
import com.evveza.ad.newpartner.api.views.ApiScreenDualAcross;
import com.evveza.ad.newpartner.api.views.ApiScreenDualVertical;
import com.evveza.ad.newpartner.api.views.ApiScreenMixtureAcross;

public class ApiViewFactory extends YYAdViewSingleFactory {
    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse adData, int layout, int position) {
        // A new view instance is built on each call, and nothing is cached between requests.
        return new ApiScreenDualAcross(context, adData, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse adData, int layout, int position) {
        // Mixture-across layouts get their own view class instead of reusing ApiScreenDualAcross.
        return new ApiScreenMixtureAcross(context, adData, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse adData, int layout, int position) {
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse adData, int layout, int position) {
        return new ApiScreenDualVertical(context, adData, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse adData, int layout) {
        return null;
    }

    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse adData, int layout, int position) {
        // Dual banner requests share the across signature, with the position passed straight
        // through to ApiBannerDual.
        return new ApiBannerDual(context, adData, layout, position);
    }

    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse adData, ThemeModel themeModel, YYAdViewSingleInflate adViewSingleInflate) {

    }

    @Override
    public void loadSplashAdView(Context context, YYSplashResponse adData, ThemeModel themeModel, YYAdViewSplashInflate adViewInflate) {

    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse adData, ThemeModel themeModel, YYAdViewSingleInflate adViewSingleInflate) {

    }

    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse adData, ThemeModel themeModel, YYAdViewSingleInflate adViewSingleInflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse adData, ThemeModel themeModel, YYAdViewSingleInflate adViewSingleInflate) {

    }
}
