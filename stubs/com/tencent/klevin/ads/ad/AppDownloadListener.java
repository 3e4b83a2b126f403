// Stand-in for the Tencent Klevin ad SDK's AppDownloadListener.
package com.tencent.klevin.ads.ad;

public interface AppDownloadListener {
    void onIdle();

    void onDownloadStart(long value, String text, String text2);

    void onDownloadPaused(long value, long value2, String text, String text2);

    void onDownloadActive(long value, long value2, String text, String text2);

    void onDownloadFinished(long value, String text, String text2);

    void onInstalled(String text, String text2);

    void onDownloadFailed(long value, long value2, String text, String text2);
}
