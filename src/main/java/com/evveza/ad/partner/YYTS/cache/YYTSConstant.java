/*
 * Shared constants for book placements: view and request tags, record file names, the default
 * cache days, source codes and UI type codes.
 */
package com.evveza.ad.partner.YYTS.cache;

public interface YYTSConstant {
    String Chapter_Tag = "read_chapter";
    String Screen_Tag = "read_screen";
    String Banner_Tag = "read_banner";


    String REQUEST_TAG_READ_CHAPTER_END = "read_chapter_book";
    String REQUEST_TAG_READ_SCREEN = "read_screen_book";
    String REQUEST_TAG_READ_BANNER = "read_banner_book";


    int DEFAULT_CACHE_DAY = 3;
    /**
     * 1000*60*60*24 = 86,400,000 is computed in int, which it fits, and is then widened to long.
     */
    long DAY_MILLISECONDS = 1000 *60 *60 *24;
    String READ_SCREEN_AD_EXPOSURE_FILE_NAME = "ad_sc_ex.record";//阅读页广告 曝光数据
    String YYTS_CONFIG_FILE_NAME = "yytsc.record";


    String READ_SCREEN_RECOMMEDN_FILE_NAME = "rsr.record";

    String READ_SCREEN_MANUAL_FILE_NAME = "rsm.record";

    String READ_CHAPTER_END_MANUAL_FILE_NAME = "rcem.record";

    String READ_CHAPTER_END_RECOMMEDN_FILE_NAME = "rcer.record";

    String READ_BANNER_MANUAL_FILE_NAME = "rbm.record";
    String READ_BANNER_RECOMMEDN_FILE_NAME = "rbr.record";


    /**
     * exposureBook in TSBookReadScreenCache compares its type against MANUAL and treats any other
     * value as a recommend exposure.
     */
    int YYTS_BOOK_TYPE_RECOMMEND = 2; //随机书籍
    int YYTS_BOOK_TYPE_MANUAL = 1; //后台配置的书籍

    int YYTS_NO_CONFIG = -1;



    int BOOK_UI_TYPE_SINGLE = 1;
    int BOOK_UI_TYPE_THREE = 2;

    int BOOK_UI_TYPE_GRID_NEED_ZERO = -2;
    int BOOK_UI_TYPE_NODE = -1;


    int BI_UITYPE_SINGLE = 1;
    int BI_UITYPE_LIST = 2;
    int BI_UITYPE_GRID = 3;

    int BOOK_CHAPTER_END_UI_LIST = 1;
    int BOOK_CHAPTER_END_UI_GRID = 2;
}
