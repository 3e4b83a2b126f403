/*
 * Banner view for NativeAd2 ads built on BannerNativeView; unlike its sibling banner views it also
 * picks its own layout, besides the shared default icon and logo.
 */
package app.ad.view.banner;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.banner.BannerNativeView;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;

public class MixBannerView extends BannerNativeView<NativeAd2> {
    public MixBannerView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    /**
     * Overrides the layout resource handed to BannerNativeView with ad_mix_banner_203.
     */
    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_203;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_qtt;
    }

}
