/*
 * Dual banner view for a native ad, built on BaseBannerDual. It picks the banner layout and the
 * full-height video layout, and after base setup it sets the yyad_logo_com_xm logo.
 */
package com.evveza.ad.newpartner.xiaomi.views;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;
import com.evveza.common.videoPlayer.YYVideoPlayer;

public class XMBannerDual extends BaseBannerDual<YYNativeAdResponse> {

    public XMBannerDual(Context context, YYNativeAdResponse ad, int layout, int childrenIndex) {
        super(context, ad, layout, childrenIndex);
    }

    @Override
    public int defaultIcon() {
        // 0 is never a valid Android resource ID, so no default icon resource is given.
        return 0;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_mix_video_height_match_layout;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(R.mipmap.yyad_logo_com_xm);
        // Only material type 2 is handled, and only when getView returns a YYVideoPlayer. Its
        // loading image gets style 2, and other types keep the base setup.
        switch (nativeAd.getMaterialType()) {
            case 2:
                View adView = nativeAd.getView(getContext());
                if (adView instanceof YYVideoPlayer) {
                    ((YYVideoPlayer) adView).setLoadingImgStyle(2);
                }
                break;
        }
    }
}
