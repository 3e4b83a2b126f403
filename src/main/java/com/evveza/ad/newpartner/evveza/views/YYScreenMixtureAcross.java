/*
 * Left-right mixed screen ad view for a YYNativeAdResponse. The constructor gives the response,
 * layout and child index to BaseScreenMixtureAcross. This subclass returns its own mixture layout
 * and the wrap-height video layout. After the base view creation it sets the mixed logo and a
 * fixed icon background, and its theme hook is empty.
 */
package com.evveza.ad.newpartner.evveza.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenMixtureAcross;

/*左右混合结构*/
public class YYScreenMixtureAcross extends BaseScreenMixtureAcross<YYNativeAdResponse> {

    public YYScreenMixtureAcross(Context context, YYNativeAdResponse response, int layout, int childrenIndex) {
        super(context, response, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_mixture_across;
    }

    @Override
    public void updateTheme(ThemeModel themeModel) {

    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_mix);
        // Sets only the background of iconView, after the base setup has run.
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_yy);
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }
}
