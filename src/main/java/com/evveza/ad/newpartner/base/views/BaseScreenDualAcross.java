/*
 * Base across-style dual screen view that binds the native ad's title, description, icon, action
 * label and image or video, and returns the views to register. onCreateView finds the views, wires
 * the close control and then calls initAdInfo. onViewCreated attaches the template view, sizes the
 * media to a 16:9 box and shows the close control for the first child. The video container is
 * inflated from its stub once and reused.
 */
package com.evveza.ad.newpartner.base.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.response.render.single.YYSingleAdView;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.utils.YYAdUtils;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

public abstract class BaseScreenDualAcross<T extends YYNativeAdResponse> extends YYSingleAdView<T> {

    public AppCompatImageView pendantView;
    public AppCompatImageView logoView;
    public RelativeLayout mixRootView;
    View videoParent;

    public AppCompatImageView iconView;
    public TextView titleView;
    public AppCompatImageView imgView;
    public TextView descView;
    public TextView detailView;

    public View adCloseView;
    public TextView adVersionView;
    public TextView adAuthorView;
    public TextView adPermissionView;
    ViewGroup bottomMaskView;
    ViewStub videoStub;

    public View adTagView, adLineView;
    public TextView adPrivacyView;

    public BaseScreenDualAcross(Context context, T commonAdData, int layout, int childrenIndex) {
        super(context, commonAdData, layout, childrenIndex);
    }

    @Override
    public View[] bindAdToView(ViewGroup container, ThemeModel theme) {
        View[] views;
        String desc = nativeAd.getDesc();
        String title = nativeAd.getTitle();
        // 8 is the length threshold passed to the shared helper, whose result replaces both the
        // title and the description.
        String[] titleAndDesc = YYAdUtils.getTitleAndDesc(getContext(), title, desc, 8);
        title = titleAndDesc[0];
        desc = titleAndDesc[1];
        descView.setText(desc);
        titleView.setText(title);

        // An empty icon URL falls back to the default logo set as a background, not as image
        // content.
        if (!TextUtils.isEmpty(nativeAd.getIcon())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getIcon(), iconView);
        } else {
            iconView.setBackgroundResource(R.mipmap.yyad_logo_default);
        }

        String detailDesc = nativeAd.buttonStr();
        // When the ad gives no button text, the fallback label depends on whether the ad is a
        // download.
        if (TextUtils.isEmpty(detailDesc)) {
            detailDesc = nativeAd.isDownload()
                    ? YYAdUtils.getString(getContext(), R.string.ad_text_download) : YYAdUtils.getString(getContext(), R.string.ad_text_open);
        }
        detailView.setText(detailDesc);
        // material type 2: video
        if (nativeAd.getMaterialType() == 2) {
            imgView.setVisibility(View.GONE);
            // videoParent is read without a null check; for video ads onViewCreated has already
            // inflated it through findTemplateViewRoot.
            videoParent.setVisibility(View.VISIBLE);
            videoParent.setTag(R.id.yyad_video_tag, videoParent);
            // Same ten views as the image branch, with the video container replacing imgView at
            // index 2.
            views = new View[]{rootView, mixRootView, videoParent, pendantView, descView, logoView, iconView, titleView, bottomMaskView, detailView};
        } else {
            imgView.setVisibility(View.VISIBLE);
            if (videoParent != null) videoParent.setVisibility(View.GONE);
            // Only the first image URL is used; a null or empty list or an empty URL leaves
            // imgView unloaded.
            if (nativeAd.getImageUrls() != null && !nativeAd.getImageUrls().isEmpty()) {
                String imgUrl = nativeAd.getImageUrls().get(0);
                if (!TextUtils.isEmpty(imgUrl)) {
                    YYImageUtil.loadImage(getContext(), imgUrl, imgView, R.mipmap.yyad_default_screen);
                }
            }
            views = new View[]{rootView, mixRootView, imgView, pendantView, descView, logoView, iconView, titleView, bottomMaskView, detailView};
        }
        return views;
    }

    @Override
    public View findTemplateViewRoot() {
        if (videoParent == null) {
            // Inflated once and cached, since a ViewStub cannot be inflated a second time.
            videoParent = videoStub.inflate();
        }
        return videoParent;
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
        // Clicks on the close control call closeAd; onViewCreated makes the control visible only
        // for child index 0.
        adCloseView.setOnClickListener(v -> closeAd());
        mixRootView = findViewById(R.id.ad_mix_screen_dual_across_root);
        imgView = findViewById(R.id.ad_mix_screen_dual_across_image);
        descView = findViewById(R.id.ad_mix_screen_dual_across_desc);
        logoView = findViewById(R.id.ad_mix_screen_dual_across_logo);
        iconView = findViewById(R.id.ad_mix_screen_dual_across_icon);
        titleView = findViewById(R.id.ad_mix_screen_dual_across_title);
        detailView = findViewById(R.id.ad_mix_screen_dual_across_detail);
        bottomMaskView = findViewById(R.id.ad_mix_screen_dual_across_mask);
        pendantView = findViewById(R.id.ad_mix_screen_dual_across_pendant);
        videoStub = findViewById(R.id.ad_mix_screen_dual_across_video_stub);
        // Must run before any inflate, so the stub inflates the subclass's videoLayoutId.
        videoStub.setLayoutResource(videoLayoutId());
        // Called after every view has been found, so overrides can use them.
        initAdInfo();
    }

    /**
     * Empty hook for subclasses, run at the end of onCreateView.
     */
    public void initAdInfo() {

    }

    @Override
    public void onViewCreated() {
        addTemplateView();
        // Width is the screen width minus dip2px of 46, and height is 9/16 of that with integer
        // division. For example, 1080 minus 138 gives 942, and 942 * 9 / 16 gives 529.
        viewWidth = YYScreenUtil.getWidth(getContext()) - YYUtils.dip2px(getContext(), 46);
        viewHeight = viewWidth * 9 / 16;
        if (nativeAd.getMaterialType() == 2) {
            // Inflates the video container first so that videoParent is non-null before it is
            // sized.
            findTemplateViewRoot();
            videoParent.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
        } else {
            imgView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
        }
        // Only child index 0 shows the close control; other children keep the layout's own
        // visibility.
        if (getChildrenIndex() == 0) {
            adCloseView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTheme(ThemeModel theme) {
    }
}
