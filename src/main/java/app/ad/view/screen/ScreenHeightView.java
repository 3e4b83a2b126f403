/*
 * Screen view for NativeAd2 ads built on BaseNativeAdCompactView, which handles layout and
 * binding, while this subclass sets only the default icon and logo.
 */
package app.ad.view.screen;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.sdk.partner.adapter.render.banner.BaseNativeAdCompactView;

public class ScreenHeightView extends BaseNativeAdCompactView<NativeAd2> {

    public ScreenHeightView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }


    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        // Returns the logo resource id from R.mipmap used by the other views, so the screen
        // placements show the same default logo.
        return R.mipmap.yyad_logo_com_qtt;
    }
}
