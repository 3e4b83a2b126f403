/*
 * Splash view that adds nothing to MixSplashAdView: the constructor hands the context, ad and
 * listener straight to it.
 */
package app.ad.kuaishou.fullscreen2;

import android.content.Context;

import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.render.mixsplash.MixSplashAdView;

public class KuaishouFullscreenAdView extends MixSplashAdView<SplashNativeAd> {

    public KuaishouFullscreenAdView(Context context, SplashNativeAd ad, SplashViewListener listener) {
        super(context, ad, listener);
    }
}
