/*
 * Renders a NativeAd2 through BaseCouponAd. It forwards the context, ad and listener to the base
 * constructor, and its only behavior is returning the default icon and logo mipmap ids.
 */
package ad.mix.sdk.adapter.render.sigmob.screen;

import android.content.Context;

import com.evveza.ad.R;

import ad.mix.screen.BaseCouponAd;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;

public class ImageNativeAdapter extends BaseCouponAd<NativeAd2> {
    public ImageNativeAdapter(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_sigmob;
    }
}
