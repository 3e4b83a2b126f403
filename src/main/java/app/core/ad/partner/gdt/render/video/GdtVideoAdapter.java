/*
 * Wraps a NativeAd2 and its listener in the sign-in ad view that MixSignInAdView builds. It
 * supplies the bundled gdt icon and logo drawables as that view's default images.
 */
package app.core.ad.partner.gdt.render.video;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import app.ad.render.mixsignin.MixSignInAdView;
import ad.core.listener.AdListener2;

public class GdtVideoAdapter extends MixSignInAdView<NativeAd2> {

    public GdtVideoAdapter(Context context, NativeAd2 nativeAd2, AdListener2 adListener) {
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
