/*
 * Kuaishou splash view that adds nothing to BaseSplashView, passing the context, splash response,
 * theme and inflater straight to the base constructor.
 */
package com.evveza.ad.newpartner.kuaishou.views;

import android.content.Context;

import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.base.views.BaseSplashView;

public class KSSplashView extends BaseSplashView<YYSplashResponse> {
    public KSSplashView(Context context, YYSplashResponse splashResponse, ThemeModel themeModel, YYAdViewSplashInflate inflate) {
        super(context, splashResponse, themeModel,inflate);
    }
}
