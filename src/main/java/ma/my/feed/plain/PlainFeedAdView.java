/*
 * Binds a splash native ad and its listener to the mixed splash layout, adding nothing beyond the
 * inherited behavior.
 */
package ma.my.feed.plain;

import android.content.Context;

import app.ad.render.mixsplash.MixSplashAdView;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;

public class PlainFeedAdView extends MixSplashAdView<SplashNativeAd> {
    public PlainFeedAdView(Context context, SplashNativeAd nativeAd, SplashViewListener listener) {
        super(context, nativeAd, listener);
    }
}
