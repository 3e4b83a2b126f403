/*
 * Coupon-matching screen ad. After the base setup it adds a coupon view from the ad data, when
 * coupon info exists, into couponMatchGroup and shows it. It then loads and pins the logo. Only if
 * the ad supports shake does it show the shake group, view and tip and make them click targets.
 * shakeEnabled records that last step. While it is true, viewWillAppear and onResume (the latter
 * only while isShowing) call ReadActivityHook.setUnknownEvokeHoldInReadActivity with false.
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
import ad.reader.hook.ReadActivityHook;
import ad.mix.screen.BaseCouponMatchTemplate;
import ad.lib.core.adapter.api.item.NativeAdData2;

/**
 * 优惠券匹配模板
 */
public class ShakeCouponAd extends BaseCouponMatchTemplate<NativeAdData2> {

    /**
     * False by default. Set to true only at the end of onViewCreated when isSupportShake holds,
     * and never cleared in this class.
     */
    public boolean shakeEnabled;

    public ShakeCouponAd(Context context, NativeAdData2 nativeAd, AdListener2 adListener) {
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
    public void viewWillAppear() {
        super.viewWillAppear();
        // Ads without shake support leave the hook untouched.
        if (shakeEnabled) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume counts only while the view is showing and shake is on; otherwise the hook is
        // not called.
        if (shakeEnabled && isShowing) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }

    @Override
    public void onViewCreated() {
        // The base class provides couponMatchGroup, logoView and the shake views used below.
        super.onViewCreated();

        // A coupon view is added only when coupon info exists and createCouponView returns
        // non-null. Otherwise couponMatchGroup keeps its base visibility.
        if (nativeAd.getCouponInf() != null) {
            PendView pendView = nativeAd.createCouponView(getContext(), 402);
            if (pendView != null) {
                couponMatchGroup.addView(pendView);
                clickList.add(pendView);
                clickList.add(couponMatchGroup);
                couponMatchGroup.setVisibility(View.VISIBLE);
            }
        }
        // The logo load is skipped for a null or empty URL; the 11dp bottom-end layout below still
        // applies.
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11.0F)
        );
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.setMarginEnd(0);
        logoView.setLayoutParams(params);
        logoView.setAdjustViewBounds(true);

        // The coupon and logo setup above runs regardless. Without shake support, the shake views
        // keep their base visibility and stay out of clickList.
        if (!nativeAd.isSupportShake()) {
            return;
        }
        // This flag is what enables the hook calls in viewWillAppear and onResume.
        shakeEnabled = true;
        shakeGroup.setVisibility(View.VISIBLE);
        shakeView.setVisibility(View.VISIBLE);
        shakeTip.setVisibility(View.VISIBLE);
        // The group, the animated view and the tip are all listed, so a tap on any part of the
        // shake area is a click target.
        clickList.add(shakeGroup);
        clickList.add(shakeView);
        clickList.add(shakeTip);
    }
}
