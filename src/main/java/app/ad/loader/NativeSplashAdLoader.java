/*
 * Overrides loadNativeSplashAd just to pass the context, request and NativeAdLoadListener
 * unchanged to the SafeAdLoader implementation, adding no extra logic.
 */
package app.ad.loader;

import android.content.Context;

import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 原生开屏广告加载器
 */
public class NativeSplashAdLoader extends SafeAdLoader {
    @Override
    public void loadNativeSplashAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        super.loadNativeSplashAd(context, slot, listener);
    }
}
