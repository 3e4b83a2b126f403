/*
 * Dual vertical screen view for a NativeAd2 that only customizes ScreenDualVerticalView by
 * returning the Honor logo and the shared default icon resources. All building and binding stay
 * inherited.
 */
package feed;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.screen.ScreenDualVerticalView;

public class HonorPlainAd extends ScreenDualVerticalView<NativeAd2> {

    public HonorPlainAd(Context context, NativeAd2 appAd,
                        AdListener2 adListener2) {
        super(context, appAd, adListener2);
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_honor;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

}
