/*
 * Binds native ads to the compact native view and supplies only the fallback icon and logo images.
 * Layout, binding and rendering are inherited unchanged from the base class.
 */
package app.ad.sdk.view.partner.csj.feed;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.mix.sdk.partner.adapter.render.banner.BaseNativeAdCompactView;
import ad.core.listener.AdListener2;

public class LiveLargeBannerAd extends BaseNativeAdCompactView<NativeAd2> {

    public LiveLargeBannerAd(Context context, NativeAd2 ad, AdListener2 adListener) {
        super(context, ad, adListener);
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
