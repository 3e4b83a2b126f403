package app.ad.core.partner.dsp.view.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.base.v2.macro.YYAdLayout;
import com.lrz.coroutine.Dispatcher;

import ad.core.listener.AdListener2;
import ad.threshold.Threshold;
import app.ad.banner.MixBannerNormalView;
import ad.lib.core.adapter.api.item.NativeAdData2;
import ad.view.util.AdButtonText;
import app.task.core.scheduler.TaskScheduler;

/**
 * Banner view that replaces the description with coupon text when the ad carries coupon info, and
 * can show a shake view.
 */
public class CouponNativeAdView extends MixBannerNormalView<NativeAdData2> {
    public CouponNativeAdView(Context context, NativeAdData2 data, AdListener2 adListener2) {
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
            // The coupon text takes the place of the description.
            this.descView.setVisibility(View.GONE);
            this.couponView.setVisibility(View.VISIBLE);
            // The coupon view and pendant go into clickList so they respond as part of the ad.
            this.clickList.add(this.couponView);
            // Rule type 1 shows threshold plus value; any other type shows the live-coupon label
            // followed by the value.
            if (couponInf.ruleType == 1) {
                this.couponView.setText(AdButtonText.formatThresholdCoupon(couponInf.ruleThreshold, couponInf.ruleValue));
            } else {
                this.couponView.setText(getContext().getString(com.evveza.ad.R.string.yyad_live_coupon) + AdButtonText.formatCouponValue(couponInf.ruleValue));
            }
            // The Alt view passes 302 here instead of 230.
            this.couponPendView = this.nativeAd.createCouponView(getContext(), YYAdLayout.BANNER);
            if (this.couponPendView != null) {
                this.clickList.add(this.couponPendView);
                // The pendant is attached, hidden, only when rootView is a ViewGroup. The delayed
                // task below still runs either way.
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
        // handleCenterGroup runs whether or not there is a coupon.
        handleCenterGroup();
        // The shake view is shown whenever it is supported; the Alt view also requires the extra
        // not to be readOnly.
        if (this.nativeAd.isSupportShake()) {
            this.shakeView.setVisibility(View.VISIBLE);
            this.clickList.add(this.shakeView);
        }
    }
}
