/*
 * Horizontal mixture-style ad view for Toutiao ads. It gives the base class its layouts, and after
 * the base setup it sets the tt logo and puts the style-9 tt image behind the icon. The empty
 * updateTheme override means theme changes do not restyle it.
 */
package com.evveza.ad.newpartner.toutiao.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenMixtureAcross;

public class TTScreenMixtureAcross extends BaseScreenMixtureAcross<YYNativeAdResponse> {
    public TTScreenMixtureAcross(Context context, YYNativeAdResponse nativeAd, int layout, int childrenIndex) {
        super(context, nativeAd, layout, childrenIndex);
    }

    @Override
    public int videoLayoutId ()
    {
        // Video uses the layout that wraps its height.
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }


    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_mixture_across;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_tt);
        // The image goes on the icon view's background, not on its content.
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_tt);
    }
    @Override
    public void updateTheme(ThemeModel currentTheme) {

    }

}
