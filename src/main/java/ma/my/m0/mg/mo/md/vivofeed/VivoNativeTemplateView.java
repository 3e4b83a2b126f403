/*
 * Base banner view for a vivo NativeAd2 that forwards its constructor arguments to BaseBannerView
 * and supplies the vivo icon and logo mipmaps through defaultIcon and defaultLogo.
 */
package ma.my.m0.mg.mo.md.vivofeed;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.banner.BaseBannerView;

public class VivoNativeTemplateView extends BaseBannerView<NativeAd2> {

    public VivoNativeTemplateView(Context context, NativeAd2 ad, AdListener2 listener) {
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
