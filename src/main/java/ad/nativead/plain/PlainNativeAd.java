/*
 * Shop-style native ad view built on MixShopAdView that supplies no logo or icon drawable of its
 * own.
 */
package ad.nativead.plain;

import android.content.Context;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.render.mixshop.MixShopAdView;

public class PlainNativeAd extends MixShopAdView<NativeAd2> {

    public PlainNativeAd(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);
    }

    /**
     * Returns 0 instead of a drawable resource id, as defaultIcon below also does.
     */
    @Override
    public int defaultLogo() {
        return 0;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }
}
