/*
 * Fills the inherited couponMatchGroup of a coupon match screen ad with a coupon view created by
 * the native ad, and shows the group once it holds that view. super.onViewCreated runs first to
 * create couponMatchGroup and clickList. When coupon info and a coupon view are both present, the
 * view and its group are made clickable before registerViewForInteraction is called. The
 * registered listener forwards only request failures and loaded ads to AdResponseHelper.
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
import ad.mix.screen.BaseCouponMatchTemplate;

public class CouponMatchTemplate extends BaseCouponMatchTemplate<NativeAd2> {

    public CouponMatchTemplate(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // A null coupon info skips the group entirely, so its visibility stays as the base class
        // set it.
        Threshold inf = nativeAd.getCouponInf();
        if (inf != null) {
            // If createCouponView returns null, the group is neither filled, made clickable nor
            // shown.
            PendView couponView = nativeAd.createCouponView(getContext(), 402);
            if (couponView != null) {
                couponMatchGroup.addView(couponView);
                clickList.add(couponView);
                clickList.add(couponMatchGroup);
                // The group becomes visible only after the view and click registrations are in
                // place.
                couponMatchGroup.setVisibility(View.VISIBLE);
            }
        }

        // The anonymous listener passes itself as this to AdResponseHelper.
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
