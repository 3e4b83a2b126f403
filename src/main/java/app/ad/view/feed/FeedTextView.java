/*
 * Feed text view for NativeAd2 ads; ScreenDualVerticalView supplies the layout and binding, and
 * this subclass adds only the default icon and logo.
 */
package app.ad.view.feed;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.screen.ScreenDualVerticalView;

public class FeedTextView extends ScreenDualVerticalView<NativeAd2> {

    public FeedTextView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }


    /**
     * Returns the icon resource id that the other views in these packages also return.
     */
    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_qtt;
    }
}
