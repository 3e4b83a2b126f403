/*
 * Builds a two-column screen ad card for live-stream coupon ads, showing either the ad's own video
 * view or its first image in a box that is half the screen wide and 9:16 in shape. onCreateView
 * looks up the child views and decides whether to show the reward-video tip. onViewCreated then
 * fills the views from the ad and collects every tappable view in clickList.
 * registerViewForInteraction hands that list to the ad, and onDestroy releases the shake view
 * before the base teardown.
 */
package ad.mix.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evveza.ad.R;
import com.evveza.ad.partner.base.views.pend.base.PendView;
import com.evveza.ad.reader.view.ShakeViewWithoutSensor;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import java.util.List;

import app.ads.core.base.model.listener.AdInteractionListener;
import ad.core.listener.AdListener2;
import app.ad.view.touch.BaseAdView;
import ad.view.util.AdButtonText;
import app.ad.core.AppContext;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import app.reader.cache.AdRewardController;
import ad.reader.config.AdConfigDefaults;
import app.view.monitor.ViewRemoveMonitor;

/**
 * Generic over LiveCouponAd so nativeAd exposes the live fields (goods name, sell count, live
 * name, viewer count, coupon view) used in onViewCreated.
 */
public abstract class ScreenDualLiveView<T extends LiveCouponAd> extends BaseAdView<T> {

    public FrameLayout videoContainer;
    public ImageView imageContainer;
    public TextView goodsNameView, salesDescView, liveNameView, liveNumbersView;
    public ViewGroup shakeGroup;
    public ShakeViewWithoutSensor shakeView;
    public TextView shakeTip;
    public FrameLayout couponGroup;
    public ImageView logoView;
    public ImageView iconView;

    public View adCloseView, adCloseLayout;

    public ScreenDualLiveView(Context context, T liveAd, AdListener2 adListener) {
        super(context, liveAd, adListener);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_dual_live_vertical;
    }

    @Override
    public void onCreateView() {
        adCloseLayout = findViewById(R.id.ad_mix_screen_live_img_close_layout);
        adCloseView = findViewById(R.id.ad_mix_screen_live_img_close);
        // Closing is delegated to the ad object; this view does not remove itself.
        adCloseView.setOnClickListener(v -> nativeAd.onAdClose());
        // The tip shows only when site 14 is enabled, ads are allowed for 14, and no free-read
        // record exists. For example, an existing free-read record hides it even when both reward
        // checks pass.
        boolean rewardSiteIsOn = AdRewardController.getInstance().isSiteEnabled(14);
        boolean rewardIsOn = rewardSiteIsOn && AdRewardController.getInstance().isAdAllowed(14);
        boolean rewardAdUserOpen = rewardSiteIsOn && rewardIsOn;
        boolean rewardAdCount = AdConfigDefaults.getFreeReadRecord() == null;
        boolean rewardAdTip = rewardAdUserOpen && rewardAdCount;
        TextView rewardVideoView = findViewById(R.id.ad_mix_screen_live_img_reward_video);
        rewardVideoView.setVisibility(rewardAdTip ? View.VISIBLE : View.GONE);
        // The show event is reported once, when the view is created and the tip is visible, not on
        // each display.
        if (rewardAdTip) {
            AppContext.report("12-66-1", "show");
        }
        rewardVideoView.setOnClickListener(v -> {
            nativeAd.onRewardClick();
            AppContext.report("12-66-1", "click");
        });

        logoView = findViewById(R.id.ad_mix_screen_live_cp_logo);
        iconView = findViewById(R.id.ad_mix_screen_live_icon);
        videoContainer = findViewById(R.id.ad_mix_screen_live_video_poster);
        imageContainer = findViewById(R.id.ad_mix_screen_live_img_poster);
        goodsNameView = findViewById(R.id.ad_mix_screen_live_goods_name);
        salesDescView = findViewById(R.id.ad_mix_screen_live_sell_desc);
        liveNameView = findViewById(R.id.ad_mix_screen_live_author_name);
        liveNumbersView = findViewById(R.id.ad_mix_screen_live_view_numbers);
        couponGroup = findViewById(R.id.ad_mix_screen_live_coupon);
        shakeGroup = findViewById(R.id.ad_mix_screen_live_shake_group);
        shakeView = findViewById(R.id.ad_mix_screen_live_shake_view);
        shakeTip = findViewById(R.id.ad_mix_screen_live_shake_tip);
    }


    @Override
    public void onDestroy() {
        if (shakeView != null) {
            shakeView.release();
        }
        // The shake view is released before the base class tears the view down, so it stops its
        // work while its parent still exists.
        super.onDestroy();
    }


