/*
 * Dual vertical screen ad. After base setup it adds a coupon view, created by the ad data with
 * argument 405, into couponGroup, makes the group visible and lists both views as click targets.
 * It then loads the logo from its URL and fixes the logo view at 11dp high in the bottom-end
 * corner. The icon and logo fallbacks come from the ad's getFormat and getPlaySource.
 */
package app.ads.core.partner.local.template.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evveza.ad.partner.base.views.pend.base.PendView;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import ad.core.listener.AdListener2;
import ad.mix.screen.ScreenDualVerticalView;
import ad.lib.core.adapter.api.item.NativeAdData2;

public class CouponLogoAd extends ScreenDualVerticalView<NativeAdData2> {

    public CouponLogoAd(Context context, NativeAdData2 nativeAd, AdListener2 adListener) {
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
        // The base class sets up couponGroup, clickList and logoView, which the steps below depend
        // on.
        super.onViewCreated();

        // Both a non-null getCouponInf and a non-null created view are needed before anything is
        // added.
        if (nativeAd.getCouponInf() != null) {
            PendView pendView = nativeAd.createCouponView(getContext(), 405);
            if (pendView != null) {
                couponGroup.addView(pendView);
                // The group is made visible only once it actually holds a coupon view. Without
                // one, it keeps whatever visibility the base layout gave it.
                couponGroup.setVisibility(View.VISIBLE);
                clickList.add(pendView);
                clickList.add(couponGroup);
            }
        }
        // The image load is skipped when the URL is null or empty.
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoView);
        }
        // An 11dp fixed height with wrap-content width and adjustViewBounds keeps the logo at that
        // height with its own aspect ratio.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11.0F)
        );
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.setMarginEnd(0);
        logoView.setLayoutParams(params);
        logoView.setAdjustViewBounds(true);
    }
}
