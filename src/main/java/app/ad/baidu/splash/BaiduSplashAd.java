/*
 * Splash view for a SplashNativeAd. It reuses MixSplashAdView and overrides only finishAndJump,
 * which it hands straight to the wrapped ad object together with the intent and activity.
 */
package app.ad.baidu.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.render.mixsplash.MixSplashAdView;

/**
 * 百度开屏广告
 */
public class BaiduSplashAd extends MixSplashAdView<SplashNativeAd> {

    public BaiduSplashAd(Context context, SplashNativeAd ad, SplashViewListener listener) {
        super(context, ad, listener);
    }

    @Override
    public void finishAndJump(Intent intent, Activity activity) {
        nativeAd.finishAndJump(intent, activity);
    }
}
