/*
 * Overrides loadInsertAd only to pass the context, request and InsertLoadListener unchanged to the
 * SafeAdLoader implementation, adding no logic.
 */
package app.ad.loader;

import android.content.Context;

import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 插屏广告加载器
 */
public class InsertAdLoader extends SafeAdLoader {
    @Override
    public void loadInsertAd(Context context, AdRequest slot, InsertLoadListener listener) {
        super.loadInsertAd(context, slot, listener);
    }
}
