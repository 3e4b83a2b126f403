/*
 * Fills a dual-banner coupon layout. setTheme switches backgrounds, text colors and the arrow icon
 * between two resource sets, and bindData writes the coupon rule and its validity into the
 * inflated children. The two methods touch different properties, and each sets all of its own
 * properties in every branch, so either can be called again on the same view in any order.
 */
package com.evveza.ad.partner.base.views.pend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.ad.R;
import com.evveza.ad.partner.base.views.pend.base.PendView;

import ad.threshold.Threshold;

public class DualBannerCouponView extends PendView {

    public RelativeLayout innerLayout;
    public TextView thresholdView;
    public TextView thresholdTipView;
    public TextView validTimeView;
    public TextView arrowView;

    public DualBannerCouponView(@NonNull Context context) {
        this(context, null);
    }

    public DualBannerCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initViews needs the children attached here, so it runs after inflate.
        inflate(context, R.layout.ad_mix_coupon_dual_banner, this);
        initViews();
    }

    @Override
    public void setTheme(int layout) {
        // Theme values 5 and 6 both select the night resources, and every other value selects the
        // default set. For example, value 3 gives color_FFFFFF threshold text with the
        // yyad_coupon_arrow icon, while 5 gives color_CCCCCC with yyad_coupon_arrow_brown.
        if (layout != 6 && layout != 5) {
            innerLayout.setBackgroundResource(R.mipmap.coupon_dual_banner_bg);
            thresholdView.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            arrowView.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            arrowView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.yyad_coupon_arrow, 0);
            thresholdTipView.setBackgroundResource(R.drawable.yyad_coupon_shape_4dp);
            thresholdTipView.setTextColor(getResources().getColor(R.color.yyad_color_eb2e13));
            validTimeView.setTextColor(getResources().getColor(R.color.yyad_color_99ffffff));
        } else {
            innerLayout.setBackgroundResource(R.mipmap.coupon_dual_banner_bg_night);
            thresholdView.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            arrowView.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            arrowView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.yyad_coupon_arrow_brown, 0);
            thresholdTipView.setBackgroundResource(R.drawable.yyad_coupon_shape_brown_4dp);
            thresholdTipView.setTextColor(getResources().getColor(R.color.color_BC250F));
            validTimeView.setTextColor(getResources().getColor(R.color.color_4CFFFFFF));
        }
    }

    private void initViews() {
        innerLayout = (RelativeLayout) findViewById(R.id.dual_banner_coupon_inner);
        thresholdView = (TextView) findViewById(R.id.dual_banner_coupon_threshold);
        thresholdTipView = (TextView) findViewById(R.id.dual_banner_coupon_threshold_tip);
        validTimeView = (TextView) findViewById(R.id.dual_banner_coupon_valid_time);
        arrowView = (TextView) findViewById(R.id.dual_banner_coupon_arrow);
    }

    /**
     * data must be non-null. Types 3 and 1 format ruleValue, plus ruleThreshold for type 1, into
     * one string and hide the threshold tip. Any other type uses the symbol string, shows the tip
     * and drops font padding.
     */
    public void bindData(Threshold data) {
        if (data.ruleType == 3) {
            thresholdView.setText(getResources().getString(R.string.coupon_discount, data.ruleValue));
            thresholdView.setIncludeFontPadding(true);
            thresholdTipView.setVisibility(GONE);
        } else if (data.ruleType == 1) {
            thresholdView.setText(getResources().getString(R.string.coupon_threshold, data.ruleThreshold, data.ruleValue));
            thresholdView.setIncludeFontPadding(true);
            thresholdTipView.setVisibility(GONE);
        } else {
            thresholdView.setText(getResources().getString(R.string.coupon_symbol_tip, data.ruleValue));
            thresholdView.setIncludeFontPadding(false);
            thresholdTipView.setVisibility(VISIBLE);
        }

        // A non-zero validTime takes priority over endTime. With neither, the label is hidden and,
        // unlike in BannerCouponView, nothing replaces it. This view uses the string variants
        // whose names end in 1.
        if (data.validTime != 0 || !TextUtils.isEmpty(data.endTime)) {
            validTimeView.setVisibility(VISIBLE);
            if (data.validTime != 0) {
                validTimeView.setText(getResources().getString(R.string.coupon_valid_time_min1, data.validTime));
            } else {
                validTimeView.setText(getResources().getString(R.string.coupon_valid_end_date1, data.endTime));
            }
        } else {
            validTimeView.setVisibility(GONE);
        }
    }
}
