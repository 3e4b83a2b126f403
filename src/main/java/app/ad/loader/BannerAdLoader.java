/*
 * Overrides loadBannerAd only to pass the context, request and listener straight to the
 * SafeAdLoader implementation, adding no behaviour of its own.
 */
package app.ad.loader;

import android.content.Context;

import ad.core.drawad.AdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 横幅广告加载器
 */
public class BannerAdLoader extends SafeAdLoader {
    @Override
    public void loadBannerAd(Context context, AdRequest slot, AdLoadListener listener) {
        super.loadBannerAd(context, slot, listener);
    }
}
