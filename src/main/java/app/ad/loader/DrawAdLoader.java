/*
 * Overrides loadDrawAd purely to forward the context, request and listener unchanged to
 * SafeAdLoader, with no extra logic in this subclass.
 */
package app.ad.loader;

import android.content.Context;

import ad.core.drawad.AdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * draw广告加载器
 */
public class DrawAdLoader extends SafeAdLoader {
    @Override
    public void loadDrawAd(Context context, AdRequest slot, AdLoadListener listener) {
        super.loadDrawAd(context, slot, listener);
    }
}
