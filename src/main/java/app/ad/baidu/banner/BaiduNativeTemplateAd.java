/*
 * Compact native view for a NativeAd2 that supplies only the Baidu default icon and logo
 * drawables. All layout and interaction behaviour is taken from BaseNativeAdCompactView.
 */
package app.ad.baidu.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.mix.sdk.partner.adapter.render.banner.BaseNativeAdCompactView;
import ad.core.nativead.NativeAd2;

/**
 * 百度横幅紧凑视图
 */
public class BaiduNativeTemplateAd extends BaseNativeAdCompactView<NativeAd2> {

    public BaiduNativeTemplateAd(Context context, NativeAd2 nativeAd,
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
