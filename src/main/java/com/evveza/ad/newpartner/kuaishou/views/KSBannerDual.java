/*
 * Kuaishou version of the dual banner view. It supplies the banner layout and a match-height video
 * layout to BaseBannerDual, and it puts the Kuaishou logo on logoView after the base view setup.
 */
package com.evveza.ad.newpartner.kuaishou.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;

public class KSBannerDual extends BaseBannerDual<YYNativeAdResponse> {
    public KSBannerDual(Context context, YYNativeAdResponse nativeResponse, int layout, int childrenIndex) {
        super(context, nativeResponse,layout,childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // This runs after the base setup, so the Kuaishou logo is the image left on logoView.
        logoView.setImageResource(R.mipmap.yyad_logo_com_ks);
    }

    @Override
    public int videoLayoutId() {
        // Match-height video layout, whereas the Kuaishou screen views use the wrap-height one.
        return R.layout.ad_mix_video_height_match_layout;
    }


    @Override
    public int defaultIcon() {
        // 0 is never a valid Android resource id, so no default icon is supplied.
        return 0;
    }
}
