/*
 * Kuaishou version of the vertical dual screen view. It supplies BaseScreenDualVertical with its
 * own layout and the wrap-height video layout. After base setup it applies the Kuaishou logo and a
 * style background to iconView. Theme updates have no effect.
 */
package com.evveza.ad.newpartner.kuaishou.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenDualVertical;

public class KSScreenDualVertical extends BaseScreenDualVertical<YYNativeAdResponse> {

    public KSScreenDualVertical(Context context, YYNativeAdResponse nativeResponse, int layout, int childrenIndex) {
        super(context, nativeResponse,layout,childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_dual_vertical;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_ks);
        // This is a background resource, so it stays behind whatever image iconView later shows.
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_ks);
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int defaultIcon() {
        // 0 is not a valid resource id, so no fallback icon is given.
        return 0;
    }

    @Override
    public void updateTheme(ThemeModel themeModel) {
    }
}
