/*
 * Feed video view for NativeAd2 ads that inherits rendering from MixtureAcrossView and overrides
 * only the default icon and logo resources.
 */
package app.ad.view.feed;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.screen.MixtureAcrossView;

public class FeedVideoView extends MixtureAcrossView<NativeAd2> {

    public FeedVideoView(Context context, NativeAd2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    /**
     * Returns the logo drawable that the other banner and feed views also return.
     */
    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_qtt;
    }
}
