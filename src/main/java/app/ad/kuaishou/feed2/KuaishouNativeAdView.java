/*
 * Banner view over the inherited BaseBannerAd. It contributes only the default icon and logo
 * resources, the same pair the compact variant uses.
 */
package app.ad.kuaishou.feed2;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.sdk.partner.adapter.render.banner.BaseBannerAd;

public class KuaishouNativeAdView extends BaseBannerAd<NativeAd2> {

    public KuaishouNativeAdView(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_kuaishou;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_ks;
    }
}
