package ad.sdk.api.core.view.event.listener;

/**
 * Download progress of an app ad's package.
 */
public interface DownloadListener {
    void onStartDownload();

    void onDownloadPaused();

    void onDownloadResumed();

    void onDownloadProgress(int percentage, long downloadedBytes);

    void onCompleted();

    void onError(int code, String message);
}
