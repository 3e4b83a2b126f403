package com.evveza.common.download;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.service.download.apk.DownloadService;

/**
 * Starts the download of an ad's apk in the app's download service, which shows its progress and
 * installs the file when done. The id tells the caller's downloads apart.
 */
public final class DownService {

    private DownService() {
    }

    public static void invoke(Context context, String url, String name, int id) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        DownloadService.startDownload(context.getApplicationContext(), url, name);
    }
}
