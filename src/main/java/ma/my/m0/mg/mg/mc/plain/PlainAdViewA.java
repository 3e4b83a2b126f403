/*
 * Plain NativeAd2 view that keeps all of PlainBaseViewA's layout and behaviour and only sets its
 * defaults: logo resource 0 and the shared default icon mipmap.
 */
package ma.my.m0.mg.mg.mc.plain;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.platform.core.channel.base.view.plain.PlainBaseViewA;

public class PlainAdViewA extends PlainBaseViewA<NativeAd2> {

    public PlainAdViewA(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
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
