/*
 * Overrides loadNativeDrawAd just to pass the context, request and NativeAdLoadListener unchanged
 * to the SafeAdLoader implementation, adding nothing.
 */
package app.ad.loader;

import android.content.Context;

import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 原生Draw广告加载器
 */
public class NativeDrawAdLoader extends SafeAdLoader {
    @Override
    public void loadNativeDrawAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        super.loadNativeDrawAd(context, slot, listener);
    }
}
