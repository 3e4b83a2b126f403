/*
 * Renders a two-ad banner cell for a YYNativeAdResponse on top of BaseBannerDual. It supplies the
 * card and video layouts, sets the partner logo once the base view is built, and for video
 * material adjusts the loading image of the ad's player.
 */
package com.evveza.ad.newpartner.api.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.ad.R;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.newpartner.api.ApiUtils;
import com.evveza.ad.newpartner.base.views.BaseBannerDual;
import com.evveza.common.videoPlayer.YYVideoPlayer;

@SuppressLint("ViewConstructor")
public class ApiBannerDual extends BaseBannerDual<YYNativeAdResponse> {

    public ApiBannerDual(@NonNull Context context, YYNativeAdResponse nativeResponse, int layout, int childrenIndex) {
        super(context, nativeResponse, layout, childrenIndex);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public int videoLayoutId() {
        return R.layout.ad_mix_video_height_match_layout;
    }

    @Override
    public int defaultIcon() {
        // Zero is never a valid Android resource id, so no default icon resource is supplied.
        return 0;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        logoView.setImageResource(ApiUtils.getIconResourceId(nativeAd.getAdContent().getCp()));
        // 2: video material
        if (nativeAd.getMaterialType() != 2) {
            return;
        } else {
            View adView = nativeAd.getView(getContext());
            // instanceof also rejects a null view, so a missing or non-player view is left
            // untouched; this banner uses loading style 2.
            if (adView instanceof YYVideoPlayer) {
                YYVideoPlayer videoPlayer = (YYVideoPlayer) adView;
                videoPlayer.setLoadingImgStyle(2);
            }
        }
    }
}
