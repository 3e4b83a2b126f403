package com.evveza.adreader.logic.http;

import com.evveza.common.YYLog;

/**
 * Debug log of the ad SDK's HTTP calls: one line per call with its tag, action, address, method,
 * headers and body.
 */
public final class HttpLogManager {

    private static final String TAG = "HttpLog";
    private static final HttpLogManager INSTANCE = new HttpLogManager();

    private HttpLogManager() {
    }

    public static HttpLogManager getInstance() {
        return INSTANCE;
    }

    public void addLog(String tag, String action, String url, String method, String header, String body) {
        YYLog.logD(TAG, tag + " " + action + " " + method + " " + url + " headers=" + header + " body=" + body);
    }
}
