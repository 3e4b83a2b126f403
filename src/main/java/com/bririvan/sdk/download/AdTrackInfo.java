package com.bririvan.sdk.download;


/**
 * Progress of an app download started from an ad (start, progress, done, install). Every step has
 * an empty default; a listener overrides what it shows or reports.
 */
public abstract class AdTrackInfo {

    public void onDownloadStart() {
    }

    public void onProgress(int progress) {
    }

    public void onDownloadSuccess() {
        onDownloadComplete();
    }

    public void onDownloadComplete() {
    }

    public void onDownloadFailed() {
    }

    public void onInstallStart() {
    }

    public void onInstallComplete() {
        onInstalled();
    }

    public void onInstalled() {
    }
}
