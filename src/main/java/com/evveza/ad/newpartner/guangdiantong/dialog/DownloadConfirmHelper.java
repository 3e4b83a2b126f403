package com.evveza.ad.newpartner.guangdiantong.dialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * The confirmation GDT asks for before a download ad fetches its apk: the app-info page (infoUrl)
 * in a dialog whose confirm or cancel goes back to the SDK's callback.
 */
public final class DownloadConfirmHelper {

    private DownloadConfirmHelper() {
    }

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = (activity, scenes, infoUrl, callBack) -> {
        if (activity == null || activity.isFinishing()) {
            if (callBack != null) {
                callBack.onCancel();
            }
            return;
        }
        new DownloadApkConfirmDialogWebView(activity, infoUrl, callBack).show();
    };
}
