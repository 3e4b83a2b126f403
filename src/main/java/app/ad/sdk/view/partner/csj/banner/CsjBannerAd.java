/*
 * Supplies the banner layout and the fallback icon and logo images to the shared banner native
 * view. The base class does all binding and rendering, and these three overrides only choose
 * resources.
 */
package app.ad.sdk.view.partner.csj.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.banner.BannerNativeView;

public class CsjBannerAd extends BannerNativeView<NativeAd2> {

    public CsjBannerAd(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_203;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_tt;
    }

}
