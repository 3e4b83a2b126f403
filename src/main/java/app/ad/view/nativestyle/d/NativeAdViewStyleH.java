/*
 * Splash-ad variant built on MixSplashAdView for a SplashNativeAd; it adds no behaviour and only
 * forwards its constructor arguments to the superclass.
 */
package app.ad.view.nativestyle.d;

import android.content.Context;

import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.render.mixsplash.MixSplashAdView;

/**
 * --------------【样式渲染】---------------
 */
public class NativeAdViewStyleH extends MixSplashAdView<SplashNativeAd> {

    public NativeAdViewStyleH(Context context, SplashNativeAd nativeAd, SplashViewListener listener) {
        super(context, nativeAd, listener);
    }

}
