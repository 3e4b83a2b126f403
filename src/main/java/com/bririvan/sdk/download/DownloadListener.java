package com.bririvan.sdk.download;


/**
 * Download progress as the reward page shows it; a finished download is onDownloadFinished.
 */
public abstract class DownloadListener extends AdTrackInfo {

    @Override
    public void onDownloadComplete() {
        onDownloadFinished();
    }

    public void onDownloadFinished() {
    }
}
