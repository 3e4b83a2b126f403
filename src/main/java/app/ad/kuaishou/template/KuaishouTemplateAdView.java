/*
 * Sign-in view built on MixSignInAdView that only overrides the default icon and logo, reusing the
 * same mipmap pair as the feed views.
 */
package app.ad.kuaishou.template;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.render.mixsignin.MixSignInAdView;

public class KuaishouTemplateAdView extends MixSignInAdView<NativeAd2> {

    public KuaishouTemplateAdView(Context context, NativeAd2 ad, AdListener2 listener) {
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
