/*
 * Adds nothing to BaseSplashView beyond a concrete type bound to YYSplashResponse; the constructor
 * passes the context, response, theme model and inflater straight through.
 */
package com.evveza.ad.newpartner.oppo.views;

import android.content.Context;

import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;
import com.evveza.ad.newpartner.base.views.BaseSplashView;

public class OPSplashView extends BaseSplashView<YYSplashResponse> {

    public OPSplashView(Context context, YYSplashResponse ad, ThemeModel model, YYAdViewSplashInflate inflate) {
        super(context, ad, model, inflate);
    }
}
