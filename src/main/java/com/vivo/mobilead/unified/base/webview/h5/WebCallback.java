/*
 * Callbacks through which H5AdWebView reports page finish, one-second ticks, download-click
 * results and load errors.
 */
package com.vivo.mobilead.unified.base.webview.h5;

import com.vivo.mobilead.model.constant.AdEventType;

/**
 * Desc : Html5 落地页 回调
 */
public interface WebCallback {

    void onPageFinished(String url);

    /**
     * 每秒tick一次
     */
    void onTick();

    void onDownloadAction(int ret, boolean isBottom, AdEventType clickEnum);

    void onLoadError();
}
