/*
 * Builds this partner's single-ad views for the shared ad code. The across, mixture-across and
 * vertical screen layouts, plus the dual banner, each get a new view object from the views
 * package. Each view is built from the response, layout and position. The vertical-live and splash
 * screen builders return null. The v2 methods that take a ThemeModel and an inflate callback have
 * empty bodies, so this factory never calls the inflate object.
 */
package com.evveza.ad.newpartner.umeng;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.umeng.views.UMBannerDual;
import com.evveza.ad.newpartner.umeng.views.UMScreenDualAcross;
import com.evveza.ad.newpartner.umeng.views.UMScreenDualVertical;
import com.evveza.ad.newpartner.umeng.views.UMScreenMixtureAcross;

/**
 * Maps read-page layouts to UM views. Every view shares the argument list context, response,
 * layout, position.
 */
public class UMViewFactory extends YYAdViewSingleFactory {
    /**
     * Each call makes a new view; nothing is cached between calls, so a view is never shared.
     */
    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse adResponse, int layout, int position) {
        return new UMScreenDualAcross(context, adResponse, layout, position);
    }

    /**
     * The mixture-across layout has its own view class rather than reusing UMScreenDualAcross.
     */
    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse adResponse, int layout, int position) {
        return new UMScreenMixtureAcross(context, adResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse adResponse, int layout, int position) {
        return new UMScreenDualVertical(context, adResponse, layout, position);
    }

    /**
     * Returns null, so a caller asking this factory for the vertical-live layout gets no view and
     * must cope with null.
     */
    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse adResponse, int layout, int position) {
        return null;
    }

    /**
     * Also null. Unlike the other screen builders, this one takes no position argument.
     */
    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse adResponse, int layout) {
        return null;
    }

    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse adResponse, int layout, int position) {
        // The dual banner is built with the same context, response, layout and position arguments
        // as the screen views.
        return new UMBannerDual(context, adResponse, layout, position);
    }

    /**
     * The v2 splash path does nothing, so the inflate object gets no call from here.
     */
    @Override
    public void loadSplashAdView(Context context, YYSplashResponse adResponse, ThemeModel themeModel, YYAdViewSplashInflate inflate) {

    }

    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse adResponse, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    /**
     * Neither read-page banner variant builds a view here, and neither does the highlight screen
     * method below. themeModel and inflate are left unused.
     */
    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse adResponse, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse adResponse, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse adResponse, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }
}
