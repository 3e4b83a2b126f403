/*
 * Banner view over a NativeAd2 that keeps all behaviour of BaseBannerView and only supplies the
 * logo and icon drawable resource ids the base asks for.
 */
package ad.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.banner.BaseBannerView;

public class BannerAdView extends BaseBannerView<NativeAd2> {

    public BannerAdView(Context context, NativeAd2 nativeAd, AdListener2 adListener2) {
        super(context,nativeAd,adListener2);
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_bz;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }
}
