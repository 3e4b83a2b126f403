package app.ad.core.partner.dsp.view.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.base.v2.macro.YYAdLayout;
import com.lrz.coroutine.Dispatcher;

import ad.core.listener.AdListener2;
import ad.threshold.Threshold;
import app.ad.banner.BaseBannerView;
import ad.lib.core.adapter.api.item.NativeAdData2;
import ad.view.util.AdButtonText;
import app.task.core.scheduler.TaskScheduler;

/**
 * Same coupon flow as CouponNativeAdView, built on BaseBannerView.
 */
public class CouponNativeAdViewAlt extends BaseBannerView<NativeAdData2> {
    public CouponNativeAdViewAlt(Context context, NativeAdData2 data, AdListener2 adListener2) {
        super(context, data, adListener2);
    }

    @Override
    public int defaultIcon() {
        return this.nativeAd.getFormat();
    }

    @Override
    public int defaultLogo() {
        return this.nativeAd.getPlaySource();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        Threshold couponInf = this.nativeAd.getCouponInf();
        if (couponInf != null) {
            // The description is hidden but keeps its layout space while the coupon text shows.
            this.descView.setVisibility(View.INVISIBLE);
            this.couponView.setVisibility(View.VISIBLE);
            this.clickList.add(this.couponView);
            // Rule type 1 shows threshold plus value; any other type shows the live-coupon label
            // followed by the value.
            if (couponInf.ruleType == 1) {
                this.couponView.setText(AdButtonText.formatThresholdCoupon(couponInf.ruleThreshold, couponInf.ruleValue));
            } else {
                this.couponView.setText(getContext().getString(com.evveza.ad.R.string.yyad_live_coupon) + AdButtonText.formatCouponValue(couponInf.ruleValue));
            }
            // CouponNativeAdView passes 230 here instead of 302.
            this.couponPendView = this.nativeAd.createCouponView(getContext(), YYAdLayout.DUAL_BANNER);
            if (this.couponPendView != null) {
                this.clickList.add(this.couponPendView);
                // Only a ViewGroup root gets the hidden pendant; the delayed task is posted
                // regardless.
                if (this.rootView instanceof ViewGroup) {
                    ((ViewGroup) this.rootView).addView(this.couponPendView);
                    this.couponPendView.setVisibility(View.GONE);
                }
                // after a delay the coupon pendant replaces the inner content
                TaskScheduler.postDelayed(Dispatcher.MAIN, () -> {
                    couponPendView.setVisibility(View.VISIBLE);
                    innerContainer.setVisibility(View.GONE);
                }, 2000L);
            }
        }
        // Shake is shown only when supported and the ad's extra is not readOnly.
        if (this.nativeAd.isSupportShake() && !this.nativeAd.commonParams().getExtra().readOnly) {
            this.shakeView.setVisibility(View.VISIBLE);
            this.clickList.add(this.shakeView);
        }
    }
}
