/*
 * Base for native ad views over provider type T and view type V; bindActivity does nothing unless
 * a subclass overrides it.
 */
package ma.my.m0.ma.mh.nativead;

import android.app.Activity;
import android.view.View;

import ad.core.nativead.BaseNativeAd;
import ad.core.slot.AdRequest;

public abstract class BaseNativeAdView<T, V extends View> extends BaseNativeAd<T, V> implements ActivityAdListener {
    public BaseNativeAdView(T ad, AdRequest slot) {
        super(ad, slot);
    }

    @Override
    public void bindActivity(Activity activity) {
    }
}
