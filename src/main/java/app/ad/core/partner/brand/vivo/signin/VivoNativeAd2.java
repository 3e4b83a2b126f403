/*
 * Sign-in ad view built on MixSignInAdView. Its only changes are the default icon and logo, which
 * return fixed mipmap resource ids; the base class handles everything else.
 */
package app.ad.core.partner.brand.vivo.signin;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.render.mixsignin.MixSignInAdView;

public class VivoNativeAd2 extends MixSignInAdView<NativeAd2> {
    public VivoNativeAd2(Context context, NativeAd2 nativeAd2, AdListener2 adListener) {
        super(context, nativeAd2, adListener);
    }

    @Override
    public int defaultIcon() {
        // Fixed resource ids compiled into the app, so these never vary with the ad being shown.
        return R.mipmap.yyad_icon_vivo;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_vv;
    }
}
