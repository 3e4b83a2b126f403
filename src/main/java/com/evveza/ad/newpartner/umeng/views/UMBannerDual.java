/*
 * Supplies the resources BaseBannerDual needs to render a dual banner for this ad source. These
 * are its banner layout, the height-matching video layout, no default icon and no template view.
 * It also sets the source's logo once the base class has created the views.
 */
package com.evveza.ad.newpartner.umeng.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;

public class UMBannerDual extends BaseBannerDual<YYNativeAdResponse> {
    public UMBannerDual(Context context, YYNativeAdResponse resource, int layout, int childrenIndex) {
        super(context, resource, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_umeng_banner_dual;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_umeng_video_height_match_layout;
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
        // The logo is set after the base class's onViewCreated, so it is applied on top of
        // whatever that setup does.
        super.onViewCreated();

        logoView.setImageResource(R.mipmap.yyad_logo_com_um);
    }

}
