/*
 * Adapts one UMNativeAD to the host's YYNativeObj contract. The text and image getters read
 * straight from the SDK ad. registerViewForInteraction binds the host-supplied container, and for
 * video material the video view, to the SDK. It also routes the SDK's exposure, click and
 * render-error events into the base class's reporting methods. Validity is delegated to the SDK
 * ad.
 */
package com.evveza.ad.newpartner.umeng.feed;

import android.content.Context;
import android.view.View;

import com.umeng.union.UMNativeAD;
import com.umeng.union.api.UMUnionApi;
import com.umeng.union.widget.UMNativeLayout;
import com.umeng.union.widget.UMVideoView;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The type arguments tie the base class to the SDK ad type and to a plain View as the rendered
 * view type.
 */
public class UMFeedObj extends YYNativeObj<UMNativeAD, View> {

    public UMFeedObj(UMNativeAD nativeAd, YYAdSlot adSlot) {
        super(nativeAd, adSlot);
    }

    // 广告描述
    @Override
    public String getDesc() {
        return nativeAd.getContent();
    }

    // icon
    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    // 图片列表
    @Override
    public List<String> getImageUrls() {
        // Always a one-element list holding whatever getImageUrl returns, so a size of one does
        // not prove that an image exists.
        List<String> list = new ArrayList<>();
        list.add(nativeAd.getImageUrl());
        return list;
    }

    // 标题
    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public View getNativeView(Context context) {
        return null;
    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int winEcpm, int adnId, String reason) {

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
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public void registerViewForInteraction(View adContainer, View downView, View clickView, List<View> clickViewList, List<View> closeViewList, List<View> creativeViewList, YYInteractionListener listener) {
        // Base class registration runs before the SDK binding and event hookup below.
        super.registerViewForInteraction(adContainer, downView, clickView, clickViewList, closeViewList, creativeViewList, listener);
        // Precondition: adContainer must be a UMNativeLayout, and a non-null downView must be a
        // UMVideoView, or these casts throw ClassCastException; both casts run even for non-video
        // ads.
        UMNativeLayout umNativeLayout = (UMNativeLayout) adContainer;
        UMVideoView umVideoView = (UMVideoView) downView;

        // Only material type 2 gets the video view bound, and autoplay is configured before the
        // binding; autoplay is on only when YYUtils reports the network type "wifi".
        if (getMaterialType() == 2) {
            //仅在wifi环境下自动播放
            nativeAd.setVideoAutoplay("wifi".equals(YYUtils.getNetworkType()));
            nativeAd.bindVideoView(umVideoView);
        }
        // clickViewList is the only view list handed to the SDK; closeViewList and
        // creativeViewList reach only the base class.
        nativeAd.bindView(adContainer.getContext(), umNativeLayout, clickViewList);
        // Each SDK event maps to one base-class report: exposure to onAdExposed, click to
        // onAdClick, and render error to onAdError with its code and message.
        nativeAd.setAdEventListener(new UMUnionApi.AdEventListener() {
            /*
             * 广告展示回调
             */
            @Override
            public void onExposed() {
                // 曝光上报
                onAdExposed();
            }

            /*
             * 广告点击回调
             */
            @Override
            public void onClicked(View view) {
                onAdClick();
            }

            /*
             * 广告渲染错误回调
             */
            @Override
            public void onError(int code, String message) {
                // 渲染错误上报 code, message
                onAdError(code, message);
            }
        });
    }

    @Override
    public boolean isValid() {
        // Delegates to the SDK ad, so expiry follows the SDK's own rules.
        return nativeAd.isValid();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void willShow() {

    }
}
