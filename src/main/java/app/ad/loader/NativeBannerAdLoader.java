/*
 * Overrides loadNativeBannerAd only to forward the context, request and NativeAdLoadListener
 * unchanged to SafeAdLoader, with no behaviour of its own.
 */
package app.ad.loader;

import android.content.Context;

import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 原生banner广告加载器
 */
public class NativeBannerAdLoader extends SafeAdLoader {
    @Override
    public void loadNativeBannerAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        super.loadNativeBannerAd(context, slot, listener);
    }
}
