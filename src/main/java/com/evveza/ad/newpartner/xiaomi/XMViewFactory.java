/*
 * Builds the per-layout native views for mimo ads on the single-view render path.
 * XMController.createViewFactory creates the instances. Each builder that returns a view passes
 * the context, response, layout id and position straight to its view class. The
 * loadScreenSplashAdView and loadScreenAdViewVerticalLive builders return null instead of a view.
 */
package com.evveza.ad.newpartner.xiaomi;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.xiaomi.views.XMBannerDual;
import com.evveza.ad.newpartner.xiaomi.views.XMScreenDualAcross;
import com.evveza.ad.newpartner.xiaomi.views.XMScreenDualVertical;
import com.evveza.ad.newpartner.xiaomi.views.XMScreenMixtureAcross;

/**
 * Holds no fields, so a single instance can serve any number of responses.
 */
public class XMViewFactory extends YYAdViewSingleFactory {


    @Override
    public void loadSplashAdView(Context context, YYSplashResponse adResponse, ThemeModel theme, YYAdViewSplashInflate inflate) {

    }

    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse adResponse, ThemeModel theme, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse adResponse, ThemeModel theme, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse adResponse, ThemeModel theme, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse adResponse, ThemeModel theme, YYAdViewSingleInflate inflate) {

    }

    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse adResponse, int layout) {
        // Callers of this builder get null rather than a view.
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse adResponse, int layout, int position) {
        // Across, vertical and mixture layouts each get their own view class, all built from the
        // same response, layout and position.
        return new XMScreenDualAcross(context, adResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse adResponse, int layout, int position) {
        // This is the vertical counterpart of the across builder above, and it takes the same four
        // arguments.
        return new XMScreenDualVertical(context, adResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse adResponse, int layout, int position) {
        // Callers of the vertical live builder also get null rather than a view.
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse adResponse, int layout, int position) {
        // The mixture-across layout has its own view class, separate from the dual across one.
        return new XMScreenMixtureAcross(context, adResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse adResponse, int layout, int position) {
        // Dual-banner layout, with layout and position passed through unchanged.
        return new XMBannerDual(context, adResponse, layout, position);
    }
}
