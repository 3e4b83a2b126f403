/*
 * Adapts one mimo NativeAdData to YYNativeObj, using a YYVideoPlayer as its native view. Text and
 * image getters read the ad data directly. The video player is created lazily, and it is paused,
 * resumed and released through the shared nativeView. An ad counts as valid for twenty minutes
 * after loadAdTime. registerViewForInteraction hands the root view to the SDK and forwards the
 * SDK's show and click events to onAdExposed and onAdClick. For that call to work, XMFeed must
 * have set mNativeAd before it.
 */
package com.evveza.ad.newpartner.xiaomi.feed;

import android.content.Context;
import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.xiaomi.XMUtils;
import com.evveza.common.videoPlayer.YYVideoPlayer;

import java.util.List;

public class XMFeedObj extends YYNativeObj<NativeAdData, YYVideoPlayer> {
    /**
     * XMFeed sets this right after construction. registerViewForInteraction dereferences it.
     */
    public NativeAd mNativeAd;
    public XMFeedObj(NativeAdData nativeAd, YYAdSlot slot) {
        super(nativeAd, slot);
    }


    @Override
    public void destroy() {
        // Only the player is released here. The NativeAd is left untouched.
        if (nativeView != null)
            nativeView.releasePlayer();
    }

    @Override
    public void willShow() {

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
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public boolean isVerticalAd() {
        // The orientation and size are fixed: never vertical, with width and height reported as 0.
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
    public String buttonStr() {
        // Returns the raw SDK text, not XMUtils.buttonStr with its defaults, so it may be empty or
        // longer than four characters.
        return nativeAd.getButtonText();
    }
    @Override
    public List<String> getImageUrls() {
        return nativeAd.getImageList();
    }

    @Override
    public void pause() {
        // Only material 2, meaning the video styles 214 and 215 as set by XMFeed, has a player
        // worth pausing. Resume below uses the same check.
        if (getMaterialType() == 2){
            if (nativeView != null)
                nativeView.pause();
        }
    }

    @Override
    public void resume() {
        if (getMaterialType() == 2){
            if (nativeView != null)
                nativeView.resume();
        }
    }
    @Override
    public YYVideoPlayer getNativeView(Context context) {
        // The first call creates the player and sets its source to the video URL. Later calls
        // release the existing player and return the same instance without setting the source
        // again.
        if (nativeView != null){
            nativeView.releasePlayer();
        }else {
            nativeView = new YYVideoPlayer(context);
            /** 设置播放默认方式：自动播放还是点击播放 */
            nativeView.setAutoPlay(true)
                    .setLoadingImgStyle(0)
                    .setAutoPlay(false).setDataSource(nativeAd.getVideoUrl());
        }

        return nativeView;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public boolean isValid() {
        // The comparison is strict. An ad loaded at time t is valid at t+19 min, but not at
        // t+1,200,000 ms.
        return System.currentTimeMillis() - loadAdTime < XMUtils.nativeAdValidTime();
    }

    @Override
    public void biddingSuccess(int defaultPrice) {
    }

    @Override
    public void biddingFail(int status, int winEcpm, String cp) {
    }

    @Override
    public void registerViewForInteraction(View rootView,
                                           View itemView, View iconImage,
                                           List<View> imgList, List<View> closeList,
                                           List<View> ignoreList, YYInteractionListener listener) {
        // The base registration runs first. After that, the SDK tracks rootView and reports show
        // and click events through the listener below.
        super.registerViewForInteraction(rootView,itemView, iconImage, imgList, closeList, ignoreList, listener);
        final NativeAd.NativeAdInteractionListener interactionListener = new NativeAd.NativeAdInteractionListener() {
            @Override
            public void onAdShow() {
                XMFeedObj.this.onAdExposed();
            }

            @Override
            public void onAdClick() {
                XMFeedObj.this.onAdClick();
            }
        };
        mNativeAd.registerAdView(rootView, interactionListener);
    }
}
