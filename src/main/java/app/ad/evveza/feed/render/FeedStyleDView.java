/*
 * Feed view that renders a NativeAd2 in ScreenDualVerticalView's vertical dual layout and sets the
 * shared default icon and logo resources.
 */
package app.ad.evveza.feed.render;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.screen.ScreenDualVerticalView;

public class FeedStyleDView extends ScreenDualVerticalView<NativeAd2> {

    public FeedStyleDView(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_bz;
    }

    /**
     * Only forwards to super, so it behaves exactly like the base viewAppear.
     */
    @Override
    public void viewAppear() {
        super.viewAppear();
    }
}
