/*
 * Compact native banner view that uses the same two mipmap resources as BannerStyleAView, but
 * inherits its layout and behaviour from BaseNativeAdCompactView.
 */
package app.ad.evveza.banner.render;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.sdk.partner.adapter.render.banner.BaseNativeAdCompactView;

/**
 * This class adds no fields or state; only the two resource ids differ from the base class.
 */
public class BannerStyleBView extends BaseNativeAdCompactView<NativeAd2> {

    public BannerStyleBView(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_bz;
    }
}
