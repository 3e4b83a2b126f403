/*
 * Builds this partner's native ad views for the shared single-view framework. Each method that
 * returns a view constructs a new view class from the views package: dual banner across, screen
 * dual across, screen dual vertical and screen mixture across. Each receives the context, the
 * YYNativeAdResponse, the layout id and the position exactly as the caller gave them. The factory
 * keeps no state of its own, so every call yields an independent view and nothing is cached
 * between calls.
 */
package com.evveza.ad.newpartner.qutoutiao;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.qutoutiao.views.QTTBannerDual;
import com.evveza.ad.newpartner.qutoutiao.views.QTTScreenDualAcross;
import com.evveza.ad.newpartner.qutoutiao.views.QTTScreenDualVertical;
import com.evveza.ad.newpartner.qutoutiao.views.QTTScreenMixtureAcross;

public class QTTViewFactory extends YYAdViewSingleFactory {

    @Override
    public void loadSplashAdView(Context context, YYSplashResponse ad, ThemeModel themeModel, YYAdViewSplashInflate viewInflate) {

    }

    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse ad, ThemeModel themeModel, YYAdViewSingleInflate viewInflate) {

    }

    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse ad, ThemeModel themeModel, YYAdViewSingleInflate viewInflate) {

    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse ad, ThemeModel themeModel, YYAdViewSingleInflate viewInflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse ad, ThemeModel themeModel, YYAdViewSingleInflate viewInflate) {

    }

    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse ad, int layout, int position) {
        // The layout and position are passed to the view unchanged.
        return new QTTBannerDual(context,ad,layout,position);
    }

    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse ad, int layout) {
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse ad, int layout, int position) {
        // The horizontal screen placement uses the dual-across view. A new instance is made on
        // every call, so two calls with the same response produce two separate views.
        return new QTTScreenDualAcross(context,ad,layout,position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse ad, int layout, int position) {
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse ad, int layout, int position) {
        // Vertical screen layout uses the dual-vertical view, with the layout and position passed
        // through as given.
        return new QTTScreenDualVertical(context,ad,layout,position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse ad, int layout, int position) {
        // The mixture-across placement has its own view class, separate from the dual-across view
        // that loadScreenAdViewAcross returns. The framework picks between the two by which method
        // it calls.
        return new QTTScreenMixtureAcross(context,ad,layout,position);
    }
}
