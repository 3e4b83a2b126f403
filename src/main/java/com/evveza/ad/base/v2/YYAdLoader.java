package com.evveza.ad.base.v2;

import android.content.Context;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.fullscreen.YYFullScreenLoadListener;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;
import com.evveza.ad.base.v2.response.reward.YYRewardLoadListener;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;
import com.evveza.ad.base.v2.response.template.YYTemplateLoadListener;

/**
 * 广告加载接口，调用这里的方法加载各种广告
 *
 */
public interface YYAdLoader {

    /**
     * 加载开屏广告
     * */
    void loadSplashAd(Context context, YYAdSlot nativeSlot, YYSplashLoadListener splashAdLoadListener);

    /**
     * 加载插屏广告
     * */
    void loadInsertAd(Context context, YYAdSlot nativeSlot, YYInsertLoadListener insertAdLoadListener);

    /**
     * 加载激励广告
     * */
    void loadRewardAd(Context context, YYAdSlot nativeSlot, YYRewardLoadListener rewardAdLoadListener);

    /**
     * 加载全屏广告
     * */
    void loadFullScreenAd(Context context, YYAdSlot nativeSlot, YYFullScreenLoadListener fullScreenAdLoadListener);

    /**
     * 请求模板Banner广告
     * */
    void loadTemplateBannerAd(Context context, YYAdSlot nativeSlot, YYTemplateLoadListener templateAdLoadListener);

    /**
     * 请求模板Feed广告
     * */
    void loadTemplateFeedAd(Context context, YYAdSlot nativeSlot, YYTemplateLoadListener templateAdLoadListener);

    /**
     * 请求模板Draw广告
     * */
    void loadTemplateDrawAd(Context context, YYAdSlot nativeSlot, YYTemplateLoadListener templateAdLoadListener);

    /**
     * 请求渲染Banner广告
     * */
    void loadNativeBannerAd(Context context, YYAdSlot nativeSlot, YYNativeLoadListener nativeAdLoadListener);

    /**
     * 请求渲染Insert广告
     * */
    void loadNativeInsertAd(Context context, YYAdSlot nativeSlot, YYNativeLoadListener nativeAdLoadListener);

    /**
     * 请求渲染Live广告
     * */
    void loadNativeLiveAd(Context context, YYAdSlot nativeSlot, YYNativeLoadListener nativeAdLoadListener);

    /**
     * 请求渲染Draw广告
     * */
    void loadNativeDrawAd(Context context, YYAdSlot nativeSlot, YYNativeLoadListener nativeAdLoadListener);

    /**
     * 请求渲染Feed广告
     * */
    void loadNativeFeedAd(Context context, YYAdSlot nativeSlot, YYNativeLoadListener nativeAdLoadListener);

    /**
     * 请求渲染Patch广告
     * */
    void loadNativePatchAd(Context context, YYAdSlot nativeSlot, YYNativeLoadListener nativeAdLoadListener);

    /**
     * 请求渲染Portrait广告
     * */
    void loadNativePortraitAd(Context context, YYAdSlot nativeSlot, YYNativeLoadListener nativeAdLoadListener);
}
