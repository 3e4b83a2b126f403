/*
 * Wraps one Galtedor NativeAdData so the shared native-ad code can read its content, get a media
 * view, wire up interaction and check expiry. The getters read straight from the SDK object, while
 * getNativeView creates the SDK video view once and then reuses it. registerViewForInteraction
 * runs the base registration first. It then forwards SDK exposure, click and the first download
 * progress to the base callbacks, routes container clicks back to the SDK, and finally reports
 * exposure to the SDK with the media and image view ids.
 */
package com.evveza.ad.newpartner.galtedor.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galtedor.adsdk.nativ.NativeAdData;
import com.qq.e.ads.nativ.MediaView;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.galtedor.MLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts one Galtedor NativeAdData to the app's native ad object. nativeAd, nativeView and
 * loadAdTime come from the base class.
 */
public class MLFeedObj extends YYNativeObj<NativeAdData, View> {

    public MLFeedObj(NativeAdData nativeAdData, YYAdSlot adSlot) {
        super(nativeAdData, adSlot);
    }

    @Override
    public void willShow() {
    }

    @Override
    public void biddingSuccess(int hbPrice) {

    }

    @Override
    public void biddingFail(int winnerPrice, int adnCode, String adnId) {

    }

    @Override
    public View getNativeView(Context context) {
        // The view is created on first call and cached in nativeView, so later calls return the
        // same view even when given a different context.
        if (nativeView != null) {
            return nativeView;
        }

        nativeView = nativeAd.getVideoView(context);
        return nativeView;
    }

    @Override
    public List<String> getImageUrls() {
        // Always a one-element list holding the SDK image URL as-is, with no emptiness check;
        // MLUtils.nativeAdImageValid is where that check lives.
        return new ArrayList<String>() {{
            add(nativeAd.getImgUrl());
        }};
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String buttonStr() {
        // Returns the SDK action text directly, without the interact-type fallback labels that
        // MLUtils.buttonStr adds.
        return nativeAd.getActionDescription();
    }

    @Override
    public int width() {
        // Width and height come from the video dimensions, and are used for image ads too.
        return nativeAd.video_width;
    }

    @Override
    public int height() {
        return nativeAd.video_height;
    }

    @Override
    public void registerViewForInteraction(View adContainView, View surfaceView, View surfaceViewLive,
                                           List<View> imageCacheViews, List<View> clickViews, List<View> closeViews, YYInteractionListener interactionListener) {
        // Base registration runs before the SDK listener and click handler are attached.
        super.registerViewForInteraction(adContainView, surfaceView, surfaceViewLive, imageCacheViews, clickViews, closeViews, interactionListener);

        // only the first progress update is reported as a download start
        boolean[] isNeedReport = new boolean[]{true};
        nativeAd.registerNativeItemListener(new NativeAdData.NativeAdItemListener() {
            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayError(int errorCode) {

            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onADExposed() {
                // SDK exposure and click events are passed on to the base class's onAdExposed and
                // onAdClick.
                onAdExposed();
            }

            @Override
            public void onADClicked() {
                onAdClick();
            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onProgressUpdate(int progress) {
                // The flag is a one-element array so the anonymous listener can change a captured
                // local. The flag belongs to one registration, so registering again reports a new
                // download start once.
                if (isNeedReport[0]) {
                    isNeedReport[0] = false;
                    onStartDownload();
                }
            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onDownloadFailed() {

            }
        });

        // Container clicks go to the SDK's onClicked with the tapped view; this replaces any click
        // listener already set on adContainView.
        adContainView.setOnClickListener(v -> {
            if (nativeAd != null) {
                nativeAd.onClicked(v);
            }
        });

        // For material code 1, the loop takes the id of the last MediaView seen before the first
        // ImageView and stops at that ImageView. For example, MediaView id 5, ImageView id 7,
        // ImageView id 9 gives media 5 and image 7; with neither present, both stay 0.
        if (getMaterialType() == 1) {
            int mediaViewId = 0;
            int imageViewId = 0;
            for (View view : imageCacheViews) {
                if (view instanceof MediaView) {
                    mediaViewId = view.getId();
                }
                if (view instanceof ImageView) {
                    imageViewId = view.getId();
                    break;
                }
            }

            // The container is passed as both view arguments, together with the two ids found
            // above.
            nativeAd.onExposed(adContainView, adContainView, mediaViewId, imageViewId);
        } else {
            // Materials other than code 1 pass 0 for both ids.
            nativeAd.onExposed(adContainView, adContainView, 0, 0);
        }
    }

    @Override
    public boolean isValid() {
        // Valid for under 20 minutes after loadAdTime: 1,199,999 ms after the load it is valid,
        // and at 1,200,000 ms it is not.
        return System.currentTimeMillis() - loadAdTime < MLUtils.nativeAdValidTime();
    }

    @Override
    public boolean isVerticalAd() {
        // An ad is vertical only when its video width is less than its height; a square video
        // counts as not vertical.
        return nativeAd.video_width < nativeAd.video_height;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }
}
