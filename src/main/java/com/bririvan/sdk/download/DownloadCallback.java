package com.bririvan.sdk.download;

import java.io.File;

public interface DownloadCallback {
    void onDownloadSuccess(File file);

    void onDownloadFailure(String error);
}
