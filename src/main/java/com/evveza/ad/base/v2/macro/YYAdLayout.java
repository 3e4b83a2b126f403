/*
 * Integer layout codes spaced by page area: splash in the 100s, bookshelf in the 200s, banners at
 * 230 and in the 300s, screen inserts from 400 to 408, then chapter end, welfare, sign-in and read
 * page at 500 to 800.
 */
package com.evveza.ad.base.v2.macro;

public interface YYAdLayout {
    int NONE = 0;
    int SPLASH = 100;
    int NATIVE_FEED_SPLASH = 101;
    int BANNER = 230;
    int BOOK_SHELF_SUDOKU = 200; // 书架九宫格
    int BOOK_SHELF_LIST = 201; // 书架畅销榜
    int BOOK_SHELF_ICON = 202; // 书架自由icon
    int BANNER_203 = 301;
    int DUAL_BANNER = 302;
    int CHAPTER_END_NORMAL = 500; // 章末广告
    int WELFARE_FLOATING_ICON = 600; // 福利广告
    int WELFARE_SIGN_IN = 700; // 签到广告
    int READ_PAGE_OPEN = 800; // 阅读页中央

    /**
     * The screen insert codes run consecutively from 400 to 408, so any new insert layout needs a
     * value outside this block.
     */
    int SCREEN_NORMAL_SMALL = 400; // 通投小图
    int SCREEN_NORMAL_BIG = 401; // 通投大图
    int SCREEN_HIGH_LIGHT_SMALL = 402; // 纯度小图
    int SCREEN_HIGH_LIGHT_BIG = 403; // 纯度大图
    int SCREEN_DUAL_ACROSS = 404; // 双插屏
    int SCREEN_DUAL_VERTICAL = 405; // 双插屏
    int SCREEN_MIXTURE_ACROSS = 406; // 混插
    int SCREEN_LIVE = 407; // 直播流插屏
    int SCREEN_SPLASH = 408;
}
