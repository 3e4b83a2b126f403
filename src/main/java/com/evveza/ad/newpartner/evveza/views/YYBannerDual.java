/*
 * Supplies the resources for a dual banner ad view built from a YYNativeAdResponse. The
 * constructor passes the response, layout and child index to BaseBannerDual. This subclass answers
 * the layout, video layout and default icon queries, and sets the mixed logo once the view has
 * been created.
 */
package com.evveza.ad.newpartner.evveza.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;

public class YYBannerDual extends BaseBannerDual<YYNativeAdResponse> {


    public YYBannerDual(Context context, YYNativeAdResponse response, int layout, int childrenIndex) {
        super(context, response, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // This runs after super.onViewCreated(), so the logo is applied on top of whatever setup
        // the base class does for the created view.
        logoView.setImageResource(R.mipmap.yyad_logo_com_mix);
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_mix_video_height_match_layout;
    }

    @Override
    public int defaultIcon() {
        // Returns 0 instead of a drawable resource id for the default icon.
        return 0;
    }
}
