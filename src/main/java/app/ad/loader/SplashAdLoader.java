/*
 * Overrides loadSplashAd only to pass the context, request and SplashAdListener unchanged to the
 * SafeAdLoader implementation, with no added logic.
 */
package app.ad.loader;

import android.content.Context;

import ad.sdk.core.loader.listener.splash.SplashAdListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 开屏广告加载器
 */
public class SplashAdLoader extends SafeAdLoader {
    @Override
    public void loadSplashAd(Context context, AdRequest slot, SplashAdListener listener) {
        super.loadSplashAd(context, slot, listener);
    }
}
