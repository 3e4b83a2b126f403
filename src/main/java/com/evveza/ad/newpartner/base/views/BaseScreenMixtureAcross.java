/*
 * Renders a single native ad as a landscape 16:9 card whose media area is an image or a video
 * container inflated from a ViewStub, together with app version, author, permission and privacy
 * entries. onCreateView finds the views, sets the stub's layout and calls initAdInfo, which fills
 * in the app details and hooks up the dialog links. onViewCreated sizes the media area to half the
 * screen width minus a margin at 16:9, and for material type 2 inflates the video container.
 * bindAdToView then fills the title, description, icon and media and returns the bound views. It
 * depends on the fields and the inflated videoParent left by the two earlier steps.
 */
package com.evveza.ad.newpartner.base.views;

import android.app.Activity;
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
import com.evveza.ad.ui.control.YYAdDialogControl;
import com.evveza.ad.utils.YYAdUtils;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

public abstract class BaseScreenMixtureAcross<T extends YYNativeAdResponse> extends YYSingleAdView<T> {

    public BaseScreenMixtureAcross(Context context, T ad, int layout, int childrenIndex) {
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
     * Stays null until findTemplateViewRoot runs, and image ads never call it, so the image branch
     * checks for null.
     */
    View videoParent;

    ViewGroup bottomMaskView;

    @Override
    public View[] bindAdToView(ViewGroup container, ThemeModel themeModel) {
        String desc = nativeAd.getDesc();
        String title = nativeAd.getTitle();
        // Index 0 of the returned pair is shown as the title and index 1 as the description.
        String[] adDesc = YYAdUtils.getTitleAndDesc(getContext(), title, desc, 3);
        descView.setText(adDesc[1]);
        titleView.setText(adDesc[0]);

        // A null or empty icon URL puts the default logo in as the background.
        if (!TextUtils.isEmpty(nativeAd.getIcon())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getIcon(), iconView);
        }else {
            iconView.setBackgroundResource(R.mipmap.yyad_logo_default);
        }

        // The video branch requires videoParent to be inflated already; onViewCreated does that
        // when the material type is 2.
        if (nativeAd.getMaterialType() == 2) {
            imgView.setVisibility(View.GONE);
            videoParent.setVisibility(View.VISIBLE);
            videoParent.setTag(R.id.yyad_video_tag, videoParent);
            // Same order as the image branch's array, with videoParent in place of imgView.
            return new View[] {rootView, mixRootView, videoParent, pendantView, descView, logoView,
                    iconView, titleView, bottomMaskView};
        }

        imgView.setVisibility(View.VISIBLE);
        if (videoParent != null) {
            videoParent.setVisibility(View.GONE);
        }
        // Only the first image URL is loaded, with the default landscape image passed to the
        // loader. A missing list, an empty list or an empty first URL loads nothing.
        if (nativeAd.getImageUrls() != null && !nativeAd.getImageUrls().isEmpty()) {
            String url = nativeAd.getImageUrls().get(0);
            if (!TextUtils.isEmpty(url)) {
                YYImageUtil.loadImage(getContext(), url, imgView, R.mipmap.yyad_default_screen);
            }
        }


        return new View[] {rootView, mixRootView, imgView, pendantView, descView, logoView,
                iconView, titleView, bottomMaskView};
    }

    @Override
    public View findTemplateViewRoot() {
        // A ViewStub inflates only once, so the null check makes repeated calls return the same
        // container.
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

        mixRootView = findViewById(R.id.ad_mix_screen_mixture_across_top);
        imgView = findViewById(R.id.ad_mix_screen_mixture_across_image);
        descView = findViewById(R.id.ad_mix_screen_mixture_across_desc);
        logoView = findViewById(R.id.ad_mix_screen_mixture_across_logo);
        iconView = findViewById(R.id.ad_mix_screen_mixture_across_icon);
        titleView = findViewById(R.id.ad_mix_screen_mixture_across_title);
        bottomMaskView = findViewById(R.id.ad_mix_screen_dual_across_mask);
        pendantView = findViewById(R.id.ad_mix_screen_mixture_across_pendant);

        videoStub = findViewById(R.id.ad_mix_screen_mixture_across_video_stub);
        // The layout must be set before findTemplateViewRoot inflates the stub.
        videoStub.setLayoutResource(videoLayoutId());

        // It runs after every view above is found, because it writes to the info views.
        initAdInfo();
    }

    public void initAdInfo(){
        // Without app info, the version text, author text and both dialog listeners are left
        // unset.
        if (nativeAd.getAppInfo() == null) {
            return;
        }
        adVersionView.setText(nativeAd.getAppInfo().versionName);
        adAuthorView.setText(nativeAd.getAppInfo().authorName);
        // Both listeners cast the clicked view's context to Activity, so the card must sit in an
        // Activity context or a click throws ClassCastException. They read the app info at click
        // time.
        adPermissionView.setOnClickListener(view -> {
            YYAdDialogControl.openPermissionDialog((Activity)view.getContext(), nativeAd.getAppInfo());
        });
        adPrivacyView.setOnClickListener(view -> {
            YYAdDialogControl.openPrivacyDialog((Activity)view.getContext(), nativeAd.getAppInfo());
        });
    }

    @Override
    public void onViewCreated() {
        addTemplateView();
        // Example: a 1080 px screen with 81 px returned for 27 gives a width of 540 - 81 = 459 and
        // a height of 459 * 9 / 16 = 258, since 4131 / 16 is truncated.
        viewWidth = YYScreenUtil.getWidth(getContext()) / 2 - YYUtils.dip2px(getContext(), 27);
        viewHeight = viewWidth * 9 / 16;

        if(nativeAd.getMaterialType() == 2){
            findTemplateViewRoot();
            videoParent.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
        }else {
            imgView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
        }

        // Only children index 1 makes the close button visible.
        if (getChildrenIndex() == 1) {
            adCloseView.setVisibility(View.VISIBLE);

        }
    }
}
