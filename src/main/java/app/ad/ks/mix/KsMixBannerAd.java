/*
 * Supplies a banner layout plus fallback logo and icon resources to the generic BannerNativeView
 * base. The context, ad and listener are passed to the base unchanged.
 */
package app.ad.ks.mix;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.banner.BannerNativeView;

public class KsMixBannerAd extends BannerNativeView<NativeAd2> {

    public KsMixBannerAd(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_203;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_ks;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_kuaishou;
    }
}
