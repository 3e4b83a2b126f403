/*
 * Binds native ads to the live card base template and supplies only the fallback icon and logo
 * images. Layout, binding and rendering all come from the base class.
 */
package app.ad.sdk.view.partner.csj.card;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import app.ad.sdk.view.base.template.card.LiveCardBaseAd;
import ad.core.listener.AdListener2;

public class LiveCardAd extends LiveCardBaseAd<NativeAd2> {

    public LiveCardAd(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_tt;
    }
}
