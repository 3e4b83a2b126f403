package app.ads.core.sdk.baidu.view.screen;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;

import ad.platform.core.channel.base.view.plain.PlainBaseViewB;
import app.ad.sdk.vendor.baidu.render.data.BaiduNativeAdData;

/**
 * Baidu read page screen, highlight style: the plain vertical ad layout with the Baidu logo.
 */
public class ScreenHeightLightView extends PlainBaseViewB<BaiduNativeAdData> {

    public ScreenHeightLightView(Context context, BaiduNativeAdData nativeAd, AdListener2 adListener) {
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
