/*
 * Horizontal dual screen view for a native ad, built on BaseScreenDualAcross. It uses the across
 * layout and a wrap-height video layout, and after base setup it applies the _xm logo and icon
 * background.
 */
package com.evveza.ad.newpartner.xiaomi.views;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenDualAcross;
import com.evveza.common.videoPlayer.YYVideoPlayer;

public class XMScreenDualAcross extends BaseScreenDualAcross<YYNativeAdResponse> {

    public XMScreenDualAcross(Context context, YYNativeAdResponse ad, int layout, int childrenIndex) {
        super(context, ad, layout, childrenIndex);
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_dual_across;
    }

    @Override
    public void onViewCreated() {
        // super.onViewCreated() runs first, so logoView and iconView are set only after the base's
        // own setup.
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_xm);
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_xm);
        // For material type 2 with a YYVideoPlayer view, loading style 1 is set; other types keep
        // the base setup.
        switch (nativeAd.getMaterialType()) {
            case 2:
                View adView = nativeAd.getView(getContext());
                if (adView instanceof YYVideoPlayer) {
                    ((YYVideoPlayer) adView).setLoadingImgStyle(1);
                }
                break;
        }
    }

    /**
     * The body is empty and super is not called, so theme changes leave this view unchanged.
     */
    @Override
    public void updateTheme(ThemeModel theme) {
    }
}
