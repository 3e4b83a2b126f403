/*
 * Renders a single native ad as a portrait card whose media area is either a still image or a
 * video container inflated from a ViewStub. onCreateView finds every child view, wires the close
 * button and sets the stub's layout. onViewCreated then sizes the media area to a 9:16 box of half
 * the screen width, and for material type 2 inflates the video container. bindAdToView fills the
 * text, icon and media and returns the views it bound. It reads the fields set in onCreateView and
 * the videoParent inflated in onViewCreated, so both steps must run before it.
 */
package com.evveza.ad.newpartner.base.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleAdView;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.utils.YYAdUtils;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

public abstract class BaseScreenDualVertical<T extends YYNativeAdResponse> extends YYSingleAdView<T> {

    public BaseScreenDualVertical(Context context, T ad, int layout, int childrenIndex) {
        super(context, ad, layout, childrenIndex);
    }

    //点击View
    public CardView mixRootView;

    //广告信息
    public View adTagView;
    public TextView adVersionView;
    public TextView adAuthorView;
    public TextView adPermissionView;
    public View adLineView;
    public TextView adPrivacyView;

    public View adCloseView;

    //大图
    public AppCompatImageView imgView;
    public TextView descView;
    public AppCompatImageView logoView;
    public AppCompatImageView iconView;

    //小文字
    public TextView titleView;

    public AppCompatImageView pendantView;

    /**
     * Gets its layout in onCreateView and is inflated at most once, by findTemplateViewRoot.
     */
    ViewStub videoStub;

    /**
     * Stays null until findTemplateViewRoot inflates videoStub, and an image ad never does that,
     * so the image branch below checks for null.
     */
    View videoParent;

    ViewGroup bottomMaskView;

    @Override
    public View[] bindAdToView(ViewGroup container, ThemeModel themeModel) {
        String desc = nativeAd.getDesc();
        String title = nativeAd.getTitle();
        // Index 0 of the returned pair feeds the title view and index 1 feeds the description
        // view.
        String[] adDesc = YYAdUtils.getTitleAndDesc(getContext(), title, desc, 3);
        descView.setText(adDesc[1]);
        titleView.setText(adDesc[0]);

        // A null or empty icon URL puts the default logo in as the background instead of loading
        // an image.
        if (!TextUtils.isEmpty(nativeAd.getIcon())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getIcon(), iconView);
        }else {
            iconView.setBackgroundResource(R.mipmap.yyad_logo_default);
        }

        // Material type 2 takes the video branch, and videoParent must already be inflated here;
        // onViewCreated does that for this type.
        if (nativeAd.getMaterialType() == 2) {
            imgView.setVisibility(View.GONE);
            videoParent.setVisibility(View.VISIBLE);
            videoParent.setTag(R.id.yyad_video_tag, videoParent);
            // Both returned arrays have the same order and differ only in the third element, which
            // is videoParent here and imgView in the image branch.
            return new View[] {rootView, mixRootView, videoParent, pendantView, descView, logoView,
                    iconView, titleView, bottomMaskView};
        }

        imgView.setVisibility(View.VISIBLE);
        if (videoParent != null) {
            videoParent.setVisibility(View.GONE);
        }
        // Only the first image URL is used. A null or empty list, or an empty first URL, loads
        // nothing into imgView.
        if (nativeAd.getImageUrls() != null && !nativeAd.getImageUrls().isEmpty()) {
            String url = nativeAd.getImageUrls().get(0);
            if (!TextUtils.isEmpty(url)) {
                YYImageUtil.loadImage(getContext(), url, imgView, R.mipmap.yyad_default_screen_vertical);
            }
        }

        return new View[] {rootView, mixRootView, imgView, pendantView, descView, logoView,
                iconView, titleView, bottomMaskView};
    }

    @Override
    public View findTemplateViewRoot() {
        // A ViewStub can be inflated only once, so the null check makes later calls return the
        // container inflated by the first call.
        if(videoParent == null){
            videoParent = videoStub.inflate();
        }
        return videoParent;
    }

    @Override
    public void updateTheme(ThemeModel themeModel) {

    }

    @Override
    public void onCreateView() {
        adTagView = findViewById(R.id.yyad_about_cover_ad_tag);
        adVersionView = findViewById(R.id.yyad_about_cover_ad_version);
        adAuthorView = findViewById(R.id.yyad_about_cover_ad_author);
        adPermissionView = findViewById(R.id.yyad_about_cover_ad_permission);
        adLineView = findViewById(R.id.yyad_about_cover_ad_line);
        adPrivacyView = findViewById(R.id.yyad_about_cover_ad_privacy);
        adCloseView = findViewById(R.id.yyad_about_cover_ad_close);
        adCloseView.setOnClickListener(v -> {
            closeAd();
        });

        mixRootView = findViewById(R.id.ad_mix_screen_dual_vertical_top);
        imgView = findViewById(R.id.ad_mix_screen_dual_vertical_image);
        descView = findViewById(R.id.ad_mix_screen_dual_vertical_desc);
        logoView = findViewById(R.id.ad_mix_screen_dual_vertical_logo);
        iconView = findViewById(R.id.ad_mix_screen_dual_vertical_icon);
        titleView = findViewById(R.id.ad_mix_screen_dual_vertical_title);
        bottomMaskView = findViewById(R.id.ad_mix_screen_dual_vertical_mask);
        pendantView = findViewById(R.id.ad_mix_screen_dual_vertical_title_pendant);

        videoStub = findViewById(R.id.ad_mix_screen_dual_vertical_video_stub);
        // The layout must be set before the stub is inflated, which happens later in
        // findTemplateViewRoot.
        videoStub.setLayoutResource(videoLayoutId());

        // It is called last so that an override can use every view found above.
        initAdInfo();
    }

    /**
     * Empty hook, kept for subclasses that fill the ad info views.
     */
    public void initAdInfo(){

    }

    @Override
    public void onViewCreated() {
        addTemplateView();
        // Example: on a 1080 px wide screen where dip2px returns 81 for 27, the width is 540 - 81
        // = 459 and the height is 459 * 16 / 9 = 816. Multiplying before the integer division
        // keeps the fraction from being dropped early.
        viewWidth = YYScreenUtil.getWidth(getContext()) / 2 - YYUtils.dip2px(getContext(), 27);
        viewHeight = viewWidth * 16 / 9;
        if(nativeAd.getMaterialType() == 2){
            findTemplateViewRoot();
            videoParent.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
        }else {
            imgView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
        }

        // Only children index 1 makes the close button visible; at other indexes it keeps the
        // visibility set by the layout.
        if (getChildrenIndex() == 1) {
            adCloseView.setVisibility(View.VISIBLE);

        }
    }
}
