/*
 * Native banner view for a vivo NativeAd2 on top of BannerNativeView; the subclass adds nothing
 * but the vivo icon and logo mipmaps returned from defaultIcon and defaultLogo.
 */
package ma.my.m0.mg.mo.md.vivofeed;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.banner.BannerNativeView;

public class VivoNativeFeedView extends BannerNativeView<NativeAd2> {

    public VivoNativeFeedView(Context context, NativeAd2 ad, AdListener2 listener) {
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
