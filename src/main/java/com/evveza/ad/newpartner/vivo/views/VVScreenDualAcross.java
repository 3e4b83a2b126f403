/*
 * Supplies vivo-specific resources to the shared horizontal dual screen view. It sets the vivo
 * logo and icon background after the base setup and picks its own layout and a wrap-height video
 * layout. It adds no template view, gives no default icon, and ignores theme updates.
 */
package com.evveza.ad.newpartner.vivo.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenDualAcross;

public class VVScreenDualAcross extends BaseScreenDualAcross<YYNativeAdResponse> {
    public VVScreenDualAcross(Context context, YYNativeAdResponse response, int layout, int childrenIndex) {
        super(context, response, layout, childrenIndex);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_vv);
        // The icon gets the vivo style background, set on top of whatever the base setup produced.
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_vv);
    }

    @Override
    public boolean needAddTemplateView() {
        return false;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_vivo_screen_dual_across;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_vivo_video_height_wrap_layout;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public void updateTheme(ThemeModel theme) {

    }
}
