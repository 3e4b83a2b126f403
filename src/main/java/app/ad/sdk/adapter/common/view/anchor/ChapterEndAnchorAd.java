package app.ad.sdk.adapter.common.view.anchor;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import app.ad.banner.BaseBannerView;

/**
 * Anchor ad at the end of a chapter: one banner row (icon, title, description, image, button)
 * under the chapter's last page, with the CSJ default icon and logo.
 */
public class ChapterEndAnchorAd extends BaseBannerView<NativeAd2> {

    public ChapterEndAnchorAd(Context context, NativeAd2 nativeAd, AdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_tt;
    }
}
