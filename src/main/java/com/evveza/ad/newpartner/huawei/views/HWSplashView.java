/*
 * Splash view for this partner that adds nothing of its own. The constructor only passes the
 * context, splash response, theme model and inflater to BaseSplashView, so all behaviour comes
 * from the base class.
 */
package com.evveza.ad.newpartner.huawei.views;

import android.content.Context;

import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.base.views.BaseSplashView;

public class HWSplashView extends BaseSplashView<YYSplashResponse> {

    public HWSplashView(Context context,
                        YYSplashResponse nativeAdResponse,
                        ThemeModel themeModel,
                        YYAdViewSplashInflate inflate){
        super(context, nativeAdResponse, themeModel, inflate);
    }
}
