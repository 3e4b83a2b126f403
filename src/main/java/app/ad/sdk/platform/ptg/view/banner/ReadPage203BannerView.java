package app.ad.sdk.platform.ptg.view.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import ad.platform.core.channel.base.view.plain.PlainBaseViewA;

/**
 * PTG read page banner (style 203): the plain horizontal ad layout; the ad's own logo, else none.
 */
public class ReadPage203BannerView extends PlainBaseViewA<NativeAd2> {

    public ReadPage203BannerView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int defaultLogo() {
        return 0;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }
}
