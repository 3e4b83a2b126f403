/*
 * Binds a native ad to the dual banner layout, following the same flow as the normal banner with
 * its own layout and view ids. onViewCreated runs superclass setup first. For a LiveCouponAd from
 * the first cp checked, it fills the live and coupon views and schedules a coupon view to replace
 * innerContainer after two seconds. For the second cp checked, it registers the view with its own
 * listener and sets isRegister, so any later registerViewForInteraction call skips building the
 * binder. Unlike the normal banner, it keeps the hidden description's space and never calls
 * handleCenterGroup.
 */
package com.evveza.ad.partner.grm.view.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.R;
import com.evveza.ad.partner.grm.GrmUtils;
import com.evveza.ad.partner.grm.draw.GrmDrawObj;
import com.evveza.ad.partner.grm.feed.GrmFeedObj;

import ad.core.AdData;
import ad.core.listener.AdListener2;
import ad.core.listener.AdResponseHelper;
import ad.core.nativead.NativeAd2;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import app.ad.core.listener.AdViewListener;
import app.ad.banner.BaseBannerView;
import ad.view.util.AdButtonText;
import app.task.core.scheduler.TaskScheduler;

public class GrmDualBanner extends BaseBannerView<NativeAd2> {
    /**
     * Becomes true only after onViewCreated's own registration; from then on,
     * registerViewForInteraction passes straight to the superclass without touching the binder
     * tag.
     */
    public boolean isRegister = false;
    public GrmDualBanner(Context context, NativeAd2 nativeAd, AdViewListener listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        // A null cp, or one matching none of the four literals, returns yyad_logo_com_default;
        // starting each comparison from the literal means null is never dereferenced.
        if ("toutiao".equals(nativeAd.commonParams().getCp())) {
            return R.mipmap.yyad_logo_com_tt;
        } else if ("guangdiantong".equals(nativeAd.commonParams().getCp())) {
            return R.mipmap.yyad_logo_com_gdt;
        } else if ("baidu".equals(nativeAd.commonParams().getCp())) {
            return R.mipmap.yyad_logo_com_bd;
        } else if ("kuaishou".equals(nativeAd.commonParams().getCp()))
            return R.mipmap.yyad_logo_com_ks;
        else {
            return R.mipmap.yyad_logo_com_default;
        }
    }

