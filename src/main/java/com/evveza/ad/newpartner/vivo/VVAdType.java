/*
 * Ad type codes compared against NativeResponse.getAdType; VVUtils.getBehavior checks
 * AD_APP_DOWNLOADER.
 */
package com.evveza.ad.newpartner.vivo;

public interface VVAdType {

    /**
     * 跳转到网页
     */
    int AD_WEBSITE = 1;
    /**
     * 下载应用程序
     */
    int AD_APP_DOWNLOADER = 2;
    /**
     * 不可知类型
     */
    int AD_RPK = 8;
    /**
     * 进入预约
     */
    int AD_APP_APPOINTMENT = 9;

}
