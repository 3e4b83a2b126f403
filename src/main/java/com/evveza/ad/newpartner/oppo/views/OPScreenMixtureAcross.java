/*
 * Supplies layouts for the view built by BaseScreenMixtureAcross: a height-wrapping video layout
 * and its own screen layout, with no default icon and no template view. After the base creates its
 * views, the logo and the icon background are set to fixed images. updateTheme does nothing, so
 * theme changes leave this view as it is.
 */
package com.evveza.ad.newpartner.oppo.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenMixtureAcross;

public class OPScreenMixtureAcross extends BaseScreenMixtureAcross<YYNativeAdResponse> {

    public OPScreenMixtureAcross(Context context, YYNativeAdResponse ad, int layout, int childrenIndex) {
        super(context, ad, layout, childrenIndex);
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_oppo_video_height_wrap_layout;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_oppo_screen_mixture_across;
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
    public void onViewCreated() {
        super.onViewCreated();
        // Both views exist only after super.onViewCreated, so these calls must follow it.
        logoView.setImageResource(R.mipmap.yyad_logo_com_op);
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_op);
    }

    @Override
    public void updateTheme(ThemeModel model) {

    }
}
