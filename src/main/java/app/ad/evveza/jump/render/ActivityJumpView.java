/*
 * Splash view that keeps MixSplashAdView's rendering but hands the finish-and-jump step to the
 * splash ad object itself.
 */
package app.ad.evveza.jump.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.render.mixsplash.MixSplashAdView;

public class ActivityJumpView extends MixSplashAdView<SplashNativeAd> {

    public ActivityJumpView(Context context, SplashNativeAd nativeAd, SplashViewListener listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public void finishAndJump(Intent intent, Activity activity) {
        // nativeAd is inherited from MixSplashAdView. The ad receives the intent and activity as
        // given, with no check or change here.
        nativeAd.finishAndJump(intent, activity);
    }
}
