/*
 * Supplies openadsdk-specific views for the layouts the base factory asks for. Each dual-banner
 * and screen method passes the response, layout id and position to a matching view class and
 * returns that view. The splash method builds a TTSplashView around the response, theme and
 * inflate callback without returning or keeping it. The read-page and feed-splash entries have
 * empty bodies, so those requests produce nothing from this factory.
 */
package com.evveza.ad.newpartner.toutiao;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.toutiao.views.TTBannerDual;
import com.evveza.ad.newpartner.toutiao.views.TTScreenDualAcross;
import com.evveza.ad.newpartner.toutiao.views.TTScreenDualVertical;
import com.evveza.ad.newpartner.toutiao.views.TTScreenDualVerticalLive;
import com.evveza.ad.newpartner.toutiao.views.TTScreenMixtureAcross;
import com.evveza.ad.newpartner.toutiao.views.TTSplashView;
import com.evveza.ad.partner.TouTiao.feed.LiveNativeAdResponse;

public class TTViewFactory extends YYAdViewSingleFactory {
    /**
     * Returns null, so the caller gets no view from this factory for the screen splash layout.
     */
    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse yyNativeAdResponse, int layout) {
        return null;
    }

    /**
     * The new TTSplashView is held only in a local variable, so anything that follows depends on
     * what its constructor does with splashInflate.
     */
    @Override
    public void loadSplashAdView(Context context, YYSplashResponse yyNativeAdResponse, ThemeModel theme, YYAdViewSplashInflate splashInflate) {
        TTSplashView ttSplashView = new TTSplashView(context, yyNativeAdResponse, theme, splashInflate);
    }

    /**
     * Empty body: for a read-page banner this factory neither builds a view nor calls
     * singleInflate.
     */
    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse yyNativeAdResponse, ThemeModel theme, YYAdViewSingleInflate singleInflate) {

    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse yyNativeAdResponse, ThemeModel theme, YYAdViewSingleInflate singleInflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse yyNativeAdResponse, ThemeModel theme, YYAdViewSingleInflate singleInflate) {

    }

    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse yyNativeAdResponse, ThemeModel theme, YYAdViewSingleInflate singleInflate) {

    }

    /**
     * Pairs the banner-dual layout with TTBannerDual; layout and position pass through unchanged.
     */
    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse yyNativeAdResponse, int layout, int position) {
        return new TTBannerDual(context, yyNativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse yyNativeAdResponse, int layout, int position) {
        return new TTScreenDualAcross(context, yyNativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse yyNativeAdResponse, int layout, int position) {
        return new TTScreenDualVertical(context, yyNativeAdResponse, layout, position);
    }

    /**
     * Casts the response to LiveNativeAdResponse, so a caller must pass a live response here or a
     * ClassCastException is thrown.
     */
    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse yyNativeAdResponse, int layout, int position) {
        return new TTScreenDualVerticalLive(context, (LiveNativeAdResponse) yyNativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse yyNativeAdResponse, int layout, int position) {
       // Mixture-across layout goes to TTScreenMixtureAcross with the same arguments.
       return new TTScreenMixtureAcross(context, yyNativeAdResponse, layout, position);
    }
}
