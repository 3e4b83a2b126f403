/*
 * Splash ad view for SplashNativeAd that adds nothing to MixSplashAdView, only passing the
 * context, ad and listener to its constructor.
 */
package app.ad.splash2;

import android.content.Context;

import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.render.mixsplash.MixSplashAdView;

public class SplashNativeView extends MixSplashAdView<SplashNativeAd> {
    public SplashNativeView(Context context, SplashNativeAd ad, SplashViewListener listener) {
        super(context, ad, listener);
    }

}
