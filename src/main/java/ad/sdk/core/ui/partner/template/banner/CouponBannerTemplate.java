/*
 * Builds a banner ad view that, when the native ad carries coupon info, replaces the description
 * line with a coupon label and, two seconds later, swaps the banner content for a coupon view
 * created by the ad. super.onViewCreated runs first, so the inherited views this class edits
 * (descView, couponView, rootView, innerContainer, clickList) already exist. The coupon views are
 * added to clickList before registerViewForInteraction is called. That call passes a listener that
 * forwards only load and request-failure events to AdResponseHelper. Fixed resource IDs supply the
 * fallback icon and logo.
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
import app.ad.banner.MixBannerNormalView;

public class CouponBannerTemplate extends MixBannerNormalView<NativeAd2> {

    public CouponBannerTemplate(Context context, NativeAd2 ad, AdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // A null coupon info skips every coupon step, leaving the base banner as built; the
        // listener is registered in either case.
        Threshold inf = nativeAd.getCouponInf();
        if (inf != null) {
            descView.setVisibility(View.GONE);
            couponView.setVisibility(View.VISIBLE);
            clickList.add(couponView);
            // ruleType 1 builds the label from both ruleThreshold and ruleValue; any other value
            // shows the localized coupon string followed by ruleValue formatted as an amount.
            if (inf.ruleType == 1) {
                couponView.setText(AdButtonText.formatThresholdCoupon(inf.ruleThreshold, inf.ruleValue));
            } else {
                couponView.setText(getContext().getString(R.string.yyad_live_coupon) + AdButtonText.formatAmount(inf.ruleValue));
            }

            // createCouponView may return null, in which case no overlay is attached, made
            // clickable or scheduled.
            couponPendView = nativeAd.createCouponView(getContext(), 230);
            if (couponPendView != null) {
                clickList.add(couponPendView);
                // The overlay is attached only when rootView is a ViewGroup, and starts GONE so
                // the banner content shows first; the delayed swap below is scheduled either way.
                if (rootView instanceof ViewGroup) {
                    ((ViewGroup) rootView).addView(couponPendView);
                    couponPendView.setVisibility(View.GONE);
                }
                // After 2000 ms on the main dispatcher the overlay becomes visible and
                // innerContainer is hidden; the lambda reads the couponPendView field when it
                // runs, not when it is scheduled.
                TaskScheduler.executeDelayed(Dispatcher.MAIN, () -> {
                    couponPendView.setVisibility(View.VISIBLE);
                    innerContainer.setVisibility(View.GONE);
                }, 2000);
            }
        }

        // Inside the anonymous listener, this refers to the listener itself, and that listener is
        // what AdResponseHelper receives.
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
