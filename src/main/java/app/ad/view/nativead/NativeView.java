/*
 * Splash view for SplashNativeAd that adds nothing to MixSplashAdView: the constructor only
 * forwards the context, ad and listener, and no default icon or logo is set here.
 */
package app.ad.view.nativead;

import android.content.Context;

import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.render.mixsplash.MixSplashAdView;

public class NativeView extends MixSplashAdView<SplashNativeAd> {

    public NativeView(Context context, SplashNativeAd splashNativeAd, SplashViewListener adListener) {
        super(context, splashNativeAd, adListener);
    }
}
