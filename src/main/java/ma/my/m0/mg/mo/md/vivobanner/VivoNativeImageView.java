/*
 * Across-style mixture view for a vivo NativeAd2 built on MixtureAcrossView; its only own
 * behaviour is returning the vivo icon and logo mipmaps from defaultIcon and defaultLogo.
 */
package ma.my.m0.mg.mo.md.vivobanner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.screen.MixtureAcrossView;

public class VivoNativeImageView extends MixtureAcrossView<NativeAd2> {

    public VivoNativeImageView(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_vivo;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_vv;
    }
}
