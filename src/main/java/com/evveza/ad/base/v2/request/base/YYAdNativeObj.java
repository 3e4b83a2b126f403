/*
 * Forwarding loader: each load method passes its context, slot and listener unchanged to the
 * YYAdLoader installed by setAdLoader. Results reach the listener only through that delegate. It
 * adds no checks of its own, so setAdLoader must run before any load call, or the null controller
 * throws a NullPointerException. The delegate can be swapped at any time, and later calls go to
 * the new one.
 */
package com.evveza.ad.base.v2.request.base;

import android.content.Context;

import com.evveza.ad.base.v2.YYAdLoader;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.fullscreen.YYFullScreenLoadListener;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.reward.YYRewardLoadListener;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;
import com.evveza.ad.base.v2.response.template.YYTemplateLoadListener;

public class YYAdNativeObj implements YYAdNative {

    /**
     * Null until setAdLoader runs. It is protected so subclasses can use or replace the delegate
     * directly.
     */
    protected YYAdLoader controller;

    
    @Override
    public void loadSplashAd(Context activity, YYAdSlot adSlot, YYSplashLoadListener listener) {
        // Whether the call is synchronous, and which callbacks fire, depends entirely on the
        // delegate.
        controller.loadSplashAd(activity, adSlot, listener);
    }

    
    @Override
    public void loadRewardAd(Context activity, YYAdSlot adSlot, YYRewardLoadListener listener) {
        controller.loadRewardAd(activity, adSlot, listener);
    }

    
    @Override
    public void loadFullScreenAd(Context activity, YYAdSlot adSlot, YYFullScreenLoadListener listener) {
        controller.loadFullScreenAd(activity, adSlot, listener);
    }

    
    @Override
    public void loadInsertAd(Context activity, YYAdSlot adSlot, YYInsertLoadListener listener) {
        controller.loadInsertAd(activity, adSlot, listener);
    }

    
    @Override
    public void loadTemplateFeedAd(Context activity, YYAdSlot adSlot, YYTemplateLoadListener listener) {
        controller.loadTemplateFeedAd(activity, adSlot, listener);
    }

    
    @Override
    public void loadTemplateBannerAd(Context activity, YYAdSlot adSlot, YYTemplateLoadListener listener) {
        controller.loadTemplateBannerAd(activity, adSlot, listener);
    }

    
    @Override
    public void loadTemplateDrawAd(Context activity, YYAdSlot adSlot, YYTemplateLoadListener listener) {
        controller.loadTemplateDrawAd(activity, adSlot, listener);
    }

    
    @Override
    public void loadNativeFeedAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {
        controller.loadNativeFeedAd(activity, adSlot, listener);
    }

    
    @Override
    public void loadNativeBannerAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {
        controller.loadNativeBannerAd(activity, adSlot, listener);
    }

    
    @Override
    public void loadNativeInsertAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {
        controller.loadNativeInsertAd(activity, adSlot, listener);
    }

    
    @Override
    public void loadNativeLiveAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {
        controller.loadNativeLiveAd(activity, adSlot, listener);
    }

    @Override
    public void loadNativeDrawAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {
        controller.loadNativeDrawAd(activity, adSlot, listener);
    }

    
    @Override
    public void loadNativePortraitAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {
        controller.loadNativePortraitAd(activity, adSlot, listener);
    }

    @Override
    public void loadNativePatchAd(Context activity, YYAdSlot adSlot, YYNativeLoadListener listener) {
        controller.loadNativePatchAd(activity, adSlot, listener);
    }

    
    @Override
    public void setAdLoader(YYAdLoader adLoader) {
        // Replaces any earlier delegate without notice. Passing null brings back the
        // NullPointerException on the next load call.
        this.controller = adLoader;
    }
}
