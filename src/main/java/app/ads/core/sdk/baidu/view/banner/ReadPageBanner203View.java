package app.ads.core.sdk.baidu.view.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import ad.platform.core.channel.base.view.plain.PlainBaseViewA;

/**
 * Baidu read page banner (style 203): the plain horizontal ad layout with the Baidu logo.
 */
public class ReadPageBanner203View extends PlainBaseViewA<NativeAd2> {

    public ReadPageBanner203View(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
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
