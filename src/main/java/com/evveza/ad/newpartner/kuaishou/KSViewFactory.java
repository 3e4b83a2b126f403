/*
 * Maps each ad layout slot to the Kuaishou view class that renders it, for use through the shared
 * single-view factory base. The native-response overrides build a view from the response, layout
 * id and position and return it, except the live vertical slot, which returns null. Splash
 * rendering goes through a KSSplashView whose instance is not kept. The native-feed splash and
 * read-page slots have empty bodies and produce nothing.
 */
package com.evveza.ad.newpartner.kuaishou;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.kuaishou.views.KSBannerDual;
import com.evveza.ad.newpartner.kuaishou.views.KSScreenDualAcross;
import com.evveza.ad.newpartner.kuaishou.views.KSScreenDualVertical;
import com.evveza.ad.newpartner.kuaishou.views.KSScreenMixtureAcross;
import com.evveza.ad.newpartner.kuaishou.views.KSScreenSplash;
import com.evveza.ad.newpartner.kuaishou.views.KSSplashView;

/**
 * Kuaishou view factory. Each override builds the Kuaishou view for one layout slot from the given
 * response, layout and position.
 */
public class KSViewFactory extends YYAdViewSingleFactory {

    /**
     * Each of the four native-view builders below forwards res, layout and position unchanged to
     * its view class. No argument is checked here, so null handling rests with the view
     * constructors.
     */
    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse res, int layout, int position) {
        return new KSBannerDual(context, res, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse res, int layout, int position) {
        return new KSScreenDualAcross(context, res, layout, position);
    }


    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse res, int layout, int position) {
        return new KSScreenMixtureAcross(context, res, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse res, int layout, int position) {
        return new KSScreenDualVertical(context, res, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse res, int layout, int position) {
        // Returns null instead of a view, so any caller of this slot must cope with a missing
        // view.
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse res, int layout) {
        // The splash-screen view gets the layout only. No position is passed.
        return new KSScreenSplash(context,res, layout);
    }


    /**
     * The new KSSplashView is neither stored nor returned, so its whole effect has to come from
     * what its constructor does with the response, theme and inflate.
     */
    @Override
    public void loadSplashAdView(Context context, YYSplashResponse response, ThemeModel theme, YYAdViewSplashInflate inflate) {
        new KSSplashView(context, response, theme, inflate);
    }

    /**
     * This body and the three read-page overrides below are empty: they draw nothing and never
     * touch inflate.
     */
    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse response, ThemeModel theme, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse response, ThemeModel theme, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse response, ThemeModel theme, YYAdViewSingleInflate inflate) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse response, ThemeModel theme, YYAdViewSingleInflate inflate) {

    }


}
