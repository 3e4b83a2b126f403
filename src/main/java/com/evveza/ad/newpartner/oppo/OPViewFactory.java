/*
 * Supplies OPPO-specific view classes to the shared single-ad view factory. Splash views are built
 * by OPSplashView, which receives the inflate callback and is not returned. The dual banner and
 * the three screen styles (mixture across, dual across, dual vertical) return new OP view
 * instances for the given layout and position. The screen-splash and vertical-live builders return
 * null. The read-page banner, banner-203, high-light screen and feed-splash builders do nothing,
 * so callers of those get no view.
 */
package com.evveza.ad.newpartner.oppo;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.oppo.views.OPBannerDual;
import com.evveza.ad.newpartner.oppo.views.OPScreenDualAcross;
import com.evveza.ad.newpartner.oppo.views.OPScreenDualVertical;
import com.evveza.ad.newpartner.oppo.views.OPScreenMixtureAcross;
import com.evveza.ad.newpartner.oppo.views.OPSplashView;

public class OPViewFactory extends YYAdViewSingleFactory {
    @Override
    public void loadSplashAdView(Context context, YYSplashResponse adResponse, ThemeModel theme,
                                    YYAdViewSplashInflate inflate) {
        // The created view is discarded here, so only what its constructor does with inflate
        // reaches the caller.
        new OPSplashView(context, adResponse, theme, inflate);
    }

    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        return new OPBannerDual(context, nativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position){
        return new OPScreenMixtureAcross(context, nativeAdResponse, layout,position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        return new OPScreenDualAcross(context, nativeAdResponse,layout,position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position){
        return new OPScreenDualVertical(context, nativeAdResponse,layout,position);
    }


    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse nativeAdResponse, int layout) {
        // Returns null, so callers must handle a missing view for this style.
        return null;
    }

    /**
     * The inflate callback is never invoked, so a caller waiting on it gets nothing; the same
     * holds for the other empty builders below.
     */
    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse adResponse,
                                         ThemeModel theme, YYAdViewSingleInflate inflate) {

    }



    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse adResponse,
                                              ThemeModel theme, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse adResponse,
                                                  ThemeModel theme, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse adResponse,
                                   ThemeModel theme, YYAdViewSingleInflate inflate) {

    }


    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        // Returns null, so callers must handle a missing live view.
        return null;
    }

}