    @Override
    public void onViewCreated() {
        logoView.setBackgroundResource(defaultLogo());

        // Every view added to clickList is later passed to registerViewForInteraction as a click
        // target.
        clickList.add(rootView);
        clickList.add(logoView);
        clickList.add(videoContainer);

        // The box is half the screen width minus 27dp, with height at 16/9 of that width, using
        // integer math. On a 1080px screen at density 3, 27dp is 81px, so the width is 540 - 81 =
        // 459 and the height is 459 * 16 / 9 = 816.
        viewWidth = (YYScreenUtil.getWidth(getContext()) / 2 - YYUtils.dip2px(getContext(), 27));
        viewHeight = viewWidth * 16 / 9;

        // Material type 2 embeds the ad's own view. Any other value shows the first image URL in
        // imageContainer instead.
        if (nativeAd.commonParams().getMaterialType() == 2) {
            videoContainer.setLayoutParams(new ConstraintLayout.LayoutParams(viewWidth, viewHeight));
            View view = nativeAd.getView(getContext());
            if (view != null) {
                // A View can have only one parent, so the ad view is detached from any previous
                // parent before it is added here. The removal is recorded with ViewRemoveMonitor
                // first.
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof ViewGroup) {
                    ViewRemoveMonitor.onRemoveView((ViewGroup) viewParent,
                            "com.evveza.ad.partner.base.views.screen.BaseScreenVerticalDualLive#onViewCreated()V:157 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                    ((ViewGroup) viewParent).removeView(view);
                }
                videoContainer.addView(view);
            }
            clickList.add(videoContainer);
            setTouchSpecificView(videoContainer);
        } else {
            imageContainer.setLayoutParams(new ConstraintLayout.LayoutParams(viewWidth, viewHeight));
            List<String> imageUrls = nativeAd.getImageUrls();
            // With no image URLs, nothing is loaded, but the container is still made visible and
            // clickable.
            if (imageUrls != null && imageUrls.size() > 0) {
                YYImageUtil.loadImage(getRunningContext(), imageUrls.get(0), imageContainer, R.mipmap.yyad_default_screen_vertical);
            }
            imageContainer.setVisibility(View.VISIBLE);
            clickList.add(imageContainer);
            setTouchSpecificView(imageContainer);
        }

        // The close button is shown for layout 419 or for the child at index 1. Otherwise it keeps
        // whatever visibility the layout file gives it.
        if (nativeAd.getLayout() == 419) {
            adCloseLayout.setVisibility(View.VISIBLE);
        } else if (nativeAd.getChildrenIndex() == 1) {
            adCloseLayout.setVisibility(View.VISIBLE);
        }

        goodsNameView.setText(nativeAd.getGoodsName());
        // The raw sell and viewer counts pass through AdButtonText formatters before display,
        // rather than being shown as plain numbers.
        salesDescView.setText(AdButtonText.formatSellCount(nativeAd.getSellCount()));
        liveNameView.setText(nativeAd.getLiveName());
        liveNumbersView.setText(AdButtonText.formatViewNumber(nativeAd.getViewNumber()));

        clickList.add(goodsNameView);
        clickList.add(salesDescView);
        clickList.add(liveNameView);
        clickList.add(liveNumbersView);

        // The coupon view is requested with the value 405. When none is returned, couponGroup
        // keeps its layout-file state and nothing is added for it.
        PendView view = nativeAd.createCouponView(getContext(), 405);
        if (view != null) {
            couponGroup.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(YYUtils.dp2px(6));
            layoutParams.setMarginEnd(YYUtils.dp2px(6));
            couponGroup.addView(view, layoutParams);
            clickList.add(couponGroup);
            clickList.add(view);
        }
        if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
            // Icon bitmaps are decoded as RGB_565, which uses 2 bytes per pixel instead of 4 for
            // ARGB_8888 and drops alpha. The bitmap is set directly in onResourceReady, and an
            // empty URL falls back to the default icon background.
            Glide.with(getContext())
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .load(nativeAd.getIconUrl())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            iconView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            iconView.setBackgroundResource(defaultIcon());
        }
        clickList.add(iconView);
    }

    @Override
    public void registerViewForInteraction(AdListener2 adListener) {
        // Only views added to clickList by this point are registered. The video slot is passed as
        // null here because the ad view is already inside videoContainer.
        nativeAd.registerViewForInteraction(rootView, null, null, clickList, creativeList, directDownloadList, adListener);
        nativeAd.setContext(getContext());
    }

    @Override
    public void updateTheme(int theme) {

    }
}
