/*
 * Ad format codes: full-page formats at 10 to 12, template variants at 13 to 16, and native
 * variants from 60 to 67 grouped by placement. Where a template format has a native counterpart,
 * the codes differ, for example TEMPLATE_FEED is 15 and NATIVE_FEED is 63, so the two must be
 * checked separately.
 */
package com.evveza.ad.base.v2.macro;

public interface YYAdStyle {
    int NONE = 0;
    int SPLASH = 10;
    int REWARD = 11;
    int FULL_SCREEN = 12;
    // ================== 插页 =====================
    int TEMPLATE_INSERT = 13;
    int NATIVE_INSERT = 61;
    // ================== 流页 =====================
    int TEMPLATE_DRAW = 14;
    int NATIVE_DRAW = 62;
    // ===================== 信息流 =====================
    int TEMPLATE_FEED = 15;
    int NATIVE_FEED = 63;
    // ===================== 横幅 =====================
    int TEMPLATE_BANNER = 16;
    int NATIVE_BANNER_203 = 65;
    int NATIVE_BANNER = 67;
    // ===================== 贴片 =====================
    int NATIVE_PATCH = 60;
    // ===================== 直播 =====================
    int NATIVE_LIVE = 64;
    // ===================== 开屏 =====================
    int NATIVE_PORTRAIT = 66;
}
