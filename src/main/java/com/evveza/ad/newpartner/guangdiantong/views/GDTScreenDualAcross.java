/*
 * Horizontal two-image screen template for this platform. It overrides the base layout and video
 * layout, and sets the platform logo and style badge on the icon once the base view exists. When
 * the ad content has a pendant URL, it also shows a pendant image.
 */
package com.evveza.ad.newpartner.guangdiantong.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenDualAcross;
import com.evveza.common.glide.YYImageUtil;

/**
 * 针对不同的广告平台进行布局覆盖
 * GDTScreenDualAcross 广点通横双图
 */
public class GDTScreenDualAcross extends BaseScreenDualAcross<YYNativeAdResponse> {

    public GDTScreenDualAcross(Context context, YYNativeAdResponse nativeAd, int layout, int childrenIndex) {
        super(context, nativeAd, layout, childrenIndex);
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_gdt_video_height_wrap_layout;
    }

    @Override
    public boolean needAddTemplateView() {
        return false;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_gdt_screen_dual_across;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_gdt);
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_gdt);
        // Only a non-empty pendant URL makes the pendant view visible; otherwise it keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(nativeAd.getAdContent().pendantUrl)) {
            showPendant(nativeAd.getAdContent().pendantUrl);
        }
    }

    /**
     * Left empty, so theme changes leave this view as it is, and the base implementation is not
     * called.
     */
    @Override
    public void updateTheme(ThemeModel model) {

    }

    private void showPendant(String url) {
        pendantView.setVisibility(View.VISIBLE);
        // The .gif suffix check is case-sensitive, so a URL ending in .GIF loads through the
        // still-image path with the same placeholder.
        if (url.endsWith(".gif")) {
            YYImageUtil.loadResGifImage(getContext(), url, pendantView, Integer.valueOf(R.mipmap.yyad_default_screen));
        } else {
            YYImageUtil.loadImage(getContext(), url, pendantView, R.mipmap.yyad_default_screen);
        }
    }

}
