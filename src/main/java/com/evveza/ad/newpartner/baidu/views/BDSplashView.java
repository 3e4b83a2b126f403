/*
 * Splash view over the shared splash base, which receives the context, response, theme and
 * inflater. When finishing, it hands the intent and the source activity straight to nativeAd.
 */
package com.evveza.ad.newpartner.baidu.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.base.views.BaseSplashView;

public class BDSplashView extends BaseSplashView<YYSplashResponse> {

    public BDSplashView(Context context, YYSplashResponse response, ThemeModel theme, YYAdViewSplashInflate viewSplashInflate) {
        super(context, response, theme, viewSplashInflate);
    }

    @Override
    public void finishAndJump(Intent data, Activity source) {
        nativeAd.finishAndJump(data, source);
    }
}
