/*
 * Binds native ads to the base banner renderer and supplies only the fallback icon and logo
 * images. The inherited class handles layout, binding and rendering.
 */
package app.ad.sdk.view.partner.csj.feed;

import android.content.Context;

import com.evveza.ad.R;

import ad.mix.sdk.partner.adapter.render.banner.BaseBannerAd;
import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;

public class LiveBannerAd extends BaseBannerAd<NativeAd2> {

    public LiveBannerAd(Context context, NativeAd2 ad, AdListener2 adListener) {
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
