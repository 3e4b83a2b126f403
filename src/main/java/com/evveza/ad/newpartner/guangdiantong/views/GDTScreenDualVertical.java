/*
 * Vertical two-image screen template for this platform. It swaps in its own layout and wrap-height
 * video layout. After base setup it puts the platform logo and style badge in place, and it shows
 * an optional pendant image from the ad content.
 */
package com.evveza.ad.newpartner.guangdiantong.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenDualVertical;
import com.evveza.common.glide.YYImageUtil;

public class GDTScreenDualVertical extends BaseScreenDualVertical<YYNativeAdResponse> {

    public GDTScreenDualVertical(Context context, YYNativeAdResponse nativeAd, int layout, int childrenIndex) {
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
        return R.layout.ad_gdt_screen_dual_vertical;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_gdt);
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_gdt);
        // An empty or null pendant URL skips the pendant entirely, leaving its view as the layout
        // defines it.
        if (!TextUtils.isEmpty(nativeAd.getAdContent().pendantUrl)) {
            showPendant(nativeAd.getAdContent().pendantUrl);
        }
    }

    /**
     * Empty override: theme updates are ignored here and do not reach the base class.
     */
    @Override
    public void updateTheme(ThemeModel model) {

    }

    private void showPendant(String url) {
        pendantView.setVisibility(View.VISIBLE);
        // GIF URLs use the GIF loader, other URLs the still-image loader, both with the default
        // screen image as placeholder; the suffix match is case-sensitive.
        if (url.endsWith(".gif")) {
            YYImageUtil.loadResGifImage(getContext(), url, pendantView, Integer.valueOf(R.mipmap.yyad_default_screen));
        } else {
            YYImageUtil.loadImage(getContext(), url, pendantView, R.mipmap.yyad_default_screen);
        }
    }

}
