/*
 * Builds meishu views for the single-ad view pipeline. The dual banner and the across, vertical
 * and mixture-across screen requests each return a new MS view built from the response, layout and
 * position. The live and splash native view requests return null. The read-page, highlight,
 * feed-splash and splash inflate methods are empty, so they neither build a view nor call their
 * inflate callback.
 */
package com.evveza.ad.newpartner.meishu;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.meishu.views.MSBannerDual;
import com.evveza.ad.newpartner.meishu.views.MSScreenDualAcross;
import com.evveza.ad.newpartner.meishu.views.MSScreenDualVertical;
import com.evveza.ad.newpartner.meishu.views.MSScreenMixtureAcross;

public class MSViewFactory extends YYAdViewSingleFactory {
    /**
     * Empty, so a read-page banner inflate request gets no view and its callback is not invoked.
     */
    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    /**
     * A new view is created on every call; none is reused.
     */
    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse yyNativeAdResponse, int layout, int position) {
        // The layout and position pass through to the view unchanged.
        return new MSBannerDual(context, yyNativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse yyNativeAdResponse, int layout, int position) {
        return new MSScreenDualAcross(context, yyNativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse yyNativeAdResponse, int layout, int position) {
        return new MSScreenDualVertical(context, yyNativeAdResponse, layout, position);
    }

    /**
     * Returns null, so callers must be ready to get no live view from this partner.
     */
    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse yyNativeAdResponse, int layout, int position) {
        return null;
    }

    /**
     * Also null, so meishu supplies no native splash view through this factory.
     */
    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse yyNativeAdResponse, int layout) {
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse yyNativeAdResponse, int layout, int position) {
        return new MSScreenMixtureAcross(context, yyNativeAdResponse, layout, position);
    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    /**
     * Empty, so splash inflation for this partner never calls the inflate callback.
     */
    @Override
    public void loadSplashAdView(Context context, YYSplashResponse response, ThemeModel themeModel, YYAdViewSplashInflate inflate) {

    }
}
