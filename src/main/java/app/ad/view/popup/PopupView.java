/*
 * Popup view for NativeAd2 ads built on MixSignInAdView, which does the rendering; this subclass
 * supplies only the default icon and logo drawables.
 */
package app.ad.view.popup;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.render.mixsignin.MixSignInAdView;

public class PopupView extends MixSignInAdView<NativeAd2> {

    public PopupView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    /**
     * Returns the logo resource id that every sibling view here also returns.
     */
    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_qtt;
    }
}
