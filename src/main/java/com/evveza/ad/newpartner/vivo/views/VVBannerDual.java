/*
 * Supplies vivo-specific resources to the shared dual banner view. It applies the vivo logo after
 * the base setup and picks a banner layout and a full-height video layout. It asks for no template
 * view and gives no default icon.
 */
package com.evveza.ad.newpartner.vivo.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;

public class VVBannerDual extends BaseBannerDual<YYNativeAdResponse> {
    public VVBannerDual(Context context, YYNativeAdResponse response, int layout, int childrenIndex) {
        super(context, response, layout, childrenIndex);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Runs after the base setup, so the base fields are available and the vivo logo is what
        // ends up shown.
        logoView.setImageResource(R.mipmap.yyad_logo_com_vv);
    }

    @Override
    public boolean needAddTemplateView() {
        return false;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_vivo_banner_dual;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_vivo_video_height_match_layout;
    }

    @Override
    public int defaultIcon() {
        // Returns 0 instead of a drawable id.
        return 0;
    }
}
