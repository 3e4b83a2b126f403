/*
 * Banner view for a NativeAd2 that adds only the Baidu default icon and logo drawables. Inflating,
 * binding and click handling come from BaseBannerAd.
 */
package app.ad.baidu.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.mix.sdk.partner.adapter.render.banner.BaseBannerAd;
import ad.core.nativead.NativeAd2;

public class BaiduNativeBannerAd extends BaseBannerAd<NativeAd2> {

    public BaiduNativeBannerAd(Context context, NativeAd2 nativeAd,
                           AdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_baidu;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_bd;
    }
}
