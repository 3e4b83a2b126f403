/*
 * Binds a native ad to the normal mixed-banner layout, with extra handling for live-room coupon
 * ads and for one cp that registers its own listener. onViewCreated lets the superclass set up
 * first. For a LiveCouponAd from the first cp checked, it fills the title, description, live tag
 * and coupon views, then schedules a coupon view to replace innerContainer after two seconds. For
 * the second cp checked, it calls registerViewForInteraction itself and then sets isRegister, so
 * later registration calls skip the binder setup and go straight to the superclass.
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
import app.ad.banner.MixBannerNormalView;
import ad.view.util.AdButtonText;
import app.task.core.scheduler.TaskScheduler;

public class GrmBannerNormal extends MixBannerNormalView<NativeAd2> {
    /**
     * Stays false until onViewCreated has registered the view itself; once it is true,
     * registerViewForInteraction no longer rebuilds or replaces the binder tag.
     */
    public boolean isRegister = false;
    public GrmBannerNormal(Context context, NativeAd2 nativeAd, AdViewListener listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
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
        // Runs before the ad-specific edits below, which change text, visibility and clickList on
        // views this subclass never creates itself.
        super.onViewCreated();
        if ("toutiao".equals(nativeAd.commonParams().getCp())) {
            if (nativeAd instanceof LiveCouponAd) {
                LiveCouponAd ad = (LiveCouponAd) nativeAd;
                // ad style 64: live-room ad
                if (nativeAd.commonParams().getAdStyle() == 64) {
                    titleView.setText(ad.getLiveName());
                    clickList.add(titleView);

                    // Goods name and sell count are joined with no separator, so a name "Tea" with
                    // count 35 shows as "Tea35".
                    descView.setText(ad.getGoodsName() + ad.getSellCount());
                    liveTag.setVisibility(View.VISIBLE);
                    clickList.add(liveTag);
                }

                // The coupon branch applies to any LiveCouponAd from this cp, whether or not it is
                // style 64; without a coupon, descView is added to clickList instead.
                if (ad.hasCoupon()) {
                    // 优惠券虚拟按钮
                    descView.setVisibility(View.GONE);
                    couponView.setVisibility(View.VISIBLE);
                    clickList.add(couponView);

                    // A threshold coupon passes both numbers as strings, so threshold 100 and
                    // amount 20 become "100" and "20"; otherwise the yyad_live_coupon text is put
                    // in front of the formatted amount alone.
                    if (ad.isThreshold()) {
                        couponView.setText(AdButtonText.formatThresholdCoupon(
                                String.valueOf(ad.getCouponThreshold()),
                                String.valueOf(ad.getCouponAmount())));
                    } else {
                        couponView.setText(getContext().getString(R.string.yyad_live_coupon) +
                                AdButtonText.formatCouponAmount(String.valueOf(ad.getCouponAmount())));
                    }

                    // When this returns null, no coupon view is added, attached or scheduled; the
                    // value 230 is passed on as it stands.
                    couponPendView = nativeAd.createCouponView(this.getContext(), 230);
                    if (couponPendView != null) {
                        clickList.add(couponPendView);
                        // If rootView is not a ViewGroup, the coupon view is never attached, yet
                        // it still joins clickList and the delayed task still runs.
                        if (rootView instanceof ViewGroup) {
                            ((ViewGroup) rootView).addView(couponPendView);
                            couponPendView.setVisibility(View.GONE);
                        }
                        // After 2000 ms on the main dispatcher, the coupon view is shown and
                        // innerContainer is hidden, which swaps the banner body for the coupon
                        // view.
                        TaskScheduler.runDelayed(Dispatcher.MAIN, () -> {
                            couponPendView.setVisibility(View.VISIBLE);
                            innerContainer.setVisibility(View.GONE);
                        }, 2000);
                    }
                } else {
                    clickList.add(descView);
                }

                // Runs for every LiveCouponAd from this cp, after the coupon and description views
                // have been set.
                handleCenterGroup();
            }
        }

        if ("domob".equals(nativeAd.commonParams().getCp())) {
            // isRegister is still false during this call, so it builds and tags the binder before
            // passing this listener to the superclass.
            registerViewForInteraction(new AdListener2() {
                @Override
                public void onAdLoaded(AdData data) {
                    // Load and request-failure events are forwarded through AdResponseHelper with
                    // this listener as the source; the error, click, close and download callbacks
                    // take no action.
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
                    // Exposure is recorded on the ad object only for these two ad classes; any
                    // other NativeAd2 type is left as it is.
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
        // After the self-registration in onViewCreated, calls go straight to the superclass, and
        // the binder already stored on rootView is kept.
        if (isRegister) {
            super.registerViewForInteraction(listener);
            return;
        }
        MediationViewBinder.Builder build = new MediationViewBinder.Builder(R.layout.ad_mix_banner_normal)
                .titleId(R.id.ad_mix_banner_normal_title)
                .descriptionTextId(R.id.ad_mix_banner_normal_desc);
        // material type 2: video
        if (nativeAd.commonParams().getMaterialType() == 2) {
            // Any material type other than 2, including an unset one, binds the main image view
            // instead.
            build.mediaViewIdId(R.id.ad_mix_video_height_wrap_layout_video);
        } else {
            build.mainImageId(R.id.ad_mix_banner_normal_image);
        }
        if (GrmUtils.isCustomADNAd(nativeAd.commonParams().getCp())) {
            build.logoLayoutId(R.id.ad_mix_banner_normal_logo);
            build.sourceId(R.id.mix_banner_normal_ad_name);
        }
        // This extra is added on every registration that builds a binder, whichever view ids were
        // chosen above.
        build.addExtra("is_banner_view", 1);
        rootView.setTag(GrmUtils.GROMORE_BINDER_TAG_ID, build.build());
        super.registerViewForInteraction(listener);
    }
}
