/*
 * Maps each ad view kind requested by the shared SDK layer to a BD view class. The screen and
 * dual-banner methods construct and return a view for the given layout and position. Splash
 * construction hands the inflater to BDSplashView. The live vertical kind returns null, and the
 * feed-splash and read-page kinds do nothing.
 */
package com.evveza.ad.newpartner.baidu;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.baidu.views.BDBannerDual;
import com.evveza.ad.newpartner.baidu.views.BDScreenDualAcross;
import com.evveza.ad.newpartner.baidu.views.BDScreenDualVertical;
import com.evveza.ad.newpartner.baidu.views.BDScreenMixtureAcross;
import com.evveza.ad.newpartner.baidu.views.BDScreenSplash;
import com.evveza.ad.newpartner.baidu.views.BDSplashView;

public class BDViewFactory extends YYAdViewSingleFactory {

    @Override
    public void loadSplashAdView(Context context, YYSplashResponse response, ThemeModel themeModel, YYAdViewSplashInflate viewInflate) {
        // The new view is neither returned nor stored; the response, theme and viewInflate go to
        // its constructor.
        new BDSplashView(context, response, themeModel, viewInflate);
    }

    /**
     * Empty: no view is built and viewInflate is not used, as with the read-page overrides below.
     */
    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate viewInflate) {

    }

    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse nativeResponse, int layout) {
        // Screen splash takes a layout but no position, unlike the dual and mixture views below.
        return new BDScreenSplash(context, nativeResponse, layout);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse nativeResponse, int layout, int position) {
        // position goes to the view's constructor unchanged.
        return new BDScreenDualAcross(context, nativeResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse nativeResponse, int layout, int position) {
        return new BDScreenDualVertical(context, nativeResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse nativeResponse, int layout, int position) {
        return new BDBannerDual(context, nativeResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse nativeResponse, int layout, int position) {
        return new BDScreenMixtureAcross(context, nativeResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse nativeResponse, int layout, int position) {
        // Callers get null for the live vertical kind; no view exists for it here.
        return null;
    }

    /**
     * No-op: nothing is inflated for either read-page banner variant or the highlight screen.
     */
    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate viewInflate) {
    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate viewInflate) {
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate viewInflate) {

    }
}
