/*
 * Banner view for NativeAd2 ads that takes its rendering from MixBannerNormalView and sets only
 * the default icon and logo drawables also used by its sibling views.
 */
package app.ad.view.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.banner.MixBannerNormalView;

public class SimpleBannerView extends MixBannerNormalView<NativeAd2> {

    public SimpleBannerView(Context context, NativeAd2 nativeAd2, AdListener2 adListener2) {
        super(context, nativeAd2, adListener2);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    /**
     * Returns the same logo drawable as the sibling banner and feed views.
     */
    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_qtt;
    }
}
