/*
 * Configures the across-style dual screen base with its screen layout and a wrap-height video
 * layout. After the base's view creation it sets the logo image and an icon background, and it
 * ignores theme updates.
 */
package com.evveza.ad.newpartner.baidu.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenDualAcross;

public class BDScreenDualAcross extends BaseScreenDualAcross<YYNativeAdResponse> {

    public BDScreenDualAcross(Context context, YYNativeAdResponse commonAdData, int layout, int childrenIndex) {
        super(context, commonAdData, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_dual_across;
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
        // The base bindAdToView also writes iconView: it loads the ad icon into it, or sets the
        // default logo as background when the icon URL is empty.
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_bd);
    }

    @Override
    public void updateTheme(ThemeModel theme) {
    }
}
