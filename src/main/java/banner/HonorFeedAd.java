/*
 * Feed banner view for a NativeAd2 whose only overrides are the Honor logo and the shared default
 * icon mipmap. Layout and click handling come unchanged from BaseBannerView.
 */
package banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.banner.BaseBannerView;

public class HonorFeedAd extends BaseBannerView<NativeAd2> {

    public HonorFeedAd(Context context, NativeAd2 appAd,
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
