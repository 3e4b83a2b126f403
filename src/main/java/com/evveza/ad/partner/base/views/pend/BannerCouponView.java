/*
 * Inflates a coupon banner layout into itself and fills it from a Threshold. The rule type picks
 * the tag image, the amount text and its size, and the validity fields choose between a time label
 * and a right-hand tip image. setTheme only toggles a mask over the content.
 */
package com.evveza.ad.partner.base.views.pend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.ad.R;
import com.evveza.ad.partner.base.views.pend.base.PendView;

import ad.threshold.Threshold;

public class BannerCouponView extends PendView {

    public TextView amountView;
    public TextView symbolView;
    public TextView tipText;
    public TextView validTimeView;
    public ImageView tagImage;
    public ImageView rightTipImage;
    public View maskView;

    public BannerCouponView(@NonNull Context context) {
        this(context, null);
    }

    public BannerCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initViews must follow the inflate call, because its lookups find the children that
        // inflate attaches to this view.
        inflate(context, R.layout.ad_mix_coupon_banner, this);
        initViews();
    }

    @Override
    public void setTheme(int layout) {
        // Only theme value 6 shows the mask; every other value hides it.
        maskView.setVisibility(layout == 6 ? VISIBLE : GONE);
    }

    private void initViews() {
        tagImage = (ImageView) findViewById(R.id.banner_coupon_tip_img);
        symbolView = (TextView) findViewById(R.id.banner_coupon_tip_symbol);
        amountView = (TextView) findViewById(R.id.banner_coupon_tip_amount);
        tipText = (TextView) findViewById(R.id.banner_coupon_tip_txt);
        validTimeView = (TextView) findViewById(R.id.banner_coupon_right_valid_time);
        rightTipImage = (ImageView) findViewById(R.id.banner_coupon_right_tip_img);
        maskView = findViewById(R.id.banner_coupon_mask);
    }

    /**
     * data must be non-null. Every branch sets the same properties, so rebinding a reused view
     * fully resets it. For example, ruleType 1 formats ruleThreshold and ruleValue into the
     * threshold string at 16sp, while any type other than 1 or 3 shows the bare value at 24sp
     * beside the symbol and the tip text.
     */
    public void bindData(Threshold data) {
        if (data.ruleType == 3) {
            tagImage.setImageResource(R.mipmap.coupon_tag0);
            symbolView.setVisibility(GONE);
            amountView.setText(getResources().getString(R.string.coupon_discount, data.ruleValue));
            amountView.setIncludeFontPadding(true);
            tipText.setVisibility(GONE);
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (data.ruleType == 1) {
            tagImage.setImageResource(R.mipmap.coupon_tag2);
            symbolView.setVisibility(GONE);
            amountView.setText(getResources().getString(R.string.coupon_threshold, data.ruleThreshold, data.ruleValue));
            amountView.setIncludeFontPadding(true);
            tipText.setVisibility(GONE);
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            tagImage.setImageResource(R.mipmap.coupon_tag1);
            symbolView.setVisibility(VISIBLE);
            amountView.setText(String.valueOf(data.ruleValue));
            amountView.setIncludeFontPadding(false);
            tipText.setVisibility(VISIBLE);
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }

        // A non-zero validTime wins over endTime; only when validTime is 0 and endTime is empty
        // does the tip image replace the label.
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
    }
}
