/*
 * Overrides loadNativeInsertAd purely to forward the context, request and NativeAdLoadListener
 * unchanged to SafeAdLoader, with no logic of its own.
 */
package app.ad.loader;

import android.content.Context;

import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 原生插屏广告加载器
 */
public class NativeInsertAdLoader extends SafeAdLoader {
    @Override
    public void loadNativeInsertAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        super.loadNativeInsertAd(context, slot, listener);
    }
}
