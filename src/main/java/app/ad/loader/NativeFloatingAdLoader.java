/*
 * Overrides loadNativeFloatingAd only to pass the context, request and NativeAdRegistry listener
 * unchanged to the SafeAdLoader implementation, adding no behaviour.
 */
package app.ad.loader;

import android.content.Context;

import ma.my.m0.ma.mh.nativead.NativeAdRegistry;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 原生浮层广告加载器
 */
public class NativeFloatingAdLoader extends SafeAdLoader {
    @Override
    public void loadNativeFloatingAd(Context context, AdRequest slot, NativeAdRegistry listener) {
        super.loadNativeFloatingAd(context, slot, listener);
    }
}
