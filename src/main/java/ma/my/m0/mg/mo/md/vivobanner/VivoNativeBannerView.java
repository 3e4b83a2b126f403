/*
 * Coupon-style ad view for a vivo NativeAd2 that passes context, ad and listener straight to
 * BaseCouponAd and only returns the vivo icon and logo mipmaps from defaultIcon and defaultLogo.
 */
package ma.my.m0.mg.mo.md.vivobanner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.screen.BaseCouponAd;

public class VivoNativeBannerView extends BaseCouponAd<NativeAd2> {

    public VivoNativeBannerView(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_vivo;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_vv;
    }
}
