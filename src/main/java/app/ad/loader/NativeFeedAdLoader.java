/*
 * Overrides loadNativeFeedAd only to forward the context, request and NativeAdLoadListener
 * unchanged to SafeAdLoader, with no added logic.
 */
package app.ad.loader;

import android.content.Context;

import ad.core.nativead.NativeAdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 原生信息流广告加载器
 */
public class NativeFeedAdLoader extends SafeAdLoader {
    @Override
    public void loadNativeFeedAd(Context context, AdRequest slot, NativeAdLoadListener listener) {
        super.loadNativeFeedAd(context, slot, listener);
    }
}
