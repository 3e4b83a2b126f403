/*
 * Adds a coupon view created by the native ad into the inherited couponGroup container of a coupon
 * screen ad, when the ad carries coupon info. super.onViewCreated runs first so couponGroup and
 * clickList exist. Both the coupon view and its container are then added to clickList before
 * registerViewForInteraction is called. The registered listener forwards only request failures and
 * loaded ads to AdResponseHelper.
 */
package ad.sdk.core.ui.partner.template.screen;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.partner.base.views.pend.base.PendView;

import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdResponseHelper;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdListener2;
import ad.threshold.Threshold;
import ad.mix.screen.BaseCouponAd;

public class CouponGroupTemplate extends BaseCouponAd<NativeAd2> {

    public CouponGroupTemplate(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // A null coupon info leaves couponGroup empty and untouched; only registration follows.
        Threshold inf = nativeAd.getCouponInf();
        if (inf != null) {
            // createCouponView can return null; then nothing is added to couponGroup or clickList.
            PendView couponView = nativeAd.createCouponView(getContext(), 404);
            if (couponView != null) {
                couponGroup.addView(couponView);
                // The view and its container are both added to clickList, so a tap on either area
                // counts.
                clickList.add(couponView);
                clickList.add(couponGroup);
            }
        }
        // Registration comes after the clickList additions, so the coupon views are already in the
        // list when it runs; this inside the listener is the listener itself.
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
