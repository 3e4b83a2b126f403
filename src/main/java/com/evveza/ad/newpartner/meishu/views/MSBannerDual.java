/*
 * Meishu variant of the dual banner view. It gives the base class the banner layout and the
 * match-height video layout, reports 0 as the default icon, and after the base setup swaps the
 * logo for the Meishu mark.
 */
package com.evveza.ad.newpartner.meishu.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;

public class MSBannerDual extends BaseBannerDual<YYNativeAdResponse> {
    public MSBannerDual(Context context, YYNativeAdResponse nativeAdResponse, int layout, int childrenIndex) {
        super(context, nativeAdResponse, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_mix_video_height_match_layout;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Runs after super.onViewCreated() so that logoView already exists and the base logo is
        // overwritten.
        logoView.setImageResource(R.mipmap.yyad_logo_com_ms);
    }


}
