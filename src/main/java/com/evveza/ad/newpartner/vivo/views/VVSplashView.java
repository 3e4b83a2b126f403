/*
 * Splash view that passes the response, theme and inflater unchanged to BaseSplashView and adds no
 * behavior of its own.
 */
package com.evveza.ad.newpartner.vivo.views;

import android.content.Context;

import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.base.views.BaseSplashView;

public class VVSplashView extends BaseSplashView<YYSplashResponse> {

    public VVSplashView(Context context, YYSplashResponse response, ThemeModel theme,
                        YYAdViewSplashInflate viewInflate) {
        super(context, response, theme, viewInflate);
    }

}
