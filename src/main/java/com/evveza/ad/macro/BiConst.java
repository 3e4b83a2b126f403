/*
 * String codes for analytics events, reader ad dialog tags and an in-app link, shared as implicit
 * public static final fields; most event codes are three dash-separated numbers, grouped by the
 * first two.
 */
package com.evveza.ad.macro;

public interface BiConst {
    /**
     * A custom-scheme URI rather than an event code.
     */
    String PROTOCOL_BOOKSTORE_BOOK_READ = "evveza://bookStore/bookRead";
    // 弹窗类型
    String AD_DIALOG_TAG_OPEN = "reader_open";
    /**
     * Each dialog tag is "reader_" followed by the dialog kind.
     */
    String AD_DIALOG_TAG_CHAPTER = "reader_chapter";
    String AD_DIALOG_TAG_SCREEN = "reader_screen";
    String AD_DIALOG_TAG_BANNER = "reader_banner";
    // 事件
    String BI_ACTION_SHOW = "show";
    /**
     * Plain action names, unlike the numbered codes below.
     */
    String BI_ACTION_CLICK = "click";

    String BI_BOOK_READ_PAGE_SCREEN = "12-16-1";

    /**
     * Six consecutive codes, 12-28-5 through 12-28-10.
     */
    String BI_BOOK_READ_TUISHU_SCREEN_ROOT = "12-28-5";
    String BI_BOOK_READ_TUISHU_CHAPTER_ROOT = "12-28-6";
    String BI_BOOK_READ_TUISHU_ADDSHELF = "12-28-7";
    String BI_BOOK_READ_TUISHU_SCREEN = "12-28-8";
    String BI_BOOK_READ_TUISHU_BANNER = "12-28-9";
    String BI_BOOK_READ_TUISHU_CHAPTER_END = "12-28-10";

    // 获取加速激励
    String BI_AD_REWARD_VIDEO_SUCCESS = "4-2-1";

    // 退出弹窗
    String BI_EXIT_APP_DIALOG = "30-3-1";
    // 退出弹窗-确认
    String BI_EXIT_APP_DIALOG_CONFIRM = "30-3-2";
    // 退出弹窗-取消
    String BI_EXIT_APP_DIALOG_CANCEL = "30-3-3";

    //屏隐界面VIP按钮
    String BI_READER_SCREEN_REROVE_DIALOG = "12-23-3";//屏幕展示
    /**
     * The 12-23 group uses 3, 4, 6 and 8, and its declaration order differs from numeric order.
     */
    String BI_READER_SCREEN_REMOVE_OPEN_VIP_DIALOG = "12-23-6";//开通VIP
    String BI_READER_PAGEOPEN_REROVE_DIALOG = "12-23-4";//开屏
    String BI_READER_OPEN_REMOVE_OPEN_VIP_DIALOG = "12-23-8";//开通VIP

    //屏幕弹框
    String BI_READER_SCREEN_REMOVE_AD_DILOAG = "12-3-1";// 屏幕对话框
    /**
     * Across this file the 12-3 codes cover 1 to 8 and 13 to 25 with no repeats, so 9 to 12 are
     * the numbers not taken in that group.
     */
    String BI_READER_SCREEN_REMOVE_AD_VIP = "12-3-2";//弹框屏隐界面VIP按钮:
    String BI_READER_SCREEN_REMOVE_AD_REWARD = "12-3-3";//弹框屏隐界面无广告V礼包按钮(存在):
    String BI_READER_SCREEN_REMOVE_AD_EXC_VIP = "12-3-4";//"弹框屏隐界面专享VIP(不存在)",
    String BI_READER_SCREEN_REMOVE_AD_UNINS = "12-3-13";//弹框屏隐界面未安装应用:
    //章节VIP按钮
    String BI_READER_BANNER_REMOVE_AD_DILOAG = "12-3-5";//"弹框banner隐界面",
    /**
     * Banner codes use 5 to 8 plus 14, mirroring the screen codes at 1 to 4 plus 13.
     */
    String BI_READER_BANNER_REMOVE_AD_VIP = "12-3-6";//"弹框banner屏隐界面VIP按钮",
    String BI_READER_BANNER_REMOVE_AD_REWARD = "12-3-7";//"弹框banner屏隐界面VIP按钮V礼包按钮(存在",
    String BI_READER_BANNER_REMOVE_AD_EXC_VIP = "12-3-8";//"弹框banner屏隐界面专享VIP(不存在)",
    String BI_READER_BANNER_REMOVE_AD_UNINS = "12-3-14";//弹框banner屏隐界面未安装应用:
    //章末VIP按钮
    String BI_READER_CHAPTER_REMOVE_AD_DILOAG = "12-3-17";//"弹框章末隐界面",
    String BI_READER_CHAPTER_REMOVE_AD_VIP = "12-3-18";//"弹框章末屏隐界面VIP按钮",
    String BI_READER_CHAPTER_REMOVE_AD_REWARD = "12-3-19";//"弹框章末屏隐界面VIP按钮V礼包按钮(存在",
    String BI_READER_CHAPTER_REMOVE_AD_EXC_VIP = "12-3-20";//"弹框章末屏隐界面专享VIP(不存在)",
    String BI_READER_CHAPTER_REMOVE_AD_UNINS = "12-3-21";//弹框章末屏隐界面未安装应用:
    //开屏VIP按钮
    String BI_READER_OPEN_REMOVE_AD_COVER = "12-27-1";//弹框开屏隐界面
    /**
     * The 12-27 group runs 1 to 5 in order.
     */
    String BI_READER_OPEN_REMOVE_COVER_AD_VIP = "12-27-2";//弹框开屏隐界面VIP按钮
    String BI_READER_OPEN_REMOVE_COVER_AD_REWARD = "12-27-3";//弹框开屏隐界面VIP按钮V礼包按钮(存在)
    String BI_READER_OPEN_REMOVE_COVER_AD_EXC_VIP = "12-27-4";//弹框开屏隐界面专享VIP(不存在)
    String BI_READER_OPEN_REMOVE_COVER_AD_UNINS = "12-27-5";//弹框开屏隐界面未安装应用

    /**
     * The 46-1 group holds only a show code and a click code.
     */
    String BI_AD_SPLASH_EYE_SHOW = "46-1-1";//闪屏眼睛广告展示
    String BI_AD_SPLASH_EYE_CLICK = "46-1-2";//闪屏眼睛广告点击


    //章末基础统计
    String BI_READER_SCREEN_DEFAULT_REWARD_BUTTON = "12-3-22";//章末点击福利
    /**
     * These continue the chapter-end run from 12-3-22 up to 12-3-25.
     */
    String BI_READER_SCREEN_DEFAULT_REWARD_SHOW = "12-3-23";//视频广告奖励展示
    String BI_READER_SCREEN_DEFAULT_REWARD_COMPLETE = "12-3-24";//视频广告完成
    String BI_READER_SCREEN_LIN_BUY_VIP_OPEN_DIALOG ="12-3-25";//开通vip链接弹窗

    //loop点VIP
    String BI_READER_SCREEN_FIRST_BUY_VIP = "12-3-15";//首次购买
    /**
     * With 12-3-15, this pair sits numerically between the banner and chapter-end blocks.
     */
    String BI_READER_SCREEN_NOT_FIRST_BUY_VIP = "12-3-16";//不是首次购买

}
