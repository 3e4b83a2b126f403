/*
 * Shows a splash-style native ad by handing the root view to the ad response, which renders into
 * it; the create, theme and template hooks do nothing.
 */
package com.evveza.ad.newpartner.base.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleAdView;
import com.evveza.ad.base.v2.theme.ThemeModel;

public abstract class BaseScreenSplash<T extends YYNativeAdResponse> extends YYSingleAdView<T> {

    public BaseScreenSplash(Context context, T ad, int layout) {
        // The children index passed to the parent is always 0.
        super(context, ad, layout, 0);
    }

    @Override
    public View[] bindAdToView(ViewGroup container, ThemeModel themeModel) {
        // rootView is cast to ViewGroup, so the layout's root must be a ViewGroup or the cast
        // throws.
        nativeAd.screenSplashAdShow((ViewGroup) rootView);

        // Only the root view is returned as bound.
        return new View[] {rootView};
    }

    @Override
    public View findTemplateViewRoot() {
        // This layout has no template view root.
        return null;
    }

    @Override
    public void updateTheme(ThemeModel themeModel) {

    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {

    }
}
