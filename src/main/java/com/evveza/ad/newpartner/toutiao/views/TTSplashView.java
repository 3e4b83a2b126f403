/*
 * Splash view for Toutiao splash responses that adds no behavior of its own. Its constructor
 * passes the context, response, theme model and inflater straight to BaseSplashView.
 */
package com.evveza.ad.newpartner.toutiao.views;

import android.content.Context;

import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.base.views.BaseSplashView;

public class TTSplashView extends BaseSplashView<YYSplashResponse> {
    public TTSplashView(Context context, YYSplashResponse nativeAd, ThemeModel model, YYAdViewSplashInflate inflate) {
        super(context, nativeAd, model, inflate);
    }
}
