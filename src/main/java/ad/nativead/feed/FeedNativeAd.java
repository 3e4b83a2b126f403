/*
 * Splash-placement view for a SplashNativeAd; all rendering and listener handling come from
 * MixSplashAdView, and this subclass only forwards its constructor arguments.
 */
package ad.nativead.feed;

import android.content.Context;

import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;
import app.ad.render.mixsplash.MixSplashAdView;

public class FeedNativeAd extends MixSplashAdView<SplashNativeAd> {


    public FeedNativeAd(Context context, SplashNativeAd nativeAd, SplashViewListener listener) {
        super(context, nativeAd, listener);
    }
}
