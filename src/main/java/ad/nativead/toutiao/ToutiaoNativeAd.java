/*
 * Sign-in style native ad view on MixSignInAdView whose only additions are the default logo and
 * icon resource ids it reports through two overrides.
 */
package ad.nativead.toutiao;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.render.mixsignin.MixSignInAdView;

public class ToutiaoNativeAd extends MixSignInAdView<NativeAd2> {

    public ToutiaoNativeAd(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);
    }

    /**
     * Both ids come from the module's generated R class, so those mipmap resources must exist for
     * this to compile.
     */
    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_tt;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_csj;
    }
}
