/*
 * Renders a live-stream native ad as a portrait card with the goods name, sales text, streamer
 * name, viewer count, an optional coupon, and a video view built by the ad response. onCreateView
 * finds the child views and wires the close button. onViewCreated sizes the video container to a
 * 9:16 box of half the screen width minus a margin. bindAdToView fills the views from the
 * response. It uses the views found in onCreateView, so that method must run first. The resume,
 * pause, destroy and theme hooks do nothing here.
 */
package com.evveza.ad.newpartner.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evveza.ad.R;
import com.evveza.ad.base.response.render.single.YYSingleAdView;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.partner.TouTiao.feed.LiveNativeAdResponse;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

public abstract class BaseScreenDualVerticalLive extends YYSingleAdView<LiveNativeAdResponse> {

    protected ImageView imageContainer;

    protected FrameLayout videoContainer;

    protected TextView liveNameView;

    protected TextView salesDescView;

    protected ImageView iconView;

    protected TextView goodsNameView;


    protected ImageView logoView;

    protected TextView liveNumbersView;

    protected TextView textCoupon;

    public BaseScreenDualVerticalLive(Context context, LiveNativeAdResponse response, int layout, int childrenIndex) {
        super(context, response, layout, childrenIndex);
    }

    public View adCloseView;



    @Nullable
    @Override
    public View[] bindAdToView(ViewGroup container, ThemeModel themeModel) {
        // Any exception during binding is printed and the method returns null, so a caller gets
        // either the full array or null.
        try{
            // A null or empty value is replaced with "" for each of these text views.
            goodsNameView.setText(TextUtils.isEmpty(nativeAd.getGoodsName()) ? "" : nativeAd.getGoodsName());
            salesDescView.setText(TextUtils.isEmpty(nativeAd.getSellDesc()) ? "" : nativeAd.getSellDesc());
            liveNameView.setText(TextUtils.isEmpty(nativeAd.getLiveName())? "" : nativeAd.getLiveName());
            liveNumbersView.setText(TextUtils.isEmpty(nativeAd.getViewNumberDesc())? "" : nativeAd.getViewNumberDesc());
            // The response supplies the video view. When it returns null, the container keeps the
            // visibility set by the layout and gets no child.
            View view = nativeAd.getView(getContext());

            if (view != null){
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.addView(view);
            }

            String couponDetailDes = nativeAd.getCouponAmountDesc();
            // With no coupon text, the coupon view keeps the visibility set by the layout. A
            // direct coupon has its amount text inserted into a resource format string; any other
            // coupon shows the amount text as it is.
            if (!TextUtils.isEmpty(couponDetailDes)) {
                textCoupon.setVisibility(View.VISIBLE);
                textCoupon.setText(nativeAd.isCouponDirect() ?
                        String.format(rootView.getResources().getString(R.string.yyad_text_live_coupon_desc_dual), couponDetailDes)
                        : couponDetailDes);
            }
            if (!TextUtils.isEmpty(nativeAd.getIcon())) {
                // The icon is decoded as an RGB_565 bitmap along with a thumbnail request at one
                // tenth of the size, and each bitmap is set on iconView when it is ready. An empty
                // URL falls back to the default logo as the background.
                Glide.with(getContext())
                        .asBitmap()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .thumbnail(0.1f)
                        .load(nativeAd.getIcon())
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
                iconView.setBackgroundResource(R.mipmap.yyad_logo_default);
            }

            // The icon, logo and coupon views are not included in the returned array.
            return new View[] {rootView,videoContainer,
                    goodsNameView,
                    salesDescView,liveNameView,liveNumbersView};
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    @Override
    public View findTemplateViewRoot() {
        // This layout has no template view root.
        return null;
    }

    /**
     * CallSuper requires an override to call this method, because bindAdToView and onViewCreated
     * depend on the views found here.
     */
    @CallSuper
    @Override
    public void onCreateView() {

        adCloseView = findViewById(R.id.ad_mix_screen_live_img_close);
        adCloseView.setOnClickListener(v -> closeAd());

        logoView = findViewById(R.id.ad_mix_screen_live_cp_logo);
        iconView = findViewById(R.id.ad_mix_screen_live_icon);
        videoContainer = findViewById(R.id.ad_mix_screen_live_video_poster);
        imageContainer = findViewById(R.id.ad_mix_screen_live_img_poster);
        goodsNameView = findViewById(R.id.ad_mix_screen_live_goods_name);
        salesDescView = findViewById(R.id.ad_mix_screen_live_sell_desc);
        liveNameView = findViewById(R.id.ad_mix_screen_live_author_name);
        liveNumbersView = findViewById(R.id.ad_mix_screen_live_view_numbers);
        textCoupon = findViewById(R.id.ad_mix_screen_live_coupon);

    }

    @Override
    public void onViewCreated() {
        addTemplateView();
        // Example: a 459 px width gives 459 * 16 / 9 = 816 px of height.
        viewWidth = YYScreenUtil.getWidth(getContext()) / 2 - YYUtils.dip2px(getContext(), 27);
        viewHeight = viewWidth * 16 / 9;

        // ConstraintLayout params are used, so the container's parent is expected to be a
        // ConstraintLayout.
        videoContainer.setLayoutParams(new ConstraintLayout.LayoutParams(viewWidth, viewHeight));

        // Only children index 1 makes the close button visible.
        if (getChildrenIndex() == 1) {
            adCloseView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void updateTheme(ThemeModel themeModel) {

    }

}
