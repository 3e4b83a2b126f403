/*
 * Wraps a NativeAd2 and its listener in the banner view that BaseBannerAd builds. It supplies the
 * bundled gdt icon and logo drawables as that view's default images.
 */
package app.gdt.feed;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.mix.sdk.partner.adapter.render.banner.BaseBannerAd;
import ad.core.nativead.NativeAd2;

public class GdtFeedAdAdapter extends BaseBannerAd<NativeAd2> {

    public GdtFeedAdAdapter(Context context, NativeAd2 nativeAd2, AdListener2 adListener) {
        super(context, nativeAd2, adListener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_gdt;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_gdt;
    }
}
