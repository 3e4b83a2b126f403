package ad.mix.sdk.partner.adapter.render.banner;

import android.content.Context;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.banner.MixBannerNormalView;

/**
 * Normal banner of the native renderers: the mix banner layout, with a subclass giving the
 * default icon and logo of its advertiser.
 */
public abstract class BaseBannerAd<T extends NativeAd2> extends MixBannerNormalView<T> {

    public BaseBannerAd(Context context, T nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);
    }
}
