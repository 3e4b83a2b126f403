/*
 * Base dual banner view that fills title, description and either an image or a video from the
 * native ad and returns the views it bound. onCreateView finds the child views and points the
 * video stub at the subclass's videoLayoutId. onViewCreated attaches the template view, and
 * bindAdToView fills text, colors and media. The video container is inflated from the stub at most
 * once, through findTemplateViewRoot.
 */
package com.evveza.ad.newpartner.base.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleAdView;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.model.RpbThemeModel;
import com.evveza.ad.utils.YYAdUtils;
import com.evveza.common.glide.YYImageUtil;

public abstract class BaseBannerDual<T extends YYNativeAdResponse> extends YYSingleAdView<T> {

    public AppCompatImageView logoView;
    public AppCompatImageView pendantView;
    public AppCompatImageView imgView;
    public RelativeLayout mixRootView;
    View videoParent;

    public TextView titleView;
    public TextView descView;

    ViewStub videoStub;

    public BaseBannerDual(Context context, T commonAdData, int layout, int childrenIndex) {
        super(context, commonAdData, layout, childrenIndex);
    }

    @Override
    public View[] bindAdToView(ViewGroup container, ThemeModel theme) {
        View[] views;
        String desc = nativeAd.getDesc();
        String title = nativeAd.getTitle();
        // The helper's two-element result replaces both strings before anything is shown.
        String[] titleAndDesc = YYAdUtils.getBannerDualTitleAndDesc(getContext(), title, desc);
        title = titleAndDesc[0];
        desc = titleAndDesc[1];
        titleView.setText(title);
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
            // With no description, the title drops its top alignment and margin and is centered
            // vertically; this happens only when its layout params are RelativeLayout params.
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                lp.removeRule(RelativeLayout.ALIGN_TOP);
                lp.topMargin = 0;
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                titleView.setLayoutParams(lp);
            }
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        }

        // Only RpbThemeModel carries title and description colors; other theme types keep the
        // layout's colors.
        if (theme instanceof RpbThemeModel) {
            RpbThemeModel rpbThemeModel = (RpbThemeModel) theme;
            titleView.setTextColor(rpbThemeModel.titleColor);
            descView.setTextColor(rpbThemeModel.descColor);
        }
        // material type 2: video
        if (nativeAd.getMaterialType() == 2) {
            // videoParent is used without a null check here, so findTemplateViewRoot must already
            // have inflated it.
            imgView.setVisibility(View.GONE);
            videoParent.setVisibility(View.VISIBLE);
            videoParent.setTag(R.id.yyad_video_tag, videoParent);
            // Both arrays keep the same order and differ only at index 2: the video container
            // here, imgView in the image branch.
            views = new View[]{rootView, mixRootView, videoParent, pendantView, descView, logoView, titleView};
        } else {
            imgView.setVisibility(View.VISIBLE);
            if(videoParent != null) videoParent.setVisibility(View.GONE);

            // Only the first URL is loaded; a null or empty list or an empty first URL leaves
            // imgView unloaded.
            if (nativeAd.getImageUrls() != null && !nativeAd.getImageUrls().isEmpty()) {
                String imgUrl = nativeAd.getImageUrls().get(0);
                if(!TextUtils.isEmpty(imgUrl)){
                    YYImageUtil.loadImage(getContext(), imgUrl, imgView, R.mipmap.yyad_default_screen);
                }
            }
            views = new View[]{rootView, mixRootView, imgView, pendantView, descView, logoView, titleView};
        }
        return views;
    }

    @Override
    public View findTemplateViewRoot() {
        if (videoParent == null) {
            // A ViewStub removes itself from its parent when inflated and cannot be inflated
            // twice, so the result is cached and returned on later calls.
            videoParent = videoStub.inflate();
        }
        return videoParent;
    }

    @Override
    public void onCreateView() {
        mixRootView = findViewById(R.id.ad_mix_banner_dual_root);
        imgView = findViewById(R.id.ad_mix_banner_dual_image);
        videoStub = findViewById(R.id.ad_mix_banner_dual_video_stub);
        // The layout must be set before the stub inflates, so the subclass's videoLayoutId decides
        // the video layout.
        videoStub.setLayoutResource(videoLayoutId());
        logoView = findViewById(R.id.ad_mix_banner_dual_logo);
        titleView = findViewById(R.id.ad_mix_banner_dual_title);
        descView = findViewById(R.id.ad_mix_banner_dual_desc);
        pendantView = findViewById(R.id.ad_mix_banner_dual_pendant);
    }

    @Override
    public void onViewCreated() {
        addTemplateView();
    }

    @Override
    public void updateTheme(ThemeModel theme) {

    }
}
