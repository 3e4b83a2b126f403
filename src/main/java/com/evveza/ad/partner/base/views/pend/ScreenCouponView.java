/*
 * Fills a full-screen coupon layout from a Threshold and then resizes its parts for the given
 * layout code. bindData first chooses content by rule type and validity, as the banner views do.
 * It then applies one of three fixed size sets, for 404, 405 and 407; any other code changes only
 * the amount text size.
 */
package com.evveza.ad.partner.base.views.pend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.ad.R;
import com.evveza.ad.partner.base.views.pend.base.PendView;
import com.evveza.common.YYUtils;

import ad.threshold.Threshold;

public class ScreenCouponView extends PendView {

    public ImageView tipImage;
    public ImageView rightTipImage;
    public ImageView rightButton;
    public TextView symbolView;
    public TextView amountView;
    public TextView tipText;
    public TextView validTimeView;

    public ScreenCouponView(@NonNull Context context) {
        this(context, null);
    }

    public ScreenCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initViews runs after inflate because it looks up the children attached here.
        inflate(context, R.layout.ad_mix_coupon_screen, this);
        initViews();
    }

    private void initViews() {
        tipImage = (ImageView) findViewById(R.id.coupon_tip_img);
        symbolView = (TextView) findViewById(R.id.coupon_tip_symbol);
        amountView = (TextView) findViewById(R.id.coupon_tip_amount);
        tipText = (TextView) findViewById(R.id.coupon_tip_txt);
        rightButton = (ImageView) findViewById(R.id.coupon_right_btn);
        validTimeView = (TextView) findViewById(R.id.coupon_right_valid_time);
        rightTipImage = (ImageView) findViewById(R.id.coupon_right_tip_img);
    }

    /**
     * data must be non-null. The content branches set every property they touch, but no text size;
     * amountView gets its size only from the layout step that follows.
     */
    public void bindData(Threshold data, int layout) {
        if (data.ruleType == 3) {
            tipImage.setImageResource(R.mipmap.coupon_tag0);
            symbolView.setVisibility(GONE);
            amountView.setText(getResources().getString(R.string.coupon_discount, data.ruleValue));
            amountView.setIncludeFontPadding(true);
            tipText.setVisibility(GONE);
        } else if (data.ruleType == 1) {
            tipImage.setImageResource(R.mipmap.coupon_tag2);
            symbolView.setVisibility(GONE);
            amountView.setText(getResources().getString(R.string.coupon_threshold, data.ruleThreshold, data.ruleValue));
            amountView.setIncludeFontPadding(true);
            tipText.setVisibility(GONE);
        } else {
            tipImage.setImageResource(R.mipmap.coupon_tag1);
            symbolView.setVisibility(VISIBLE);
            amountView.setText(String.valueOf(data.ruleValue));
            amountView.setIncludeFontPadding(false);
            tipText.setVisibility(VISIBLE);
        }

        // A validTime other than 0 takes priority over endTime; when both are absent, the right
        // tip image takes the label's place.
        if (data.validTime != 0 || !TextUtils.isEmpty(data.endTime)) {
            validTimeView.setVisibility(VISIBLE);
            rightTipImage.setVisibility(GONE);
            if (data.validTime != 0) {
                validTimeView.setText(getResources().getString(R.string.coupon_valid_time_min, data.validTime));
            } else {
                validTimeView.setText(getResources().getString(R.string.coupon_valid_end_date, data.endTime));
            }
        } else {
            validTimeView.setVisibility(GONE);
            rightTipImage.setVisibility(VISIBLE);
        }

        // Layout params are cast to ConstraintLayout.LayoutParams, so these views must sit
        // directly in a ConstraintLayout, or the cast throws. Each changed params object is passed
        // back through setLayoutParams, which requests a new layout pass that editing the object
        // alone would not.
        if (layout == 407) {
            ConstraintLayout.LayoutParams tipLp = (ConstraintLayout.LayoutParams) tipImage.getLayoutParams();
            tipLp.width = YYUtils.dp2px(14);
            tipLp.setMarginStart(YYUtils.dp2px(6));
            tipImage.setLayoutParams(tipLp);
            symbolView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            // Types 3 and 1 show formatted text, so they get the smaller amount size; the bare
            // number of other types gets double, here 14sp against 28sp.
            if (data.ruleType == 3 || data.ruleType == 1) {
                amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            validTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

            // The right tip image and right button are resized the same way, to 50dp and 55dp wide
            // in this set.
            ConstraintLayout.LayoutParams rightTipLp = (ConstraintLayout.LayoutParams) rightTipImage.getLayoutParams();
            rightTipLp.width = YYUtils.dp2px(50);
            rightTipLp.setMarginStart(YYUtils.dp2px(6));
            rightTipImage.setLayoutParams(rightTipLp);
            ConstraintLayout.LayoutParams rightBtnLp = (ConstraintLayout.LayoutParams) rightButton.getLayoutParams();
            rightBtnLp.width = YYUtils.dp2px(55);
            rightBtnLp.setMarginEnd(YYUtils.dp2px(8));
            rightButton.setLayoutParams(rightBtnLp);
        } else if (layout == 405) {
            ConstraintLayout.LayoutParams tipLp = (ConstraintLayout.LayoutParams) tipImage.getLayoutParams();
            tipLp.width = YYUtils.dp2px(8);
            tipLp.setMarginStart(YYUtils.dp2px(4));
            tipImage.setLayoutParams(tipLp);
            symbolView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
            if (data.ruleType == 3 || data.ruleType == 1) {
                amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            } else {
                amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
            validTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);

            ConstraintLayout.LayoutParams rightTipLp = (ConstraintLayout.LayoutParams) rightTipImage.getLayoutParams();
            rightTipLp.width = YYUtils.dp2px(28);
            rightTipLp.setMarginStart(YYUtils.dp2px(6));
            rightTipImage.setLayoutParams(rightTipLp);
            ConstraintLayout.LayoutParams rightBtnLp = (ConstraintLayout.LayoutParams) rightButton.getLayoutParams();
            rightBtnLp.width = YYUtils.dp2px(30);
            rightBtnLp.setMarginEnd(YYUtils.dp2px(4));
            rightButton.setLayoutParams(rightBtnLp);
        } else if (layout == 404) {
            ConstraintLayout.LayoutParams tipLp = (ConstraintLayout.LayoutParams) tipImage.getLayoutParams();
            tipLp.width = YYUtils.dp2px(17);
            tipLp.setMarginStart(YYUtils.dp2px(10));
            tipImage.setLayoutParams(tipLp);
            symbolView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            if (data.ruleType == 3 || data.ruleType == 1) {
                amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else {
                amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
            }
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            validTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            ConstraintLayout.LayoutParams rightTipLp = (ConstraintLayout.LayoutParams) rightTipImage.getLayoutParams();
            rightTipLp.width = YYUtils.dp2px(61);
            rightTipLp.setMarginStart(YYUtils.dp2px(7));
            rightTipImage.setLayoutParams(rightTipLp);
            ConstraintLayout.LayoutParams rightBtnLp = (ConstraintLayout.LayoutParams) rightButton.getLayoutParams();
            rightBtnLp.width = YYUtils.dp2px(66);
            rightBtnLp.setMarginEnd(YYUtils.dp2px(9));
            rightButton.setLayoutParams(rightBtnLp);
        } else {
            if (data.ruleType == 3 || data.ruleType == 1) {
                amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            }
        }
    }
}
