/*
 * Maps each view-style request from the shared ad view layer to a YYTS view class. The four dual
 * and mixture styles construct YYTSBannerDual, YYTSScreenMixtureAcross, YYTSScreenDualAcross or
 * YYTSScreenDualVertical. Each receives the context, response, layout and position unchanged. The
 * vertical live and screen splash styles return null. The splash and inflate-callback methods have
 * empty bodies, so their callbacks are never called.
 */
package com.evveza.ad.newpartner.yyts;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.yyts.views.YYTSBannerDual;
import com.evveza.ad.newpartner.yyts.views.YYTSScreenDualAcross;
import com.evveza.ad.newpartner.yyts.views.YYTSScreenDualVertical;
import com.evveza.ad.newpartner.yyts.views.YYTSScreenMixtureAcross;

public class YYTSViewFactory extends YYAdViewSingleFactory {
    /**
     * Empty, so splashInflate is never called and this factory produces no splash view.
     */
    @Override
    public void loadSplashAdView(Context context, YYSplashResponse splashResponse, ThemeModel themeModel, YYAdViewSplashInflate splashInflate) {

    }

    /**
     * The position argument is passed through unchanged as the fourth constructor argument, the
     * same as in the other three builders.
     */
    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse response, int layout, int position) {
        return new YYTSBannerDual(context,response,layout,position);
    }

    /**
     * Returns null because there is no YYTS view for the vertical live style; a caller must check
     * for null before using the result.
     */
    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse response, int layout, int position) {
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse response, int layout, int position) {
        return new YYTSScreenMixtureAcross(context,response,layout,position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse response, int layout, int position) {
        return new YYTSScreenDualAcross(context,response,layout,position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse response, int layout, int position) {
        return new YYTSScreenDualVertical(context,response,layout,position);
    }

    /**
     * Also returns null, so the screen splash style yields no view from this factory.
     */
    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse response, int layout) {
        return null;
    }

    /**
     * Empty, so inflate is never called for a read-page banner; the same holds for
     * loadReadPageBanner203, the feed splash and the highlight screen methods below.
     */
    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse response, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }
}
