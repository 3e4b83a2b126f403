package com.bririvan.sdk.listener;


/**
 * Result of a channel ad's own request (BaseAd.requestAd).
 */
public interface AdLoadListener {
    void onLoadSuccess();

    default void onLoaded() {
        onLoadSuccess();
    }

    void onFailed(int code, String msg);
}
