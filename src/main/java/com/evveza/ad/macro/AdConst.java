/*
 * Shared constants for the ad module, covering dialog switches, ad sizes and styles, content
 * modes, deep-link results, reward video kinds and screen modes; as interface fields they are all
 * implicitly public, static and final.
 */
package com.evveza.ad.macro;

public interface AdConst {
    // 请求开关弹窗
    int AD_DIALOG_SHOW = 1;
    int AD_DIALOG_HIDE = 2;
    int USE_POOL = 1;
    int NORMAL_AD_SIZE = 1;
    int BIG_PIC_AD_SIZE = 2;
    /**
     * 60 * 60 * 1000 = 3,600,000 milliseconds, computed in int and widened to long.
     */
    long ONE_HOUR = 60 * 60 * 1000;
    int AD_CODE_VIEW_SIZE_ERROR = -1;
    float BIG_PIC_AD_SCALE = 0.56f;
    String READ_SCREEN_CLICK = "screen_click.record";

    int AD_CONTENT_MULTILEVEL = 1;
    int AD_CONTENT_NONE = 2;
    int AD_CONTENT_BIDDING = 3;
    int AD_SCREEN_GIF = 1;
    int AD_SCREEN_NORMAL = 2;
    String AD_STYLE_IMAGE = "image";
    String AD_STYLE_VIDEO = "video";
    String AD_STYLE_BD_SPLASH = "splash";
    String AD_STYLE_BD_PORTRAIT = "mixed";
    String AD_STYLE_BANNER_FULL_IMAGE = "203image";//开屏广告特殊类型
    String AD_STYLE_AD_SPLASH = "adSplash";
    String FEED_FIT_SPLASH = "splashCompatibleStream";
    String INSERT_TYPE = "incenVideoChapter";
    String AD_TYPE_LIVE = "live";
    String AD_TYPE_OTHER = "other";
    String APP_SLOGAN = "阅友小说";
    String LIVE_COUPON = "1";
    String LISTEN_CONTROL_REWARD_VIDEO_PLAY = "rewardplay";
    String LISTEN_CONTROL_REWARD_VIDEO_CLOSE = "rewardclose";
    String AD_PENDANT_TYPE = "1";

    // 深度链接标识
    int DEEP_LINK_NOT = 1;
    /**
     * Deep-link results run 1 for none, 2 for success and 3 for failure.
     */
    int DEEP_LINK_SUCCESS = 2;
    int DEEP_LINK_FAIL = 3;
    //优先级排序统一
    int DEFAULT_PRIORITY_CODE = 10000;

    //正常观看的激励视频广告
    int NORMAL_REWARD_VIDEO = 0;
    /**
     * Derived from NORMAL_REWARD_VIDEO, so it is 1.
     */
    int DEFAULT_REWARD_VIDEO = NORMAL_REWARD_VIDEO + 1;

    // API激励视频广告类型，图片或视频
    int API_AD_TYPE_IMG = 1;
    int API_AD_TYPE_VIDEO = 2;

    String TOUTIAO_APP_KEY = "5286118";

    // 半屏
    int HALF_SCREEN = 1;
    // 全屏
    int FULL_SCREEN = 2;
}
