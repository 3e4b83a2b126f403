/*
 * Entry point for passing a status string to a download listener; the body is empty and the
 * listener is not called.
 */
package app.ads.download.listener;

import com.ptg.adsdk.lib.interf.PtgAppDownloadListener;

/** @noinspection ALL */
public final class AppDownloadHelper {
    public static void notifyStatus(PtgAppDownloadListener listener, String status) {
    }
}
