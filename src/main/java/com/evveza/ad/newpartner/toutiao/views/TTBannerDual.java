/*
 * Toutiao variant of the dual banner view: it names the layouts, swaps in the tt logo, and adds a
 * coupon badge for live ads. bindAdToView lets the base class bind the ad first. If the ad is a
 * LiveNativeAdResponse with a non-empty coupon amount description, the description view becomes a
 * padded badge whose icon, text color and background follow the theme. isThemeBrown chooses the
 * dark set only for an RpbThemeModel tagged RPB_BROWN. Every other theme, including null, gets the
 * light set.
 */
package com.evveza.ad.newpartner.toutiao.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.model.RpbThemeModel;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;
import com.evveza.ad.partner.TouTiao.feed.LiveNativeAdResponse;
import com.evveza.common.YYUtils;

public class TTBannerDual extends BaseBannerDual<YYNativeAdResponse> {
    public TTBannerDual(Context context, YYNativeAdResponse nativeAd, int layout, int childrenIndex) {
        super(context, nativeAd, layout, childrenIndex);
    }

    @Override
    public int videoLayoutId ()
    {
        // Video content uses the layout whose height matches its parent.
        return R.layout.ad_mix_video_height_match_layout;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Once the base setup has run, the logo view is given the tt logo image.
        logoView.setImageResource(R.mipmap.yyad_logo_com_tt);
    }

    @Override
    public View[] bindAdToView(ViewGroup container, ThemeModel themeModel) {
        // The base class binds the ad first, and its views are returned unchanged. The coupon
        // styling below only adjusts descView afterwards.
        View[] views = super.bindAdToView(container, themeModel);
        if (nativeAd instanceof LiveNativeAdResponse) {
            LiveNativeAdResponse liveNativeAdResponse = (LiveNativeAdResponse) nativeAd;
            String couponAmountDesc = liveNativeAdResponse.getCouponAmountDesc();
            // A null or empty coupon description leaves descView exactly as the base class bound
            // it, including its visibility.
            if (!TextUtils.isEmpty(couponAmountDesc)) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(couponAmountDesc);
                // Padding is 3 dp left and right and 2 dp top and bottom, each converted to pixels
                // by dip2px.
                descView.setPadding(YYUtils.dip2px(getContext(),3),
                        YYUtils.dip2px(getContext(), 2),
                        YYUtils.dip2px(getContext(), 3),
                        YYUtils.dip2px(getContext(), 2));

                if (isThemeBrown(themeModel)) {
                    // setCompoundDrawables needs bounds set by hand, so the drawable's minimum
                    // size is used. If the drawable cannot be loaded, the icon and its padding are
                    // skipped, but the text color and background are still applied.
                    Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.mipmap.yyad_read_live_icon_redpack_dark, null);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        descView.setCompoundDrawables(drawable, null, null, null);
                        descView.setCompoundDrawablePadding(YYUtils.dip2px(getContext(), 3));
                    }
                    // The color and background are read through YYAdSdk's context, while the icon
                    // uses the view's own context.
                    descView.setTextColor(YYAdSdk.getContext().getResources().getColor(R.color.yyad_color_d7c4c4));
                    descView.setBackground(ResourcesCompat.getDrawable(YYAdSdk.getContext().getResources(), R.drawable.yyad_bg_banner_live_coupon_dark, null));
                } else {
                    // The light-theme branch mirrors the dark one, using the plain red-pack icon,
                    // the DC1A1A text color and the light coupon background.
                    Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.mipmap.yyad_read_live_icon_redpack, null);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        descView.setCompoundDrawables(drawable, null, null, null);
                        descView.setCompoundDrawablePadding(YYUtils.dip2px(getContext(), 3));
                    }
                    descView.setTextColor(YYAdSdk.getContext().getResources().getColor(R.color.yyad_color_DC1A1A));
                    descView.setBackground(ResourcesCompat.getDrawable(YYAdSdk.getContext().getResources(), R.drawable.yyad_bg_banner_live_coupon, null));
                }
            }
        }
        return views;
    }

    private boolean isThemeBrown(ThemeModel themeModel) {
        if (themeModel instanceof  RpbThemeModel) {
            RpbThemeModel model = (RpbThemeModel)themeModel;
            // The tag must match exactly, including case. Because the comparison is called on the
            // constant, a null tag gives false instead of throwing.
            return "RPB_BROWN".equals(model.tag);
        }

        return false;
    }
}
