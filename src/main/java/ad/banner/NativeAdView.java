/*
 * NativeAd2 view built on MixBannerNormalView; it returns the shared logo and icon mipmaps and
 * otherwise keeps the base behaviour.
 */
package ad.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.banner.MixBannerNormalView;

public class NativeAdView extends MixBannerNormalView<NativeAd2> {

    public NativeAdView(Context context, NativeAd2 nativeAd, AdListener2 adListener2) {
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

    @Override
    public void onViewCreated() {
        // The override adds nothing after the base onViewCreated call.
        super.onViewCreated();

    }
}
