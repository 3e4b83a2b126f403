/*
 * Configures the across mixture screen base view for a YYNativeAdResponse. It supplies the mixture
 * layout, a wrap-height video layout and no default icon. The logo and icon background are applied
 * after the base creates its views, and theme updates are ignored.
 */
package com.evveza.ad.newpartner.qutoutiao.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenMixtureAcross;

public class QTTScreenMixtureAcross extends BaseScreenMixtureAcross<YYNativeAdResponse> {

    public QTTScreenMixtureAcross(Context context, YYNativeAdResponse ad, int layout, int childrenIndex) {
        super(context, ad, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_mixture_across;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_qtt);
        // The background is set after super, so it is in place on iconView before any later image
        // content, which is drawn above it.
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_mix);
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
    public void updateTheme(ThemeModel theme) {

    }
}
