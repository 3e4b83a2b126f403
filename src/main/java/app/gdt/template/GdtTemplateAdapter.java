/*
 * Passes a SplashNativeAd and its SplashViewListener straight to MixSplashAdView and adds no
 * behavior of its own.
 */
package app.gdt.template;

import android.content.Context;

import app.ad.render.mixsplash.MixSplashAdView;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;

public class GdtTemplateAdapter extends MixSplashAdView<SplashNativeAd> {

    public GdtTemplateAdapter(Context context, SplashNativeAd splashNativeAd, SplashViewListener adListener) {
        super(context, splashNativeAd, adListener);
    }

}
