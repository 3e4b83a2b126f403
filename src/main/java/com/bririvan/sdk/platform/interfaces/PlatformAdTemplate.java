package com.bririvan.sdk.platform.interfaces;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;

/**
 * 功能描述：广告相关抽象接口定义
 */
public interface PlatformAdTemplate {
    /**
     * 功能描述：初始化函数
     *
     * @param context  上下文
     * @param dmConfig 配置信息
     */
    void init(Context context, DMConfig dmConfig);

    /**
     * 功能描述：判断广告是否初始化成功
     *
     * @return 是否初始化成功
     */
    boolean isInitSuccess();

    /**
     * 功能描述：加载信息流广告
     *
     * @param activity 调用担当者
     * @param config   广告请求参数
     * @param listener 广告监听器
     */
    void loadFeedAdTemplate(Context activity, DMAdConfig config, DMLoadTemplateAdListener listener);

    /**
     * 功能描述：加载插全屏广告广告
     *
     * @param activity 调用担当者
     * @param config   广告配置参数
     * @param listener 广告监听器
     */
    void loadInteractionAdTemplate(Context activity, DMAdConfig config, DMLoadTemplateAdListener listener);

    /**
     * 功能描述：加载激励视频广告
     *
     * @param activity 调用担当者
     * @param config   广告配置参数
     * @param listener 广告监听器
     */
    void loadRewardVideoAdTemplate(Context activity, DMAdConfig config, DMRewardAdListener listener);

    /**
     * 功能描述：加载Splash广告
     *
     * @param activity 调用担当者
     * @param config   广告配置参数
     * @param listener 广告监听器
     */
    void loadSplashAdTemplate(Context activity, DMAdConfig config, DMSplashAdListener listener);

    /**
     * 功能描述：加载信息流原生广告
     *
     * @param activity 调用担当者
     * @param config   广告请求参数
     * @param listener 广告监听器
     */
    void loadFeedNativeAd(Context activity, DMAdConfig config, DMLoadNativeAdListener listener);
}
