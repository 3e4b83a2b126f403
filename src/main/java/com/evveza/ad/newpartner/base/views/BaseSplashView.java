/*
 * Splash ad view whose only behaviour is finishAndJump; the create hooks are empty.
 */
package com.evveza.ad.newpartner.base.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evveza.ad.base.v2.response.splash.YYSplashResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplash;
import com.evveza.ad.base.v2.view.splash.YYAdViewSplashInflate;

public class BaseSplashView<T extends YYSplashResponse> extends YYAdViewSplash<T> {

    public BaseSplashView(Context context, T response, ThemeModel theme, YYAdViewSplashInflate inflate) {
        super(context, response, theme, inflate);
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void finishAndJump(Intent intent, Activity activity) {
        // The target is started before the host finishes, so the next screen launches while the
        // activity is still alive, and the host then closes and leaves that screen in its place.
        activity.startActivity(intent);
        activity.finish();
    }
}
