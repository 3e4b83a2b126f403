/*
 * Dual-banner native ad view for this network. It gives BaseBannerDual the ad_mix_banner_dual
 * layout and the height-match video layout. After the base view setup has run, it sets this
 * network's logo on logoView. defaultIcon returns 0 instead of a drawable resource.
 */
package com.evveza.ad.newpartner.klevin.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;

public class KLBannerDual extends BaseBannerDual<YYNativeAdResponse> {

    public KLBannerDual(Context context, YYNativeAdResponse nativeAdResponse, int layout, int childrenIndex) {
        super(context, nativeAdResponse, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_kl);
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_mix_video_height_match_layout;
    }
}
