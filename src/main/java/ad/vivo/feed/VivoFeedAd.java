/*
 * Splash view for a SplashNativeAd that adds nothing to MixSplashAdView. The constructor passes
 * the context, ad and listener straight to it.
 */
package ad.vivo.feed;

import android.content.Context;

import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.render.mixsplash.MixSplashAdView;

public class VivoFeedAd extends MixSplashAdView<SplashNativeAd> {
    public VivoFeedAd(Context context, SplashNativeAd nativeAd2, SplashViewListener adListener) {
        super(context, nativeAd2, adListener);
    }
}
