/*
 * Overrides loadFullScreenAd only to forward the context, request and FullScreenLoadListener
 * unchanged to SafeAdLoader's implementation, with no added behaviour.
 */
package app.ad.loader;

import android.content.Context;

import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 全屏广告加载器
 */
public class FullScreenAdLoader extends SafeAdLoader {
    @Override
    public void loadFullScreenAd(Context context, AdRequest slot, FullScreenLoadListener listener) {
        super.loadFullScreenAd(context, slot, listener);
    }
}