    @Override
    public void onViewCreated() {
        // Superclass setup comes before the edits below, which change text, visibility and
        // clickList on views this class never creates.
        super.onViewCreated();
        if ("toutiao".equals(nativeAd.commonParams().getCp())) {
            if (nativeAd instanceof LiveCouponAd) {
                LiveCouponAd ad = (LiveCouponAd) nativeAd;
                // ad style 64: live-room ad
                if (nativeAd.commonParams().getAdStyle() == 64) {
                    titleView.setText(ad.getLiveName());
                    clickList.add(titleView);

                    // Name and sell count are concatenated directly, so "Tea" with count 35 reads
                    // "Tea35".
                    descView.setText(ad.getGoodsName() + ad.getSellCount());
                    liveTag.setVisibility(View.VISIBLE);
                    clickList.add(liveTag);
                }

                // Checked for any LiveCouponAd from this cp, style 64 or not; without a coupon,
                // only descView is added to clickList.
                if (ad.hasCoupon()) {
                    // 优惠券虚拟按钮
                    descView.setVisibility(View.INVISIBLE);
                    couponView.setVisibility(View.VISIBLE);
                    clickList.add(couponView);

                    // Threshold coupons pass threshold and amount as strings, so 100 and 20 become
                    // "100" and "20"; other coupons show the yyad_live_coupon text followed by the
                    // formatted amount.
                    if (ad.isThreshold()) {
                        couponView.setText(AdButtonText.formatThresholdCoupon(
                                String.valueOf(ad.getCouponThreshold()),
                                String.valueOf(ad.getCouponAmount())));
                    } else {
                        couponView.setText(getContext().getString(R.string.yyad_live_coupon) +
                                AdButtonText.formatCouponAmount(String.valueOf(ad.getCouponAmount())));
                    }

                    // A null result skips the attach and the delayed swap; the value 302 is passed
                    // on unchanged.
                    couponPendView = nativeAd.createCouponView(this.getContext(), 302);
                    if (couponPendView != null) {
                        clickList.add(couponPendView);
                        // A rootView that is not a ViewGroup never receives the coupon view,
                        // though the view is still added to clickList and still made visible by
                        // the delayed task.
                        if (rootView instanceof ViewGroup) {
                            ((ViewGroup) rootView).addView(couponPendView);
                            couponPendView.setVisibility(View.GONE);
                        }
                        // After 2000 ms on the main dispatcher, the coupon view appears and
                        // innerContainer is hidden.
                        TaskScheduler.runDelayed(Dispatcher.MAIN, () -> {
                            couponPendView.setVisibility(View.VISIBLE);
                            innerContainer.setVisibility(View.GONE);
                        }, 2000);
                    }
                } else {
                    clickList.add(descView);
                }
            }
        }

        // Independent of the live-coupon branch; the listener below is registered for this cp
        // alone.
        if ("domob".equals(nativeAd.commonParams().getCp())) {
            // isRegister is still false at this point, so this call builds and tags the binder
            // before registering through the superclass.
            registerViewForInteraction(new AdListener2() {
                @Override
                public void onAdLoaded(AdData data) {
                    // Loads and request failures go through AdResponseHelper with this listener as
                    // the source; error, click, close and download events take no action here.
                    AdResponseHelper.notifyAdLoaded(this, data);
                }

                @Override
                public void onAdRequestFailed() {
                    AdResponseHelper.notifyRequestFailed(this);
                }

                @Override
                public void onAdError(int code, String message) {

                }

                @Override
                public void onAdExposed(AdData response) {
                    // Only these two ad classes have their exposure marked; any other NativeAd2 is
                    // left unchanged.
                    if (nativeAd instanceof GrmFeedObj) {
                        ((GrmFeedObj) nativeAd).setExposed();
                    } else if (nativeAd instanceof GrmDrawObj) {
                        ((GrmDrawObj) nativeAd).setExposed();
                    }
                }

                @Override
                public void onAdClick(AdData response) {

                }

                @Override
                public void onAdClose(AdData response) {

                }

                @Override
                public void onStartDownload() {

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
            isRegister = true;
        }
    }

    @Override
    public void registerViewForInteraction(AdListener2 listener) {
        // Once onViewCreated has registered the view, later calls go straight to the superclass,
        // and the binder already tagged on rootView is kept.
        if (isRegister) {
            super.registerViewForInteraction(listener);
            return;
        }
        MediationViewBinder.Builder build = new MediationViewBinder.Builder(R.layout.ad_mix_banner_dual)
                .titleId(R.id.ad_mix_banner_dual_title)
                .descriptionTextId(R.id.ad_mix_banner_dual_desc);
        // material type 2: video
        if (nativeAd.commonParams().getMaterialType() == 2) {
            // Every other material type binds the dual image view instead.
            build.mediaViewIdId(R.id.ad_mix_video_height_wrap_layout_video);
        } else {
            build.mainImageId(R.id.ad_mix_banner_dual_image);
        }
        // The logo container and source name are bound only for a cp that GrmUtils.isCustomADNAd
        // accepts.
        if (GrmUtils.isCustomADNAd(nativeAd.commonParams().getCp())) {
            build.logoLayoutId(R.id.ad_mix_banner_dual_logo);
            build.sourceId(R.id.mix_dual_banner_ad_name);
        }
        build.addExtra("is_banner_view", 1);
        // The tag is stored before the superclass call, so the binder is present on rootView while
        // that call runs.
        rootView.setTag(GrmUtils.GROMORE_BINDER_TAG_ID, build.build());
        super.registerViewForInteraction(listener);
    }

}
