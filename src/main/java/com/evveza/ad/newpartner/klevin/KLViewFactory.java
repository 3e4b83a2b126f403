/*
 * Supplies the framework's single-ad view factory with this SDK's view classes. The across,
 * vertical and mixture-across screen layouts and the dual banner each construct a matching KL view
 * from the native response, layout id and position. Splash and vertical-live requests return null,
 * so callers of those two must handle a missing view. The theme-based inflate methods have empty
 * bodies, so they never call the inflate callback they receive.
 */
package com.evveza.ad.newpartner.klevin;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.klevin.views.KLBannerDual;
import com.evveza.ad.newpartner.klevin.views.KLScreenDualAcross;
import com.evveza.ad.newpartner.klevin.views.KLScreenDualVertical;
import com.evveza.ad.newpartner.klevin.views.KLScreenMixtureAcross;

public class KLViewFactory extends YYAdViewSingleFactory {

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse nativeObj, int layout, int position) {
        // Every screen and banner loader creates a new view per call and caches nothing, so two
        // positions never share one view instance.
        return new KLScreenDualAcross(context, nativeObj, layout, position);
    }

    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse nativeObj, int layout, int position) {
        // The dual banner takes the same response, layout and position arguments as the screen
        // views.
        return new KLBannerDual(context, nativeObj, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse nativeObj, int layout) {
        // Returns null: this SDK provides no single splash view through this factory.
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse nativeObj, int layout, int position) {
        // Vertical screen layout, chosen by the caller; the response's own isVerticalAd is not
        // consulted here.
        return new KLScreenDualVertical(context, nativeObj, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse nativeObj, int layout, int position) {
        // Mixture-across layout, built the same way as the other screen views.
        return new KLScreenMixtureAcross(context, nativeObj, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse nativeObj, int layout, int position) {
        // Returns null, like the splash loader, so no live vertical view comes from this factory.
        return null;
    }

    @Override
    public void loadSplashAdView(Context context, YYSplashResponse yySplashResponse, ThemeModel themeModel, YYAdViewSplashInflate yyAdViewSplashInflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse nativeObj, ThemeModel themeModel, YYAdViewSingleInflate nativeViewInflate) {

    }

    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse nativeObj, ThemeModel themeModel, YYAdViewSingleInflate nativeViewInflate) {

    }

    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse nativeObj, ThemeModel themeModel, YYAdViewSingleInflate nativeViewInflate) {

    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse nativeObj, ThemeModel themeModel, YYAdViewSingleInflate nativeViewInflate) {

    }

}
