package com.evveza.thirdparty.api.response.view.insert;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evveza.ad.R;
import com.evveza.thirdparty.api.media.ApiMediaView;
import com.evveza.thirdparty.api.response.view.base.BaseApiRenderView;

import java.util.List;

import app.nativead.NativeAd2;
import app.player.config.VideoConfig;

/**
 * Fills the insert layouts (horizontal and vertical share their view ids): the image or the
 * video, icon, title, description and the button, and collects the click and creative views.
 */
public final class ApiInsertBinder {

    /**
     * Behaviour of a download ad.
     */
    private static final int BEHAVIOR_DOWNLOAD = 13;

    private ApiInsertBinder() {
    }

    public static void bind(BaseApiRenderView view) {
        NativeAd2 nativeAd = view.nativeAd;
        if (nativeAd == null) {
            return;
        }
        ImageView image = view.findViewById(R.id.adcore_api_insert_image);
        FrameLayout videoGroup = view.findViewById(R.id.adcore_api_insert_video_group);
        ImageView icon = view.findViewById(R.id.adcore_api_insert_icon);
        TextView title = view.findViewById(R.id.adcore_api_insert_title);
        TextView desc = view.findViewById(R.id.adcore_api_insert_desc);
        TextView button = view.findViewById(R.id.adcore_api_insert_button);

        ApiMediaView mediaView = null;
        if (nativeAd.getMaterialType() == 2) {
            mediaView = nativeAd.createVideoView(view.getContext(),
                    new VideoConfig.VideoConfigBuilder().setAutoPlay(true).setLoadingStyle(1).build());
        }
        if (mediaView != null) {
            image.setVisibility(View.GONE);
            videoGroup.setVisibility(View.VISIBLE);
            videoGroup.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.creativeViews.add(videoGroup);
        } else {
            List<String> images = nativeAd.getImageUrls();
            if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0))) {
                Glide.with(image).load(images.get(0)).into(image);
            }
            view.clickViews.add(image);
            view.creativeViews.add(image);
        }

        if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
            Glide.with(icon).load(nativeAd.getIconUrl()).into(icon);
        } else {
            icon.setVisibility(View.GONE);
        }
        title.setText(nativeAd.getTitle());
        desc.setText(nativeAd.getDesc());
        button.setText(nativeAd.getBehavior() == BEHAVIOR_DOWNLOAD ? "立即下载" : "查看详情");

        view.clickViews.add(icon);
        view.clickViews.add(title);
        view.clickViews.add(desc);
        view.clickViews.add(button);
        view.creativeViews.add(button);
    }
}
