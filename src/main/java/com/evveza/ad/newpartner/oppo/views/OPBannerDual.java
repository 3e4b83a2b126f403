/*
 * Supplies layouts for the dual banner built by BaseBannerDual: a height-matching video layout and
 * its own banner layout, with no default icon and no template view. After the base class creates
 * the views, logoView is set to the yyad_logo_com_op image, so super.onViewCreated must run first.
 */
package com.evveza.ad.newpartner.oppo.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;

public class OPBannerDual extends BaseBannerDual<YYNativeAdResponse> {

    public OPBannerDual(Context context, YYNativeAdResponse ad, int layout, int childrenIndex) {
        super(context, ad, layout, childrenIndex);
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_oppo_video_height_match_layout;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_oppo_banner_dual;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public boolean needAddTemplateView() {
        return false;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_op);
    }
}
