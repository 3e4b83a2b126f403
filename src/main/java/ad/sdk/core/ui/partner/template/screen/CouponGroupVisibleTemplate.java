/*
 * Places a coupon view created by the native ad into the inherited couponGroup of a dual vertical
 * screen ad, and makes that group visible only once a view has been added. super.onViewCreated
 * builds the layout first. When coupon info and a coupon view are both present, the view and its
 * group join clickList ahead of registerViewForInteraction. The registered listener forwards
 * request failures and loaded ads to AdResponseHelper.
 */
package ad.sdk.core.ui.partner.template.screen;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.ad.partner.base.views.pend.base.PendView;

import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdResponseHelper;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdListener2;
import ad.threshold.Threshold;
import ad.mix.screen.ScreenDualVerticalView;

public class CouponGroupVisibleTemplate extends ScreenDualVerticalView<NativeAd2> {

    public CouponGroupVisibleTemplate(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Without coupon info, couponGroup keeps whatever visibility the base class gave it.
        Threshold inf = nativeAd.getCouponInf();
        if (inf != null) {
            // A null coupon view also leaves the group's visibility as the base class set it, so
            // the container never becomes visible while empty from this code.
            PendView couponView = nativeAd.createCouponView(getContext(), 405);
            if (couponView != null) {
                couponGroup.addView(couponView);
                // The group is made visible only after the view is added, so it appears with its
                // content in place.
                couponGroup.setVisibility(View.VISIBLE);
                clickList.add(couponView);
                clickList.add(couponGroup);
            }
        }

        // this inside the anonymous class is the listener, and that is what AdResponseHelper
        // receives.
        registerViewForInteraction(new InsertListener() {

            @Override
            public void onAdRequestFailed() {
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onAdExposed(AdData ad) {

            }

            @Override
            public void onAdError(int error, String msg) {

            }

            @Override
            public void onAdClose(AdData ad) {

            }

            @Override
            public void onAdClick(AdData ad) {

            }

            @Override
            public void onAdLoaded(AdData ad) {
                AdResponseHelper.notifyAdLoaded(this, ad);
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_fl;
    }
}
