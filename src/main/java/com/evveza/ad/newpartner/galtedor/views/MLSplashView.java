/*
 * Adapts BaseSplashView to galtedor splash responses, passing the context, response, theme and
 * inflate callback straight to the base constructor and adding no behavior.
 */
package com.evveza.ad.newpartner.galtedor.views;

import android.content.Context;

import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.base.views.BaseSplashView;

public class MLSplashView extends BaseSplashView<YYSplashResponse> {
    public MLSplashView(Context context, YYSplashResponse adResponse, ThemeModel model, YYAdViewSplashInflate inflate) {
        super(context, adResponse, model,inflate);
    }
}
