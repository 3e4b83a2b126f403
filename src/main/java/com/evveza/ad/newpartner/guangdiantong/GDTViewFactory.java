/*
 * Gives the shared ad pipeline GDT-specific views for each screen, banner and splash layout it
 * asks for. Each implemented method wraps the ad response in a new GDT view class, built with the
 * layout id and, where given, the item position. The vertical-live screen returns null. The
 * read-page banner, 20:3 banner, feed splash and screen highlight layouts have empty bodies and
 * never call the inflate callback they receive.
 */
package com.evveza.ad.newpartner.guangdiantong;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.guangdiantong.views.GDTBannerDual;
import com.evveza.ad.newpartner.guangdiantong.views.GDTScreenDualAcross;
import com.evveza.ad.newpartner.guangdiantong.views.GDTScreenDualVertical;
import com.evveza.ad.newpartner.guangdiantong.views.GDTScreenMixtureAcross;
import com.evveza.ad.newpartner.guangdiantong.views.GDTScreenSplash;
import com.evveza.ad.newpartner.guangdiantong.views.GDTSplashView;

public class GDTViewFactory extends YYAdViewSingleFactory {
    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        // Every call builds a new view from the response, layout id and position.
        return new GDTScreenMixtureAcross(context, nativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        // Returns null: there is no GDT view for the vertical live screen layout.
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        return new GDTScreenDualVertical(context, nativeAdResponse, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse nativeAdResponse, int layout) {
        // The splash screen view takes no position, unlike the other screen views.
        return new GDTScreenSplash(context, nativeAdResponse, layout);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        return new GDTScreenDualAcross(context, nativeAdResponse, layout, position);
    }

    @Override
    public void loadSplashAdView(Context context, YYSplashResponse splashAdResponse, ThemeModel themeModel, YYAdViewSplashInflate inflate) {
        // The new GDTSplashView is not kept here. The inflate callback and theme are passed to its
        // constructor.
        new GDTSplashView(context, splashAdResponse, themeModel, inflate);
    }

    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse nativeAdResponse, int layout, int position) {
        // Dual banners use GDTBannerDual for the across layout.
        return new GDTBannerDual(context, nativeAdResponse, layout, position);
    }

    /**
     * This method and the three below do nothing, so the inflate callback passed to them is never
     * invoked.
     */
    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse nativeAdResponse, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse nativeAdResponse, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse nativeAdResponse, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse nativeAdResponse, ThemeModel themeModel, YYAdViewSingleInflate inflate) {

    }
}
