package com.bririvan.sdk.ads.code;

/**
 * 广告模板ID
 */
public interface AdTemplateId {

    /**
     * 激励视频-竖版
     */
    int REWARD_VIDEO_PORT = 10002;

    /**
     * 信息流
     */
    int FEED = 20005;

    /**
     * 插屏
     */
    int INTERSTITIAL = 50001;

    /**
     * 启屏
     */
    int SPLASH = 60002;

    /**
     * 激励视频-横版
     */
    int REWARD_VIDEO_LAND = 70001;
}
