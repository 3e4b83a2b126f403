package app.ad.sdk.platform.ptg.view.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;

import ad.platform.core.channel.base.view.plain.PlainBaseViewA;
import ad.core.nativead.NativeAd2;

/**
 * Read page dual banner of the Baidu and PTG factories: the plain horizontal ad layout, Baidu logo by default.
 */
public class ReadPageDualBannerView extends PlainBaseViewA<NativeAd2> {

    public ReadPageDualBannerView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.ban_logo_bd;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }
}
