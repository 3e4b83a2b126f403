/*
 * Configures the vertical dual screen base with its screen layout and a wrap-height video layout,
 * and after the base's view creation sets the logo image and an icon background.
 */
package com.evveza.ad.newpartner.baidu.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenDualVertical;

public class BDScreenDualVertical extends BaseScreenDualVertical<YYNativeAdResponse> {

    public BDScreenDualVertical(Context context, YYNativeAdResponse commonAdData, int layout, int childrenIndex) {
        super(context, commonAdData, layout, childrenIndex);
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
        logoView.setImageResource(R.mipmap.yyad_logo_com_bd);
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_bd);
    }

    /**
     * Empty override, so a theme passed here changes nothing in this view.
     */
    @Override
    public void updateTheme(ThemeModel theme) {
    }
}
