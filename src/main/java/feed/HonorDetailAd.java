/*
 * Coupon-style detail view for a NativeAd2 that supplies the Honor logo and default icon to
 * BaseCouponAd. After the base view is built, it replaces detailView with detailHonor when the
 * ad's behavior code is 12.
 */
package feed;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import ad.core.nativead.NativeAd2;
import ad.core.listener.AdListener2;
import ad.mix.screen.BaseCouponAd;

public class HonorDetailAd extends BaseCouponAd<NativeAd2> {

    public HonorDetailAd(Context context, NativeAd2 appAd,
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

    @Override
    public void onCreateView() {
        super.onCreateView();
        // Only behavior 12 triggers the swap, and detailHonor joins clickList so the newly visible
        // view responds to clicks.
        if (nativeAd.commonParams().getBehavior() == 12) {
            detailView.setVisibility(View.GONE);
            detailHonor.setVisibility(View.VISIBLE);
            clickList.add(detailHonor);
        }
    }
}
