/*
 * Supplies the galtedor across-style dual screen view with its layouts, logo and icon background;
 * all other behavior comes from BaseScreenDualAcross.
 */
package com.evveza.ad.newpartner.galtedor.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenDualAcross;

public class MLScreenDualAcross extends BaseScreenDualAcross<YYNativeAdResponse> {
    public MLScreenDualAcross(Context context, YYNativeAdResponse adResponse, int layout, int childrenIndex) {
        super(context, adResponse, layout, childrenIndex);
    }

    /**
     * Returns 0, which is never a valid resource id, so no default icon is set.
     */
    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_gdt_screen_dual_across;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_gdt_video_height_wrap_layout;
    }

    /**
     * Both images are set only after the base class's setup has run.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_fl);
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_mix);
    }

    /**
     * Left empty, so theme changes do not restyle this view.
     */
    @Override
    public void updateTheme(ThemeModel model) {

    }
}
