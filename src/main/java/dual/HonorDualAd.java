/*
 * Splash view for a SplashNativeAd that adds nothing to MixSplashAdView and only passes context,
 * ad and listener to its constructor.
 */
package dual;

import android.content.Context;

import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.render.mixsplash.MixSplashAdView;

public class HonorDualAd extends MixSplashAdView<SplashNativeAd> {

    public HonorDualAd(Context context, SplashNativeAd appAd, SplashViewListener listener) {
        super(context, appAd, listener);
    }
}
