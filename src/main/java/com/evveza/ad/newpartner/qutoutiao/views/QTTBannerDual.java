/*
 * Configures the dual banner base view for a YYNativeAdResponse: it names the banner layout and a
 * match-height video layout, returns no default icon, and sets a fixed logo image once the base
 * view has created its views.
 */
package com.evveza.ad.newpartner.qutoutiao.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;

public class QTTBannerDual extends BaseBannerDual<YYNativeAdResponse> {

    public QTTBannerDual(Context context, YYNativeAdResponse ad,
                                         int layout, int childrenIndex) {
        super(context, ad, layout, childrenIndex);
    }

    @Override
    public int defaultIcon() {
        // 0 is never a valid Android resource id, so no default icon drawable is named.
        return 0;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // This runs after super, so the logo replaces any image the base set on logoView.
        logoView.setImageResource(R.mipmap.yyad_logo_com_qtt);
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_mix_video_height_match_layout;
    }
}
