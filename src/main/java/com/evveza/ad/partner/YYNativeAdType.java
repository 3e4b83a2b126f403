/*
 * Integer codes for native ad display styles; NativeFeedAd maps a response ad type of 2 to VIDEO
 * and every other value to IMAGE.
 */
package com.evveza.ad.partner;

public interface YYNativeAdType {

    /**
     * 未知（无法匹配的缺省显示样式）
     */
    public static final int UNKNOWN = 0;

    /**
     * 图文
     */
    public static final int IMAGE = 1;

    /**
     * 文图(视频)
     */
    public static final int VIDEO = 2;

    /**
     * 开屏广告
     */
    public static final int SPLASH = 3;

    /**
     * 百度闪屏模板
     */
    public static final int BD_SPLASH = 4;

    public static final int BANNER_IMAGE = 5;
    public static final int BANNER_VIDEO = 6;
    /**
     * 203比例
     */
    public static final int BANNER_IMAGE_203 = 7;

    public static final int IMAGE_ICON = 8;
}
