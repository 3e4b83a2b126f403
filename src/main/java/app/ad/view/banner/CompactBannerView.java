/*
 * Banner view for NativeAd2 ads that inherits all layout and binding from BaseBannerView and
 * supplies only the default icon and logo drawables.
 */
package app.ad.view.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.banner.BaseBannerView;

public class CompactBannerView extends BaseBannerView<NativeAd2> {

    public CompactBannerView(Context context, NativeAd2 nativeAd2, AdListener2 adListener2) {
        super(context, nativeAd2, adListener2);
    }

    /**
     * Returns the same icon drawable as the other banner, feed, popup and screen views.
     */
    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_qtt;
    }
}
