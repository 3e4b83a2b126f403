/*
 * Adapts a SplashNativeAd to MixSplashAdView by forwarding the context, ad and SplashViewListener
 * to the base constructor. Unlike its siblings, it overrides no icon or logo.
 */
package ad.mix.sdk.adapter.render.sigmob.splash;

import android.content.Context;

import app.ad.render.mixsplash.MixSplashAdView;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.core.view.splash.SplashViewListener;

public class NativeDrawAdapter extends MixSplashAdView<SplashNativeAd> {
    public NativeDrawAdapter(Context context, SplashNativeAd ad, SplashViewListener listener) {
        super(context, ad, listener);
    }
}
