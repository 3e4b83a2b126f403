/*
 * Banner view for a NativeAd2 that gives MixBannerNormalView the Honor logo and the default icon.
 * After the base view is built, it swaps the normal button for buttonHonor when the ad's behavior
 * code is 12.
 */
package banner;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import app.ad.banner.MixBannerNormalView;

public class HonorBannerAd extends MixBannerNormalView<NativeAd2> {

    public HonorBannerAd(Context context, NativeAd2 appAd, AdListener2 adListener2) {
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

    @Override
    public void onCreateView() {
        super.onCreateView();
        // For behavior 12, buttonHonor is shown and added to clickList so it counts as a click
        // area in place of the hidden buttonView.
        if (nativeAd.commonParams().getBehavior() == 12) {
            buttonView.setVisibility(View.GONE);
            buttonHonor.setVisibility(View.VISIBLE);
            clickList.add(buttonHonor);
        }
    }
}
