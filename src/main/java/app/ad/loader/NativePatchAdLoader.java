/*
 * Overrides loadNativePatchAd only to hand the context, request and NativeAdLoadListener unchanged
 * to the SafeAdLoader implementation, adding nothing.
 */
package app.ad.loader;

import android.content.Context;

import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 原生贴片广告加载器
 */
public class NativePatchAdLoader extends SafeAdLoader {
    @Override
    public void loadNativePatchAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        super.loadNativePatchAd(context, slot, listener);
    }
}
