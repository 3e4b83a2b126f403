/*
 * Partner-branded horizontal dual screen template built on BaseScreenDualAcross. It supplies its
 * own layout and the shared wrap video layout. After base view creation it sets the logo and an
 * icon background. It reports 0 as the default icon and needs no template view.
 */
package com.evveza.ad.newpartner.huawei.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenDualAcross;

public class HWScreenDualAcross extends BaseScreenDualAcross<YYNativeAdResponse> {
    public HWScreenDualAcross(Context context, YYNativeAdResponse adResponse, int layout, int childrenIndex) {
        super(context, adResponse, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_huawei_screen_dual_across;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Both images are set after super.onViewCreated, so they take precedence over anything the
        // base assigns.
        logoView.setImageResource(R.mipmap.yyad_logo_com_hw);
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_mix);
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_huawei_video_height_wrap_layout;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public boolean needAddTemplateView() {
        return false;
    }

    /**
     * The body is empty and super is not called, so a new theme model leaves this view unchanged.
     */
    @Override
    public void updateTheme(ThemeModel themeModel) {

    }
}
