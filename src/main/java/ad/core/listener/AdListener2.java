/*
 * Declares the callbacks an ad request reports back through: load, request failure, click, close,
 * error, exposure and download-tips dialog events.
 */
package ad.core.listener;

import ad.core.AdData;

public interface AdListener2 {

    void onAdLoaded(AdData adData);
    void onAdRequestFailed();
    void onAdClick(AdData adData);
    void onAdClose(AdData adData);
    void onAdError(int errorCode, String message);
    void onAdExposed(AdData adData);
    void onDownloadTipsDialogDismiss();
    void onDownloadTipsDialogShow();
    void onStartDownload();
}
