package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Waiting dialog while a download (e.g. the offline voice package) runs.
 */
public class DownloadDialog extends Dialog {

    public DownloadDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
