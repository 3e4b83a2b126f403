/*
 * Builds a splash-screen view for a feed ad described by a YYTempAdResponse and counts it down to
 * an automatic close. The constructor picks a layout from the response's live, cp and vertical
 * flags. It then sizes the media area, attaches the root to the given container and calls
 * onCreateView. onCreateView fills the live, vertical or horizontal layout, wires the close view
 * and starts a six-second CountDownTimer that writes the remaining seconds into that close view. A
 * close click and the timer finishing both report through SplashCloseListener.onViewClose, and a
 * click cancels the timer first.
 */
package com.evveza.ad.temp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.ad.R;
import com.evveza.ad.base.v2.view.base.YYAdView;
import com.evveza.ad.newpartner.base.YYAdViewUtils;
import com.evveza.ad.ui.control.YYAdDialogControl;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YYFeedSplashView extends YYAdView {

    /**
     * Source of every text, image, media view and flag the fill methods read; set once in the
     * constructor.
     */
    YYTempAdResponse response;

    /**
     * Assigned by whichever create method runs; both the click wiring in onCreateView and the
     * timer ticks use it, so each create method must set it.
     */
    TextView closeView;

    SplashCloseListener listener;

    /**
     * Holds the running countdown, or null when none has started or after cancelTimer.
     */
    CountDownTimer countDownTimer;

    public interface SplashCloseListener{
        void onViewClose();
    }

    /**
     * The response, its getAdContent() and that content's cp must be non-null, since cp is
     * compared with equals. Live ads take the live layout whatever their cp; otherwise the
     * guangdiantong cp gets its own vertical or horizontal layout and every other cp gets the mix
     * layouts.
     */
    public YYFeedSplashView(Context context, YYTempAdResponse response, ViewGroup container, SplashCloseListener listener) {
        super();
        this.response = response;
        this.listener = listener;

        if (response.isLiveAd()) {
            rootView = LayoutInflater.from(context).inflate(R.layout.ad_mix_splash_feed_live, null, false);
        } else if (response.getAdContent().getCp().equals("guangdiantong")) {
            if (response.isVerticalAd()) {
                rootView = LayoutInflater.from(context).inflate(R.layout.ad_gdt_splash_feed_vertical, null, false);
            } else {
                rootView = LayoutInflater.from(context).inflate(R.layout.ad_gdt_splash_feed_horizontal, null, false);
            }
        } else {
            if (response.isVerticalAd()) {
                rootView = LayoutInflater.from(context).inflate(R.layout.ad_mix_splash_feed_vertical, null, false);
            } else {
                rootView = LayoutInflater.from(context).inflate(R.layout.ad_mix_splash_feed_horizontal, null, false);
            }
        }

        // Live and vertical ads get a 9:16 portrait area, others a 16:9 landscape one. For example
        // a 1080x2340 px screen at density 3 has a ratio of about 0.46, not above 0.5192308, so
        // the width is 1080 - 60 = 1020 and the height 1020*16/9 = 1813 after integer division; a
        // 1080x1920 screen (ratio 0.5625) subtracts 60 dp = 180 px instead, giving 900 by 1600.
        if (response.isLiveAd() || response.isVerticalAd()) {
            // narrow screens get smaller side margins
            float windowRate = YYScreenUtil.getWidth(context) * 1.0f / YYScreenUtil.getHeight(context);
            if (windowRate <= 0.5192308F) {
                viewWidth = YYScreenUtil.getWidth(getContext()) - YYUtils.dip2px(getContext(), 20);
            } else {
                viewWidth = (YYScreenUtil.getWidth(getContext())) - YYUtils.dip2px(getContext(), 60);
            }
            viewHeight = viewWidth * 16 / 9;
        } else {
            // Landscape: a 1080 px screen at density 3 gives 1020 by 1020*9/16 = 573, the fraction
            // dropped.
            viewWidth = YYScreenUtil.getWidth(getContext()) - YYUtils.dip2px(getContext(), 20);
            viewHeight = viewWidth * 9 / 16;
        }

        container.addView(rootView);
        // Runs last so viewWidth and viewHeight are already set when the create methods build
        // their layout params.
        onCreateView();
    }

    /**
     * Does nothing when no timer exists; clearing the field lets startCountTimer and a close click
     * both call it without checking first.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Any earlier countdown is cancelled first, so only the newest timer can reach onFinish.
     */
    private void startCountTimer() {
        cancelTimer();
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                if (closeView != null) {
                    // Integer division truncates, so a tick with 5400 ms left shows 5; ticks
                    // before closeView is set change nothing.
                    closeView.setText("跳过 " + ((int) (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                // Fires once the full 6000 ms have run out without a cancel.
                listener.onViewClose();
            }
        };
        countDownTimer.start();
    }

    @Override
    public int layoutId() {
        // Returns 0 because the layout is chosen and inflated in the constructor from the response
        // flags.
        return 0;
    }

    @Override
    public void onCreateView() {
        // The fill method is chosen only by isLiveAd and isVerticalAd; inside each one the cp
        // picks the logo, the video stub layout and whether the media view is added.
        if (response.isLiveAd()) {
            createLiveView();
        } else if (response.isVerticalAd()) {
            createMixVerticalView();
        } else {
            createMixHorizontalView();
        }
        // A click cancels the countdown before closing, so onFinish cannot report the close a
        // second time.
        closeView.setOnClickListener(view -> {
            cancelTimer();
            listener.onViewClose();
        });
        startCountTimer();
    }

    @Override
    public void onViewCreated() {

    }

    /**
     * Fills the live layout: cp logo, a fixed-size card whose video container holds the response's
     * media view, icon, view and sell counts, title, goods name and an optional coupon badge, then
     * registers the views with the response.
     */
    @SuppressLint("SetTextI18n")
    void createLiveView() {
        closeView = findViewById(R.id.ad_mix_splash_feed_live_close);
        ImageView logoView = findViewById(R.id.ad_mix_splash_feed_live_logo);
        // A cp outside these four cases leaves the logo background as the layout defines it.
        switch (response.getAdContent().getCp()) {
            case "guangdiantong":
                logoView.setBackgroundResource(R.mipmap.yyad_logo_com_gdt);
                break;
            case "baidu":
                logoView.setBackgroundResource(R.mipmap.yyad_logo_com_bd);
                break;
            case "toutiao":
                logoView.setBackgroundResource(R.mipmap.yyad_logo_com_tt);
                break;
            case "kuaishou":
                logoView.setBackgroundResource(R.mipmap.yyad_logo_com_ks);
                break;
        }

        ViewGroup cardRootView = findViewById(R.id.ad_mix_splash_feed_live_card_root);
        FrameLayout.LayoutParams cardRootViewLp = new FrameLayout.LayoutParams(viewWidth, viewHeight);

        float rate = YYScreenUtil.getWidth(getContext()) * 1.0f / YYScreenUtil.getHeight(getContext());
        // These hold 35, 10 and 30 dp despite their names; the card gets a 35 dp top margin and
        // side margins of 10 dp when the width/height ratio is at most 0.5192308, 30 dp otherwise.
        int margin70 = YYUtils.dip2px(getContext(), 35);
        int margin20 = YYUtils.dip2px(getContext(), 10);
        int margin60 = YYUtils.dip2px(getContext(), 30);
        if (rate <= 0.5192308F) {
            cardRootViewLp.setMargins(margin20, margin70, margin20, 0);
        } else {
            cardRootViewLp.setMargins(margin60, margin70, margin60, 0);
        }
        cardRootViewLp.gravity = Gravity.CENTER;
        cardRootView.setLayoutParams(cardRootViewLp);

        ViewGroup videoContainer = findViewById(R.id.ad_mix_splash_feed_live_video);
        videoContainer.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));

        videoContainer.addView(response.getView(getContext()));

        View detailView = findViewById(R.id.ad_mix_splash_feed_live_detail);
        TextView detailTextView = findViewById(R.id.ad_mix_splash_feed_live_detail_text);

        ImageView iconView = findViewById(R.id.ad_mix_splash_feed_live_card_icon);
        YYImageUtil.loadImage(getContext(), response.getIcon(), iconView, 0.1f, R.mipmap.yyad_logo_default);

        TextView viewCountView = findViewById(R.id.ad_mix_splash_feed_live_view_count);
        viewCountView.setText(YYAdViewUtils.getLiveViewCount(response.getViewNumber()));
        TextView titleView = findViewById(R.id.ad_mix_splash_feed_live_title);
        titleView.setText(response.getLiveName());
        TextView sellView = findViewById(R.id.ad_mix_splash_feed_live_sell);
        sellView.setText(YYAdViewUtils.getLiveSellNum(response.getSellCount()));
        TextView descView = findViewById(R.id.ad_mix_splash_feed_live_desc);
        descView.setText(response.getGoodsName());

        View couponView = findViewById(R.id.ad_mix_splash_feed_live_mask_coupon);
        TextView couponAmountView = findViewById(R.id.ad_mix_splash_feed_live_mask_coupon_amount);
        TextView couponAmountFlagView = findViewById(R.id.ad_mix_splash_feed_live_mask_coupon_amount_flag);

        // Without a coupon the badge keeps its layout visibility. A direct coupon shows only the
        // amount; otherwise the flag view is hidden and the text is built from threshold and
        // amount.
        if (response.hasCoupon()) {
            couponView.setVisibility(View.VISIBLE);
            if (response.hasCouponDirect()) {
                couponAmountView.setText(YYAdViewUtils.getLiveCouponDirect(response.getCouponAmount()));
            } else {
                couponAmountFlagView.setVisibility(View.GONE);
                couponAmountView.setText(YYAdViewUtils.getLiveCouponThreshold(response.getCouponThreshold(), response.getCouponAmount()));
            }
        }


        // The root, the video container and every filled view go into the list; the container is
        // also passed as the second argument, with null for the third and fifth.
        View[] views = {rootView, videoContainer, iconView, viewCountView, logoView, detailView, titleView, sellView, descView, detailTextView};
        List<View> viewList = new ArrayList<>(Arrays.asList(views));
        response.registerViewForInteraction(rootView, videoContainer, null, viewList, null);
    }

    /**
     * Fills the landscape layout with either a video inflated from a stub or the first image, plus
     * an optional pendant and app info, then registers the views with the response.
     */
    void createMixHorizontalView() {
        closeView = findViewById(R.id.ad_mix_splash_feed_horizontal_close);
        ImageView logoView = findViewById(R.id.ad_mix_splash_feed_horizontal_logo);

        switch (response.getAdContent().getCp()) {
            case "guangdiantong":
                logoView.setBackgroundResource(R.mipmap.yyad_logo_com_gdt);
                break;
            case "baidu":
                logoView.setBackgroundResource(R.mipmap.yyad_logo_com_bd);
                break;
            case "toutiao":
                logoView.setBackgroundResource(R.mipmap.yyad_logo_com_tt);
                break;
            case "kuaishou":
                logoView.setBackgroundResource(R.mipmap.yyad_logo_com_ks);
                break;
        }

        ImageView imgView = findViewById(R.id.ad_mix_splash_feed_horizontal_img);
        ViewStub videoStub = findViewById(R.id.ad_mix_splash_feed_horizontal_video);
        ViewGroup videoContainer = null;
        // material type 2 is a video ad
        if (response.getMaterialType() == 2) {
            // Only the stub's layout depends on cp: guangdiantong inflates its own video layout,
            // every other cp the mix one.
            if (response.getAdContent().getCp().equals("guangdiantong")) {
                videoStub.setLayoutResource(R.layout.ad_gdt_video_height_wrap_layout);
            } else {
                videoStub.setLayoutResource(R.layout.ad_mix_video_height_wrap_layout);
            }
            // inflate replaces the stub in the hierarchy and returns the inflated root, which
            // becomes the video container sized viewWidth by viewHeight.
            videoContainer = (ViewGroup) videoStub.inflate();
            videoContainer.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
        } else {
            FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            imgView.setLayoutParams(imgLp);
            // With a null or empty URL list no picture is loaded; otherwise only the first URL is
            // used.
            if (response.getImageUrls() != null && response.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getContext(), response.getImageUrls().get(0), imgView, R.mipmap.yyad_default_screen);
            }
        }

        ImageView pendantView = null;
        // The pendant stays hidden and out of the interaction list unless a pendant URL is set.
        if (!TextUtils.isEmpty(response.getPendantUrl())) {
            pendantView = findViewById(R.id.ad_mix_splash_feed_horizontal_pendant);
            pendantView.setVisibility(View.VISIBLE);
            YYImageUtil.loadImage(getContext(), response.getPendantUrl(), pendantView);
        }

        if (response.getAppInfo() != null) {
            TextView appNameView = findViewById(R.id.ad_mix_splash_feed_horizontal_app_name);
            ViewGroup appGroup = findViewById(R.id.ad_mix_splash_feed_horizontal_app_group);
            TextView appVersionView = findViewById(R.id.ad_mix_splash_feed_horizontal_app_version);
            TextView appPermissionView = findViewById(R.id.ad_mix_splash_feed_horizontal_app_permission);
            TextView appPrivacyView = findViewById(R.id.ad_mix_splash_feed_horizontal_app_privacy);

            appNameView.setVisibility(View.VISIBLE);
            appGroup.setVisibility(View.VISIBLE);

            appNameView.setText(response.getAppInfo().appName);
            appVersionView.setText(response.getAppInfo().versionName);
            // Both click handlers cast the view's context to Activity, so the context given to the
            // constructor must be an Activity or these clicks throw ClassCastException.
            appPermissionView.setOnClickListener((view) -> YYAdDialogControl.openPermissionDialog((Activity) view.getContext(), response.getAppInfo()));
            appPrivacyView.setOnClickListener((view) -> YYAdDialogControl.openPrivacyDialog((Activity) view.getContext(), response.getAppInfo()));
        }

        ViewGroup rootGroup = findViewById(R.id.ad_mix_splash_feed_horizontal_root);
        ImageView waterView = findViewById(R.id.ad_mix_splash_feed_horizontal_water);
        ImageView iconView = findViewById(R.id.ad_mix_splash_feed_horizontal_icon);
        ViewGroup cardGroup = findViewById(R.id.ad_mix_splash_feed_horizontal_card);

        TextView titleView = findViewById(R.id.ad_mix_splash_feed_horizontal_title);
        TextView descView = findViewById(R.id.ad_mix_splash_feed_horizontal_desc);
        TextView detailTextView = findViewById(R.id.ad_mix_splash_feed_horizontal_detail_text);
        ViewGroup detailGroup = findViewById(R.id.ad_mix_splash_feed_horizontal_detail);

        String desc = response.getDesc();
        String title = response.getTitle();
        // Index 1 of the returned array goes to the title view and index 0 to the description
        // view.
        String[] titleAndDesc = YYAdViewUtils.getTitleAndDesc(getContext(), title, desc, 13);
        titleView.setText(titleAndDesc[1]);
        descView.setText(titleAndDesc[0]);
        // A non-empty button text wins; failing that, download ads show the download string and
        // other ads keep the layout's text.
        if (!TextUtils.isEmpty(response.buttonStr())) {
            detailTextView.setText(response.buttonStr());
        } else if (response.isDownload()) {
            detailTextView.setText(R.string.ad_text_download);
        }

        if (videoContainer != null) {
            // For guangdiantong the response's media view is not added to the container; for every
            // other cp it is.
            if (!response.getAdContent().getCp().equals("guangdiantong")) {
                videoContainer.addView(response.getView(getContext()));
            }
            View[] views = {rootView, videoContainer, titleView, descView, logoView, detailGroup, rootGroup, waterView, iconView, cardGroup};
            List<View> viewList = new ArrayList<>(Arrays.asList(views));
            if (pendantView != null) {
                viewList.add(pendantView);
            }
            // With video the container is passed as the second argument; in the image branch null
            // goes there and the image view joins the list instead.
            response.registerViewForInteraction(rootView, videoContainer, null, viewList, null);
        } else {
            View[] views = {rootView, imgView, titleView, descView, logoView, detailGroup, rootGroup, waterView, iconView, cardGroup};
            List<View> viewList = new ArrayList<>(Arrays.asList(views));
            if (pendantView != null) {
                viewList.add(pendantView);
            }
            response.registerViewForInteraction(rootView, null, null, viewList, null);
        }

    }

    /**
     * Fills the portrait layout like the landscape one, but also sizes and places the card with
     * the same margins as the live layout.
     */
    void createMixVerticalView() {
        closeView = findViewById(R.id.ad_mix_splash_feed_vertical_close);
        ImageView logoView = findViewById(R.id.ad_mix_splash_feed_vertical_logo);

        switch (response.getAdContent().getCp()) {
            case "guangdiantong":
                logoView.setBackgroundResource(R.mipmap.yyad_logo_com_gdt);
                break;
            case "baidu":
                logoView.setBackgroundResource(R.mipmap.yyad_logo_com_bd);
                break;
            case "toutiao":
                logoView.setBackgroundResource(R.mipmap.yyad_logo_com_tt);
                break;
            case "kuaishou":
                logoView.setBackgroundResource(R.mipmap.yyad_logo_com_ks);
                break;
        }

        ViewGroup rootGroup = findViewById(R.id.ad_mix_splash_feed_vertical_root);
        ViewGroup cardGroup = findViewById(R.id.ad_mix_splash_feed_vertical_card);
        FrameLayout.LayoutParams cardGroupGroupLp = new FrameLayout.LayoutParams(viewWidth, viewHeight);

        float rate = YYScreenUtil.getWidth(getContext()) * 1.0f / YYScreenUtil.getHeight(getContext());
        // margin80 holds 35 dp, margin20 10 dp and margin60 30 dp, applied by the same ratio test
        // as in createLiveView.
        int margin80 = YYUtils.dip2px(getContext(), 35);
        int margin20 = YYUtils.dip2px(getContext(), 10);
        int margin60 = YYUtils.dip2px(getContext(), 30);
        if (rate <= 0.5192308F) {
            cardGroupGroupLp.setMargins(margin20, margin80, margin20, 0);
        } else {
            cardGroupGroupLp.setMargins(margin60, margin80, margin60, 0);
        }
        cardGroupGroupLp.gravity = Gravity.CENTER;
        cardGroup.setLayoutParams(cardGroupGroupLp);

        ImageView imgView = findViewById(R.id.ad_mix_splash_feed_vertical_img);
        ViewStub videoStub = findViewById(R.id.ad_mix_splash_feed_vertical_video);
        ViewGroup videoContainer = null;
        // material type 2 is a video ad
        if (response.getMaterialType() == 2) {
            if (response.getAdContent().getCp().equals("guangdiantong")) {
                videoStub.setLayoutResource(R.layout.ad_gdt_video_height_wrap_layout);
            } else {
                videoStub.setLayoutResource(R.layout.ad_mix_video_height_wrap_layout);
            }
            videoContainer = (ViewGroup) videoStub.inflate();
            videoContainer.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
        } else {
            FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            imgView.setLayoutParams(imgLp);
            if (response.getImageUrls() != null && response.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getContext(), response.getImageUrls().get(0), imgView, R.mipmap.yyad_default_screen);
            }
        }

        ImageView pendantView = null;
        if (!TextUtils.isEmpty(response.getPendantUrl())) {
            pendantView = findViewById(R.id.ad_mix_splash_feed_vertical_pendant);
            pendantView.setVisibility(View.VISIBLE);
            YYImageUtil.loadImage(getContext(), response.getPendantUrl(), pendantView);
        }

        if (response.getAppInfo() != null) {
            TextView appNameView = findViewById(R.id.ad_mix_splash_feed_vertical_app_name);
            ViewGroup appGroup = findViewById(R.id.ad_mix_splash_feed_vertical_app_group);
            TextView appVersionView = findViewById(R.id.ad_mix_splash_feed_vertical_app_version);
            TextView appPermissionView = findViewById(R.id.ad_mix_splash_feed_vertical_app_permission);
            TextView appPrivacyView = findViewById(R.id.ad_mix_splash_feed_vertical_app_privacy);

            appNameView.setVisibility(View.VISIBLE);
            appGroup.setVisibility(View.VISIBLE);

            appNameView.setText(response.getAppInfo().appName);
            appVersionView.setText(response.getAppInfo().versionName);
            appPermissionView.setOnClickListener((view) -> YYAdDialogControl.openPermissionDialog((Activity) view.getContext(), response.getAppInfo()));
            appPrivacyView.setOnClickListener((view) -> YYAdDialogControl.openPrivacyDialog((Activity) view.getContext(), response.getAppInfo()));
        }

        TextView titleView = findViewById(R.id.ad_mix_splash_feed_vertical_title);
        TextView descView = findViewById(R.id.ad_mix_splash_feed_vertical_desc);
        TextView detailTextView = findViewById(R.id.ad_mix_splash_feed_vertical_detail_text);
        ViewGroup detailGroup = findViewById(R.id.ad_mix_splash_feed_vertical_detail);

        String desc = response.getDesc();
        String title = response.getTitle();
        String[] titleAndDesc = YYAdViewUtils.getTitleAndDesc(getContext(), title, desc, 13);
        titleView.setText(titleAndDesc[1]);
        descView.setText(titleAndDesc[0]);
        if (!TextUtils.isEmpty(response.buttonStr())) {
            detailTextView.setText(response.buttonStr());
        } else if (response.isDownload()) {
            detailTextView.setText(R.string.ad_text_download);
        }

        if (videoContainer != null) {
            if (!response.getAdContent().getCp().equals("guangdiantong")) {
                videoContainer.addView(response.getView(getContext()));
            }
            // Unlike the landscape list, this one has no water or icon view.
            View[] views = {rootView, videoContainer, titleView, descView, logoView, detailGroup, rootGroup, cardGroup};
            List<View> viewList = new ArrayList<>(Arrays.asList(views));
            if (pendantView != null) {
                viewList.add(pendantView);
            }
            response.registerViewForInteraction(rootView, videoContainer, null, viewList, null);
        } else {
            View[] views = {rootView, imgView, titleView, descView, logoView, detailGroup, rootGroup, cardGroup};
            List<View> viewList = new ArrayList<>(Arrays.asList(views));
            if (pendantView != null) {
                viewList.add(pendantView);
            }
            response.registerViewForInteraction(rootView, null, null, viewList, null);
        }
    }
}
