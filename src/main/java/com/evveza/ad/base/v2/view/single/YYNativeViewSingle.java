/*
 * Adds one-listener interaction registration and an ad style, which the group compares to detect
 * live ads.
 */
package com.evveza.ad.base.v2.view.single;

import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.view.YYNativeView;

public interface YYNativeViewSingle extends YYNativeView {

    /**
     * 注册互动view
     * @param nativeAdViewInteractionListener 事件监听
     */
    void registerViewForInteraction(YYInteractionListener nativeAdViewInteractionListener);

    /**
     * view style
     */
    int getAdStyle();

}
