/*
 * Renders a normal mixed banner for a native ad. When the ad is a LiveCouponAd, it also writes
 * live-stream and coupon details into the views it inherits. onViewCreated runs after the base
 * setup and rewrites the title and description for ad style 64. When a coupon exists, it swaps the
 * description for a coupon label and may add a coupon pendant that a main-thread task reveals two
 * seconds later in place of the inner container. Every view it shows is appended to clickList. A
 * positive ad sensitivity sets shakeEnabled, which onResume and viewWillAppear then read before
 * calling ReadActivityHook with false.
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
import app.ad.banner.MixBannerNormalView;
import app.task.core.scheduler.TaskScheduler;

public class LiveCouponBannerAd extends MixBannerNormalView<NativeAd2> {

    /**
     * Set only by onViewCreated when sensitivity is positive and never cleared here, so until then
     * the resume and appear hooks do nothing.
     */
    public boolean shakeEnabled;

    public LiveCouponBannerAd(Context context, NativeAd2 ad, AdListener2 adListener) {
        super(context, ad, adListener);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_tt_banner_normal;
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
        // Needs both the shake flag and isShowing, so resuming while the banner is not showing
        // skips the hook; viewWillAppear checks only the flag.
        if (shakeEnabled && isShowing) {
            ReadActivityHook.setUnknownEvokeHoldInReadActivity(false);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated() {
        // The base setup runs first, and the fields below are then overwritten on top of whatever
        // it bound.
        super.onViewCreated();
        if (nativeAd instanceof LiveCouponAd) {
            LiveCouponAd liveAd = (LiveCouponAd) nativeAd;
            // Only style 64 replaces the title with the live name and the description with the
            // goods name followed directly by the sell count, with no separator: goods "Tea" and
            // count 30 give "Tea30".
            if (nativeAd.commonParams().getAdStyle() == 64) {
                titleView.setText(liveAd.getLiveName());
                clickList.add(titleView);
                descView.setText(liveAd.getGoodsName() + liveAd.getSellCount());
                liveTag.setVisibility(View.VISIBLE);
                clickList.add(liveTag);
            }

            // A coupon hides the description with GONE, so it takes no space, and the coupon label
            // becomes the clickable text instead; without a coupon the description itself is added
            // to clickList.
            if (liveAd.hasCoupon()) {
                descView.setVisibility(View.GONE);
                couponView.setVisibility(View.VISIBLE);
                clickList.add(couponView);
                // A threshold coupon passes both threshold and amount, as strings, to the
                // formatter; otherwise the localized coupon string is prefixed to the formatted
                // amount alone.
                if (liveAd.isThreshold()) {
                    couponView.setText(AdButtonText.formatThresholdCoupon(String.valueOf(liveAd.getCouponThreshold()), String.valueOf(liveAd.getCouponAmount())));
                } else {
                    couponView.setText(getContext().getString(R.string.yyad_live_coupon) +
                            AdButtonText.formatCouponAmount(String.valueOf(liveAd.getCouponAmount())));
                }
                // A null result adds no pendant and schedules no delayed swap; 230 is passed as
                // given.
                couponPendView = nativeAd.createCouponView(getContext(), 230);
                if (couponPendView != null) {
                    clickList.add(couponPendView);
                    // The pendant is attached hidden only when rootView is a ViewGroup, but the
                    // task below is scheduled either way and still hides innerContainer after 2000
                    // ms.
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

        // Runs for every ad, live or not; zero or a negative value returns here and leaves shake
        // off.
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
