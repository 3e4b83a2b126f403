/*
 * Applies coupon info to a banner ad at the base class's second creation step, onViewCreatedStep2.
 * It shows a coupon label in place of the description, then after two seconds replaces the inner
 * content with a coupon view created by the ad. super.onViewCreatedStep2 runs first so the
 * inherited views exist before they are edited. The coupon views are added to clickList before
 * registerViewForInteraction is called. The registered listener forwards only load and
 * request-failure events to AdResponseHelper.
 */
package ad.sdk.core.ui.partner.template.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.R;

import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdResponseHelper;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.listener.AdListener2;
import app.task.core.scheduler.TaskScheduler;
import ad.threshold.Threshold;
import ad.view.util.AdButtonText;
import app.ad.banner.BaseBannerView;

public class CouponStep2Template extends BaseBannerView<NativeAd2> {

    public CouponStep2Template(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public void onViewCreatedStep2() {
        super.onViewCreatedStep2();
        // When getCouponInf returns null, every coupon change is skipped and only the listener
        // registration below runs.
        Threshold inf = nativeAd.getCouponInf();
        if (inf != null) {
            // INVISIBLE hides the description but keeps its layout space, so the surrounding views
            // do not shift the way they would with GONE.
            descView.setVisibility(View.INVISIBLE);
            couponView.setVisibility(View.VISIBLE);
            clickList.add(couponView);
            // ruleType 1 formats the label from ruleThreshold and ruleValue; any other value
            // prefixes the localized coupon string to the formatted ruleValue.
            if (inf.ruleType == 1) {
                couponView.setText(AdButtonText.formatThresholdCoupon(inf.ruleThreshold, inf.ruleValue));
            } else {
                couponView.setText(getContext().getString(R.string.yyad_live_coupon) + AdButtonText.formatAmount(inf.ruleValue));
            }

            // A null result from createCouponView leaves the banner unchanged beyond the label.
            couponPendView = nativeAd.createCouponView(getContext(), 302);
            if (couponPendView != null) {
                clickList.add(couponPendView);
                // The overlay joins the view tree only when rootView is a ViewGroup, and is hidden
                // at first so the banner content shows before the swap.
                if (rootView instanceof ViewGroup) {
                    ((ViewGroup) rootView).addView(couponPendView);
                    couponPendView.setVisibility(View.GONE);
                }
                // After 2000 ms on the main dispatcher the overlay is shown and innerContainer is
                // set GONE; the field is read when the task runs.
                TaskScheduler.executeDelayed(Dispatcher.MAIN, () -> {
                    couponPendView.setVisibility(View.VISIBLE);
                    innerContainer.setVisibility(View.GONE);
                }, 2000);
            }
        }

        // Within the anonymous class, this is the listener, so the listener object is what
        // AdResponseHelper gets for failure and load notifications.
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
