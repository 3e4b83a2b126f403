/*
 * Renders one side-by-side screen ad for a YYNativeAdResponse on BaseScreenDualAcross. After the
 * base builds the view, onViewCreated picks the logo from ApiUtils by the content's cp value and
 * gives the icon a fixed background. For video material it also sets the loading style on the
 * player.
 */
package com.evveza.ad.newpartner.api.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.theme.ThemeModel;
import com.evveza.ad.newpartner.api.ApiUtils;
import com.evveza.ad.newpartner.base.views.BaseScreenDualAcross;
import com.evveza.common.videoPlayer.YYVideoPlayer;

@SuppressLint("ViewConstructor")
public class ApiScreenDualAcross extends BaseScreenDualAcross<YYNativeAdResponse> {

    public ApiScreenDualAcross(@NonNull Context context, YYNativeAdResponse nativeResponse, int layout, int childrenIndex) {
        super(context, nativeResponse, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_screen_dual_across;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int defaultIcon() {
        return 0;
    }

    /**
     * Does nothing, so a theme change produces no update from this class.
     */
    @Override
    public void updateTheme(ThemeModel themeModel) {

    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(ApiUtils.getIconResourceId(nativeAd.getAdContent().getCp()));
        iconView.setBackgroundResource(R.mipmap.yyad_style_9_mix);
        // 2: video material
        if (nativeAd.getMaterialType() != 2) {
            // Image and other non-video material stop here, after the logo and icon are already
            // set.
            return;
        } else {
            View adView = nativeAd.getView(getContext());
            // The cast is guarded, so a null or non-player view is skipped; the across and
            // vertical screens use loading style 1.
            if (adView instanceof YYVideoPlayer) {
                YYVideoPlayer videoPlayer = (YYVideoPlayer) adView;
                videoPlayer.setLoadingImgStyle(1);
            }
        }
    }
}
