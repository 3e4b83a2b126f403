/*
 * Partner-branded dual banner built on BaseBannerDual. It supplies its own layout and video layout
 * resources and sets the partner logo once base view creation has finished. It reports 0 as the
 * default icon and does not ask for a template view.
 */
package com.evveza.ad.newpartner.huawei.views;

import android.content.Context;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;

public class HWBannerDual extends BaseBannerDual<YYNativeAdResponse> {
    public HWBannerDual(Context context, YYNativeAdResponse adResponse, int layout, int childrenIndex) {
        super(context, adResponse, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_huawei_banner_dual;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Runs after the base hook, so this logo replaces any image the base class set earlier.
        logoView.setImageResource(R.mipmap.yyad_logo_com_hw);
    }

    @Override
    public int videoLayoutId() {
        // Unlike the three screen variants, which use ad_huawei_video_height_wrap_layout, this
        // banner uses its own match layout.
        return R.layout.ad_huawei_video_height_match_layout;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public boolean needAddTemplateView() {
        return false;
    }
}
