/*
 * Meishu variant of the vertical dual-screen view. It gives the base class its layout and the
 * wrap-height video layout, reports 0 as the default icon, then sets the Meishu logo and an icon
 * background once the base view is built.
 */
package com.evveza.ad.newpartner.meishu.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenDualVertical;

public class MSScreenDualVertical extends BaseScreenDualVertical<YYNativeAdResponse> {
    public MSScreenDualVertical(Context context, YYNativeAdResponse nativeAdResponse, int layout, int childrenIndex) {
        super(context, nativeAdResponse, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_dual_vertical;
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
        logoView.setImageResource(R.mipmap.yyad_logo_com_ms);
        // Set as a background, so the icon view's own image content is left as the base set it.
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_mix);
    }

    /**
     * Empty, so theme changes are not applied to this view.
     */
    @Override
    public void updateTheme(ThemeModel model) {

    }
}
