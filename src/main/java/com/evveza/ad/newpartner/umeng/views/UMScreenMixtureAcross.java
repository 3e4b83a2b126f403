/*
 * Supplies the resources BaseScreenMixtureAcross needs for a mixture-style across screen ad from
 * this source. These are its own layout, the wrap-height video layout, no default icon and no
 * template view. After base view creation it sets the source logo and the shared mix-style icon
 * background.
 */
package com.evveza.ad.newpartner.umeng.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenMixtureAcross;

public class UMScreenMixtureAcross extends BaseScreenMixtureAcross<YYNativeAdResponse> {
    public UMScreenMixtureAcross(Context context, YYNativeAdResponse resource, int layout, int childrenIndex) {
        super(context, resource, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_umeng_screen_mixture_across;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_umeng_video_height_wrap_layout;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public boolean needAddTemplateView() {
        return false;
    }

    @Override
    public void updateTheme(ThemeModel model) {

    }

    @Override
    public void onViewCreated() {
        // Base view creation runs first, so the logo and icon background below are applied after
        // it.
        super.onViewCreated();

        logoView.setImageResource(R.mipmap.yyad_logo_com_um);
        // This background resource is shared with the across and vertical screen variants.
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_mix);

    }
}
