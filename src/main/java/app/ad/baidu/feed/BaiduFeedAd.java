/*
 * Feed-style ad view built on MixSignInAdView for a NativeAd2. It contributes only the Baidu
 * default icon and logo drawables.
 */
package app.ad.baidu.feed;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import app.ad.render.mixsignin.MixSignInAdView;
import ad.core.nativead.NativeAd2;

public class BaiduFeedAd extends MixSignInAdView<NativeAd2> {

    public BaiduFeedAd(Context context, NativeAd2 nativeAd,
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
