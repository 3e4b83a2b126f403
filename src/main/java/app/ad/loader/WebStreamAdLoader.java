/*
 * Overrides loadWebStreamAd only to forward the context, request and NativeAdLoadListener
 * unchanged to SafeAdLoader, adding nothing of its own.
 */
package app.ad.loader;

import android.content.Context;

import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * WebStream广告加载器
 */
public class WebStreamAdLoader extends SafeAdLoader {
    @Override
    public void loadWebStreamAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        super.loadWebStreamAd(context, slot, listener);
    }
}
