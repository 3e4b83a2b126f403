/*
 * Overrides loadFeedAd just to hand the context, request and listener unchanged to the
 * SafeAdLoader implementation, adding nothing of its own.
 */
package app.ad.loader;

import android.content.Context;

import ad.core.drawad.AdLoadListener;
import ad.core.slot.AdRequest;
import app.ad.loader.safe.SafeAdLoader;

/**
 * 信息流广告加载器
 */
public class FeedAdLoader extends SafeAdLoader {
    @Override
    public void loadFeedAd(Context context, AdRequest slot, AdLoadListener listener) {
        super.loadFeedAd(context, slot, listener);
    }
}
