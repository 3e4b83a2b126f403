/*
 * Supplies the galtedor banner-dual view with its layouts and logo, leaving the rest of the view
 * logic to BaseBannerDual.
 */
package com.evveza.ad.newpartner.galtedor.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;

public class MLBannerDual extends BaseBannerDual<YYNativeAdResponse> {
    public MLBannerDual(Context context, YYNativeAdResponse adResponse, int layout, int childrenIndex) {
        super(context, adResponse, layout, childrenIndex);
    }

    /**
     * 0 is never a valid Android resource id, so this reports no default icon.
     */
    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_gdt_banner_dual;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_gdt_video_height_match_layout;
    }

    /**
     * The logo is applied only after the base class's setup has run.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_fl);
    }
}
