/*
 * Screen coupon ad. After the base setup, if the ad has coupon info, it adds a coupon view built
 * by the ad data into couponGroup and makes both click targets. It then loads the logo and pins it
 * bottom-end at 11dp high. The icon and logo fallbacks are the ad's format and play-source values.
 */
package app.ads.core.partner.local.template.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evveza.ad.partner.base.views.pend.base.PendView;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import ad.core.listener.AdListener2;
import ad.mix.screen.BaseCouponAd;
import ad.lib.core.adapter.api.item.NativeAdData2;

public class CouponAd extends BaseCouponAd<NativeAdData2> {

    public CouponAd(Context context, NativeAdData2 nativeAd, AdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int defaultIcon() {
        return nativeAd.getFormat();
    }

    @Override
    public int defaultLogo() {
        return nativeAd.getPlaySource();
    }

    @Override
    public void onViewCreated() {
        // Base setup must come first, because couponGroup, clickList and logoView are used after
        // it.
        super.onViewCreated();

        // No coupon info means no coupon view. createCouponView may also return null, and in that
        // case nothing is added to the group or to clickList.
        if (nativeAd.getCouponInf() != null) {
            PendView pendView = nativeAd.createCouponView(getContext(), 404);
            if (pendView != null) {
                couponGroup.addView(pendView);
                // The coupon view and its container are both listed, so a tap on either can be
                // handled as an ad click. couponGroup's visibility is left as the base class set
                // it.
                clickList.add(pendView);
                clickList.add(couponGroup);
            }
        }
        // The logo load is skipped for a null or empty URL.
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoView);
        }
        // Fixed 11dp height with wrap-content width and adjustViewBounds, so the logo scales to
        // that height and keeps its aspect ratio.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11.0F)
        );
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.setMarginEnd(0);
        logoView.setLayoutParams(params);
        logoView.setAdjustViewBounds(true);
    }
}
