/*
 * Adapts one vivo NativeResponse to the shared native-ad object. Title, description, icon and
 * image getters read straight from the response, bidding outcomes are reported back to it, and
 * registerViewForInteraction binds the caller's views to it. Every method that touches nativeAd
 * assumes setNativeAd has already run, as VVFeed does before handing the object out. Size, app
 * info, native view and lifecycle hooks return fixed values or do nothing.
 */
package com.evveza.ad.newpartner.vivo.feed;

import android.content.Context;
import android.view.View;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.vivo.VVUtils;

import java.util.List;

public class VVFeedObj extends YYNativeObj<NativeResponse, View> {

    public VVFeedObj(NativeResponse nativeAd, YYAdSlot config) {
        super(nativeAd, config);
    }

    @Override
    public void biddingFail(int winEcpm, int lossEcpm, String adnId) {
        // Maps lossEcpm 0 to SDK code 1 and lossEcpm 1 to SDK code 2, passing winEcpm through
        // unchanged. Any other lossEcpm sends no notification, and adnId is ignored.
        if (lossEcpm == 0) {
            nativeAd.sendLossNotification(1, winEcpm);
        } else if (lossEcpm == 1) {
            nativeAd.sendLossNotification(2, winEcpm);
        }
    }

    @Override
    public void biddingSuccess(int winEcpm) {
        // Reports the winning price to the SDK as given.
        nativeAd.sendWinNotification(winEcpm);
    }

    @Override
    public String buttonStr() {
        return VVUtils.buttonStr(nativeAd);
    }

    @Override
    public boolean isVerticalAd() {
        // Orientation and size are fixed: never vertical, and a width and height of 0.
        return false;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd.getImgUrl();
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
        // No app info is exposed for this response.
        return null;
    }

    @Override
    public void willShow() {

    }

    @Override
    public View getNativeView(Context context) {
        // Returns no view of its own; rendering relies on the caller's views registered below.
        return null;
    }

    @Override
    public void registerViewForInteraction(View adViewRoot, View mediaViewContainer, View adLogoView,
                                           List<View> clickViews, List<View> creativeViews, List<View> closeViews,
                                           YYInteractionListener listener) {
        // The base registration runs first, then the same views are bound to the SDK response.
        super.registerViewForInteraction(adViewRoot, mediaViewContainer, adLogoView, clickViews, creativeViews, closeViews,
                listener);
        // adViewRoot must be a VivoNativeAdContainer, or the cast throws.
        VivoNativeAdContainer nativeAdContainer = (VivoNativeAdContainer) adViewRoot;
        // 2: video material
        if (getMaterialType() == 2) {
            // For video material, mediaViewContainer must be a NativeVideoView. Playback starts
            // right after registration, and every media callback is left empty, so video events
            // are not forwarded anywhere.
            NativeVideoView videoControlView = (NativeVideoView) mediaViewContainer;
            nativeAd.registerView(nativeAdContainer, null, adLogoView, videoControlView);
            videoControlView.start();
            videoControlView.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoPlay() {

                }

                @Override
                public void onVideoCompletion() {

                }

                @Override
                public void onVideoError(VivoAdError error) {

                }

                @Override
                public void onVideoCached() {

                }
            });
        } else {
            // Non-video material registers without a video view, so mediaViewContainer is not used
            // on this path.
            nativeAd.registerView(nativeAdContainer, null, adLogoView);
        }
    }

    @Override
    public boolean isValid() {
        // Valid only while the milliseconds elapsed since loadAdTime stay strictly below
        // VVUtils.nativeAdValidTime(). An ad loaded at time t expires exactly at t plus that
        // limit.
        return System.currentTimeMillis() - loadAdTime < VVUtils.nativeAdValidTime();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * Destroy, pause and resume do nothing, so the response is not released here.
     */
    @Override
    public void destroy() {

    }
}
