/*
 * Gives the shared single-ad rendering layer its views for GM ads. The dual across, dual vertical
 * and mixture across screen hooks and the dual banner hook build GM view classes, while the other
 * hooks do nothing or return null. Each building method casts the generic YYNativeAdResponse to
 * GMNativeAdResponse, so it accepts only responses made for this partner; any other response type
 * throws ClassCastException. Layout and position are passed to the view unchanged.
 */
package com.evveza.ad.newpartner.gmore;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.gmore.response.GMNativeAdResponse;
import com.evveza.ad.newpartner.gmore.views.GMBannerDual;
import com.evveza.ad.newpartner.gmore.views.GMScreenDualAcross;
import com.evveza.ad.newpartner.gmore.views.GMScreenDualVertical;
import com.evveza.ad.newpartner.gmore.views.GMScreenMixtureAcross;

/**
 * GMController.createViewFactory returns a fresh instance of this class.
 */
public class GMViewFactory extends YYAdViewSingleFactory {

    /**
     * Left empty, so inflate is never called for this layout or for the other empty v2 hooks
     * below.
     */
    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate inflate) {
    }

    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate inflate) {
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate inflate) {
    }

    @Override
    public void loadSplashAdView(Context context, YYSplashResponse response, ThemeModel themeModel, YYAdViewSplashInflate inflate) {

    }

    /**
     * Returns null, so callers get no splash-style screen view from this factory.
     */
    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse response, int layout) {
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse response, int layout, int position) {
        // The cast precedes construction, so a wrong response type fails before any view is
        // created.
        return new GMScreenDualAcross(context, (GMNativeAdResponse) response, layout, position);
    }

    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse response, int layout, int position) {
        // Banner and screen layouts share the same constructor pattern of context, cast response,
        // layout and position.
        return new GMBannerDual(context, (GMNativeAdResponse) response, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse response, int layout, int position) {
        return new GMScreenDualVertical(context, (GMNativeAdResponse) response, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse response, int layout, int position) {
        // Returns null, so the vertical live layout gets no view here.
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse response, int layout, int position) {
        return new GMScreenMixtureAcross(context, (GMNativeAdResponse) response, layout, position);
    }
}
