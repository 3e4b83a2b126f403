/*
 * Supplies the across mixture screen view for a YYNativeAdResponse: the base class inflates the
 * layout and the wrap-height video layout named here, with default icon 0. After the base
 * onViewCreated has run, the logo image and the icon background are replaced with fixed images.
 */
package com.evveza.ad.newpartner.yyts.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenMixtureAcross;

public class YYTSScreenMixtureAcross extends BaseScreenMixtureAcross<YYNativeAdResponse> {
    public YYTSScreenMixtureAcross(Context context, YYNativeAdResponse response, int layout, int childrenIndex) {
        super(context, response, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_mixture_across;
    }

    /**
     * Left empty, so theme changes leave this view's styling as it is.
     */
    @Override
    public void updateTheme(ThemeModel theme) {

    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_mix);
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_yy);
    }
}
