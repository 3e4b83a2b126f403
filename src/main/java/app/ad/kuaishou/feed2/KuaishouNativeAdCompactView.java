/*
 * Compact banner view that only supplies fixed mipmap resources as its default icon and logo.
 * Rendering, data and listener handling all come from the inherited base class.
 */
package app.ad.kuaishou.feed2;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.sdk.partner.adapter.render.banner.BaseNativeAdCompactView;

public class KuaishouNativeAdCompactView extends BaseNativeAdCompactView<NativeAd2> {

    public KuaishouNativeAdCompactView(Context context, NativeAd2 ad, AdListener2 listener) {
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
