/*
 * Sign-in ad view that uses MixSignInAdView's rendering for a NativeAd2 and supplies the default
 * icon and logo mipmaps that the other styles use.
 */
package app.ad.evveza.third.render;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.render.mixsignin.MixSignInAdView;

/**
 * Holds no state of its own; all behaviour comes from the base class.
 */
public class ThirdStyleView extends MixSignInAdView<NativeAd2> {

    public ThirdStyleView(Context context, NativeAd2 ad, AdListener2 listener) {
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
