/*
 * Mixed-style banner over a NativeAd2 built on BannerNativeView; it adds no behaviour of its own,
 * only resource ids: its own layout plus the same logo and icon mipmaps as BannerAdView.
 */
package ad.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.banner.BannerNativeView;

public class MixBannerAd extends BannerNativeView<NativeAd2> {

    public MixBannerAd(Context context, NativeAd2 nativeAd, AdListener2 adListener2) {
        super(context, nativeAd, adListener2);
    }

    @Override
    public int layoutId() {
        // Layout resource handed to the base view through layoutId().
        return R.layout.ad_mix_banner_203;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_bz;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }
}
