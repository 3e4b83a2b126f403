/*
 * Splash view for a SplashNativeAd that adds nothing to MixSplashAdView; its constructor only
 * forwards the context, ad and listener.
 */
package ma.my.m0.mg.mg.mc.basic;

import android.content.Context;

import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.render.mixsplash.MixSplashAdView;

public class BasicAdView extends MixSplashAdView<SplashNativeAd> {

    public BasicAdView(Context context, SplashNativeAd nativeAd, SplashViewListener adListener) {
        super(context, nativeAd, adListener);

    }

}
