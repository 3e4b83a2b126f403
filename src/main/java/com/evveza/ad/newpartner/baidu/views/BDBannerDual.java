/*
 * Supplies concrete resources to the shared dual banner base: the banner layout and a
 * height-matching video layout. After the base's onViewCreated has attached the template view, it
 * sets the logo image.
 */
package com.evveza.ad.newpartner.baidu.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;

public class BDBannerDual extends BaseBannerDual<YYNativeAdResponse> {

    public BDBannerDual(Context context, YYNativeAdResponse commonAdData, int layout, int childrenIndex) {
        super(context, commonAdData, layout, childrenIndex);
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
        // Returns 0, an id Android never assigns to a real resource, so no default icon resource
        // is named.
        return 0;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_bd);
    }
}
