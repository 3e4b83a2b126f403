/*
 * Across-style dual-screen native ad view for this network, built on BaseScreenDualAcross with its
 * own layout and the height-wrap video layout. After the base setup it sets this network's logo
 * and the icon background. updateTheme has an empty body, so theme changes leave the view as it
 * is.
 */
package com.evveza.ad.newpartner.klevin.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenDualAcross;

public class KLScreenDualAcross extends BaseScreenDualAcross<YYNativeAdResponse> {

    public KLScreenDualAcross(Context context, YYNativeAdResponse nativeAdResponse, int layout, int childrenIndex) {
        super(context, nativeAdResponse, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_dual_across;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_kl);
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_kl);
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
    public void updateTheme(ThemeModel themeModel) {

    }
}
