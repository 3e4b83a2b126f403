/*
 * Banner template with two images for this platform's ads. It supplies its own layout and video
 * layout, sets the platform logo after the base view is built, and can show a pendant image taken
 * from the ad content.
 */
package com.evveza.ad.newpartner.guangdiantong.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;
import com.evveza.common.glide.YYImageUtil;

public class GDTBannerDual extends BaseBannerDual<YYNativeAdResponse> {

    public GDTBannerDual(Context context, YYNativeAdResponse nativeAd, int layout, int childrenIndex) {
        super(context, nativeAd, layout, childrenIndex);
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
        return R.layout.ad_gdt_banner_dual;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_gdt_video_height_match_layout;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_gdt);
        // The pendant view is only made visible when the ad content carries a non-empty pendant
        // URL.
        if (!TextUtils.isEmpty(nativeAd.getAdContent().pendantUrl)) {
            showPendant(nativeAd.getAdContent().pendantUrl);
        }
    }

    private void showPendant(String url) {
        pendantView.setVisibility(View.VISIBLE);
        // A URL ending in .gif goes through the GIF loader and anything else loads as a still
        // image; both fall back to the default screen image.
        if (url.endsWith(".gif")) {
            YYImageUtil.loadResGifImage(getContext(), url, pendantView, Integer.valueOf(R.mipmap.yyad_default_screen));
        } else {
            YYImageUtil.loadImage(getContext(), url, pendantView, R.mipmap.yyad_default_screen);
        }
    }

}
