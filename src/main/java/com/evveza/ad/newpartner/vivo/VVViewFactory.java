/*
 * Maps the host's view-creation requests to vivo view classes. A splash request constructs a
 * VVSplashView with the inflate callback rather than returning it. The dual banner and the three
 * screen styles each return a new view built from the response, layout and position.
 */
package com.evveza.ad.newpartner.vivo;

import android.content.Context;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleNativeView;
import com.evveza.ad.base.v2.response.render.YYNativeResponse;
import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.single.YYAdViewSingleInflate;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.vivo.views.VVBannerDual;
import com.evveza.ad.newpartner.vivo.views.VVScreenDualAcross;
import com.evveza.ad.newpartner.vivo.views.VVScreenDualVertical;
import com.evveza.ad.newpartner.vivo.views.VVScreenMixtureAcross;
import com.evveza.ad.newpartner.vivo.views.VVSplashView;

public class VVViewFactory extends YYAdViewSingleFactory {
    @Override
    public void loadSplashAdView(Context context, YYSplashResponse resource, ThemeModel theme, YYAdViewSplashInflate inflateCallback) {
        // The constructed view is neither stored nor returned, so it is reached only through what
        // its constructor does with inflateCallback.
        new VVSplashView(context, resource, theme, inflateCallback);
    }

    @Override
    public void loadNativeFeedSplashAdView(Context context, YYNativeResponse resource, ThemeModel theme, YYAdViewSingleInflate inflateCallback) {

    }

    @Override
    public void loadReadPageBanner(Context context, YYNativeResponse resource, ThemeModel theme, YYAdViewSingleInflate inflateCallback) {

    }

    @Override
    public void loadReadPageBanner203(Context context, YYNativeResponse resource, ThemeModel theme, YYAdViewSingleInflate inflateCallback) {

    }

    @Override
    public void loadReadPageScreenHeightLight(Context context, YYNativeResponse resource, ThemeModel theme, YYAdViewSingleInflate inflateCallback) {

    }

    @Override
    public YYSingleNativeView loadDualBannerAdViewAcross(Context context, YYNativeAdResponse resource, int layout, int position) {
        // Each call builds a new view from the response; nothing is cached across calls.
        return new VVBannerDual(context, resource, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewAcross(Context context, YYNativeAdResponse resource, int layout, int position) {
        // The across, vertical and mixture styles each map to their own vivo view class, taking
        // the same four arguments.
        return new VVScreenDualAcross(context, resource, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVertical(Context context, YYNativeAdResponse resource, int layout, int position) {
        // Same argument order as the across style: context, response, layout and position.
        return new VVScreenDualVertical(context, resource, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewMixtureAcross(Context context, YYNativeAdResponse resource, int layout, int position) {
        // Mixture-across requests get their own view class rather than reusing the across view.
        return new VVScreenMixtureAcross(context, resource, layout, position);
    }

    @Override
    public YYSingleNativeView loadScreenAdViewVerticalLive(Context context, YYNativeAdResponse resource, int layout, int position) {
        return null;
    }

    @Override
    public YYSingleNativeView loadScreenSplashAdView(Context context, YYNativeAdResponse resource, int layout) {
        return null;
    }
}
