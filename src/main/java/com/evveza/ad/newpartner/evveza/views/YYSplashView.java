/*
 * Splash ad view for a YYSplashResponse that adds no behavior of its own. It passes the context,
 * response, theme model and inflate listener straight to BaseSplashView.
 */
package com.evveza.ad.newpartner.evveza.views;

import android.content.Context;

import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.base.views.BaseSplashView;

public class YYSplashView extends BaseSplashView<YYSplashResponse> {

    public YYSplashView(Context context, YYSplashResponse response, ThemeModel themeModel, YYAdViewSplashInflate listener) {
        super(context, response, themeModel, listener);
    }
}
