/*
 * Vertical dual screen view for GroMore ads on BaseScreenDualVertical: it supplies the layout ids,
 * picks logo and icon drawables by the real cp name, leaves theme updates unapplied, and prepares
 * SDK binding. bindAdToView stores a GMViewBinder on rootView under GMUtils.GROMORE_BINDER_TAG_ID
 * ahead of the base binding, because GMFeedObj.registerViewForInteraction returns early when that
 * tag is missing. Material type 1 binds the main image id; any other type binds the video
 * container.
 */
package com.evveza.ad.newpartner.gmore.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.evveza.ad.R;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.base.views.BaseScreenDualVertical;
import com.evveza.ad.newpartner.gmore.GMUtils;
import com.evveza.ad.newpartner.gmore.response.GMNativeAdResponse;
import com.evveza.ad.utils.YYAdUtils;

public class GMScreenDualVertical extends BaseScreenDualVertical<GMNativeAdResponse> {


    public GMScreenDualVertical(Context context, GMNativeAdResponse nativeAdResponse, int layout, int childrenIndex) {
        super(context, nativeAdResponse, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_gromore_screen_dual_vertical;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_gromore_video_height_wrap_layout;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    @Override
    public void updateTheme(ThemeModel theme) {
        // Skipping super means the base theme logic never runs for this view.
        return;
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(YYAdUtils.getStyle5LogoByCp(nativeAd.getGmRealCpName()));
        // The real cp name decides both the logo image and the icon background.
        iconView.setBackgroundResource(YYAdUtils.getStyle9IconByCp(nativeAd.getGmRealCpName()));
    }

    @Override
    public View[] bindAdToView(ViewGroup viewGroup, ThemeModel themeModel) {
        // 注册展示View
        if (nativeAd.getMaterialType() == 1) {
            GMViewBinder.Builder builder = new GMViewBinder.Builder(R.layout.ad_gromore_screen_dual_vertical);
            builder.titleId(R.id.ad_mix_screen_dual_vertical_title)
                    .descriptionTextId(R.id.ad_mix_screen_dual_vertical_desc)
                    .mainImageId(R.id.ad_mix_screen_dual_vertical_image);
            GMViewBinder gmViewBinder = builder.build();
            rootView.setTag(GMUtils.GROMORE_BINDER_TAG_ID, gmViewBinder);
        } else {
            // Every material type except 1 takes this branch, binding ad_gm_video_container rather
            // than the image view.
            GMViewBinder.Builder builder = new GMViewBinder.Builder(R.layout.ad_gromore_screen_dual_vertical);
            builder.titleId(R.id.ad_mix_screen_dual_vertical_title)
                    .descriptionTextId(R.id.ad_mix_screen_dual_vertical_desc)
                    .mediaViewIdId(R.id.ad_gm_video_container);
            GMViewBinder gmViewBinder = builder.build();
            rootView.setTag(GMUtils.GROMORE_BINDER_TAG_ID, gmViewBinder);
        }
        // Base binding runs only after the binder tag is in place.
        return super.bindAdToView(viewGroup, themeModel);
    }


}
