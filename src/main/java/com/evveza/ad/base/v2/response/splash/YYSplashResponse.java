/*
 * Contract for a splash ad: build its view from a theme and an inflate callback, attach it through
 * showSplash with an interaction listener, and use finishAndJump to leave the splash activity for
 * a given intent.
 */
package com.evveza.ad.base.v2.response.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.evveza.ad.base.v2.response.base.render.YYRenderResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;

public interface YYSplashResponse extends YYRenderResponse {

    void createSplashView(Context context, ThemeModel model, final YYAdViewSplashInflate adViewSplashInflate);

    void finishAndJump(Intent intent, Activity activity);


    void showSplash(ViewGroup splashContainer, YYSplashInteractionListener interactionListener);



}
