package ad.render.api;

/**
 * Callbacks of an API ad drawn by the app's own views (insert, native, banner, reward, splash).
 * The listener types of each format add their own close and video callbacks.
 */
public interface AdListener2 {

    void onAdExposed();

    /**
     * A touch on a clickable view started; onAdClick follows once the click is handled.
     */
    void onAdClickStart();

    void onAdClick();

    void onAdError(int code, String message);

    void onStartDownload();

    void onDownloadProgress(int progress);

    void onDownloadComplete();

    void onDownloadTipsDialogShow();

    void onDownloadTipsDialogDismiss();
}
