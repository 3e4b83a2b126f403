/*
 * Renders a dual banner for a native ad and, when the ad is a LiveCouponAd, fills live-stream and
 * coupon details into the inherited views. onViewCreatedStep2 runs after the base step and
 * rewrites the title and description for ad style 64. When a coupon exists, it shows a coupon
 * label and may add a coupon pendant that a main-thread task reveals two seconds later in place of
 * the inner container. Each view it shows is appended to clickList. A positive sensitivity sets
 * shakeEnabled, which onResume and viewWillAppear read before calling ReadActivityHook with false.
 */
package app.ad.sdk.view.partner.csj.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.core.nativead.NativeAd2;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.reader.hook.ReadActivityHook;
import ad.view.util.AdButtonText;
import app.ad.banner.BaseBannerView;
import app.task.core.scheduler.TaskScheduler;

public class LiveDualBannerAd extends BaseBannerView<NativeAd2> {

    /**
     * Becomes true only in onViewCreatedStep2 for a positive sensitivity and is never reset here.
     */
    public boolean shakeEnabled;

    public LiveDualBannerAd(Context context, NativeAd2 ad, AdListener2 adListener) {
        super(context, ad, adListener);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_tt_dual_banner;
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_tt;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also needs isShowing, so a resume while the banner is not showing skips the hook.
        if (shakeEnabled && isShowing) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreatedStep2() {
        // The base step runs first, and the fields below are then overwritten on top of what it
        // bound.
        super.onViewCreatedStep2();
        if (nativeAd instanceof LiveCouponAd) {
            LiveCouponAd liveAd = (LiveCouponAd) nativeAd;
            // Style 64 puts the live name in the title and the goods name followed directly by the
            // sell count in the description: goods "Tea" and count 30 give "Tea30".
            if (nativeAd.commonParams().getAdStyle() == 64) {
                titleView.setText(liveAd.getLiveName());
                clickList.add(titleView);
                descView.setText(liveAd.getGoodsName() + liveAd.getSellCount());
                liveTag.setVisibility(View.VISIBLE);
                clickList.add(liveTag);
            }

            if (liveAd.hasCoupon()) {
                // INVISIBLE rather than GONE keeps the description's space in the dual layout
                // while the coupon label takes over as clickable text.
                descView.setVisibility(View.INVISIBLE);
                couponView.setVisibility(View.VISIBLE);
                clickList.add(couponView);
                // Threshold coupons format both threshold and amount; others prefix the localized
                // coupon string to the formatted amount.
                if (liveAd.isThreshold()) {
                    couponView.setText(AdButtonText.formatThresholdCoupon(String.valueOf(liveAd.getCouponThreshold()), String.valueOf(liveAd.getCouponAmount())));
                } else {
                    couponView.setText(getContext().getString(R.string.yyad_live_coupon) +
                            AdButtonText.formatCouponAmount(String.valueOf(liveAd.getCouponAmount())));
                }
                // A null pendant skips both the attach and the delayed swap; 302 is passed as
                // given.
                couponPendView = nativeAd.createCouponView(getContext(), 302);
                if (couponPendView != null) {
                    clickList.add(couponPendView);
                    // The pendant is attached, hidden, only under a ViewGroup root, yet the 2000
                    // ms task is scheduled regardless and hides innerContainer.
                    if (rootView instanceof ViewGroup) {
                        ((ViewGroup) rootView).addView(couponPendView);
                        couponPendView.setVisibility(View.GONE);
                    }
                    // after a delay the coupon pendant replaces the inner content
                    TaskScheduler.schedule(Dispatcher.MAIN, () -> {
                        couponPendView.setVisibility(View.VISIBLE);
                        innerContainer.setVisibility(View.GONE);
                    }, 2000);
                }
            } else {
                clickList.add(descView);
            }

        }

        // A non-positive sensitivity stops here, so shakeView stays as the base left it and the
        // flag stays false.
        if (nativeAd.commonParams().getAdSensitivity() <= 0) {
            return;
        }
        shakeEnabled = true;
        shakeView.setVisibility(View.VISIBLE);
        clickList.add(shakeView);
    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        if (shakeEnabled) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }

}
