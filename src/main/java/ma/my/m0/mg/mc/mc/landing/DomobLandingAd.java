/*
 * A MixSplashAdView over a SplashNativeAd that adds no behaviour of its own: the constructor
 * passes its arguments to the base class, and finishAndJump only calls the base implementation.
 */
package ma.my.m0.mg.mc.mc.landing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ad.sdk.core.view.splash.SplashViewListener;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.render.mixsplash.MixSplashAdView;

public class DomobLandingAd extends MixSplashAdView<SplashNativeAd> {

    public DomobLandingAd(Context context, SplashNativeAd adPosItem, SplashViewListener listener) {
        super(context, adPosItem, listener);
    }

    @Override
    public void finishAndJump(Intent intent, Activity activity) {
        super.finishAndJump(intent, activity);
    }
}
