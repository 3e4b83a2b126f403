package ad.mix.sdk.adapter.render.sigmob.splash;

import android.content.Context;

import app.ad.render.mixsplash.MixSplashAdView;
import ad.mix.sdk.api.load.splash.SplashNativeAd;
import ad.mix.sdk.api.view.splash.SplashViewListener;

public class NativeDrawAdapter extends MixSplashAdView<SplashNativeAd> {
    public NativeDrawAdapter(Context context, SplashNativeAd ad, SplashViewListener listener) {
        super(context, ad, listener);
    }
}
