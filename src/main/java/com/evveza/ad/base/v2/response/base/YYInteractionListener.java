/*
 * Callbacks for one shown ad's user events: errors with a code and message, click, exposure,
 * close, and download-dialog and download-start events.
 */
package com.evveza.ad.base.v2.response.base;

public interface YYInteractionListener {

    void onAdError(int code, String msg);

    /**
     * 广告被点击了时
     */
    void onAdClick();

    void onDownloadTipsDialogShow();
    void onStartDownload();
    void onDownloadTipsDialogDismiss();


    /**
     * 广告展示时
     */
    void onAdExposed();


    /**
     * 广告被关闭时
     */
    void onAdClose();


}
