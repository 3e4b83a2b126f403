/*
 * Supplies the dual banner view for a YYNativeAdResponse: the base class inflates the layout and
 * video layout named here, gets 0 as its default icon, and once its own onViewCreated has run, the
 * logo is replaced with a fixed image.
 */
package com.evveza.ad.newpartner.yyts.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;

public class YYTSBannerDual extends BaseBannerDual<YYNativeAdResponse> {
    public YYTSBannerDual(Context context, YYNativeAdResponse response, int layout, int childrenIndex) {
        super(context, response, layout, childrenIndex);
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
        logoView.setImageResource(R.mipmap.yyad_logo_com_mix);
    }
}
