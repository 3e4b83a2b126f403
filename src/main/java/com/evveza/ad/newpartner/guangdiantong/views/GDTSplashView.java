/*
 * Self-rendered splash view for this platform that adds nothing to its base class, passing the
 * splash response, theme and inflater straight through to it.
 */
package com.evveza.ad.newpartner.guangdiantong.views;

import android.content.Context;

import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.base.views.BaseSplashView;

/**
 * 操作自渲染开屏视图
 */
public class GDTSplashView extends BaseSplashView<YYSplashResponse> {

    public GDTSplashView(Context context, YYSplashResponse splashResponse, ThemeModel themeModel, YYAdViewSplashInflate inflate) {
        super(context, splashResponse, themeModel, inflate);
    }

}
