/*
 * A cancelable loading dialog whose spinner image follows the reader's night setting. It does not
 * show or hide directly: scheduleShow and the overridden hide post messages to a handler, which
 * acts later on its looper. The handler acts only when an owner activity exists, is not finishing,
 * and the dialog's current showing state calls for the change. The image is reloaded just before
 * each show, so a night-mode switch made after construction is picked up.
 */
package app.reader.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.fast.R;

import app.reader.welfare.readaward.ReadSettingManager;
import app.reader.core.util.image.ImageLoader;

public class LoadingDialog extends Dialog {
    /**
     * Distinct message codes let removeMessages cancel one kind of pending request without
     * touching the others.
     */
    private final int MSG_REMOVE = 236;
    private final int MSG_SHOW = 237;
    private final int MSG_HIDE = 238;
    public ImageView loadingView;


    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW:
                    // The !isShowing check makes repeated scheduleShow calls harmless: the first
                    // one shows the dialog and later ones do nothing while it is up.
                    if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && !isShowing()) {
                        refreshLoading(LoadingDialog.this);
                        show();
                    }
                    break;
                case MSG_HIDE:
                    if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && isShowing()) {
                        dismiss();
                    }
                    break;
            }
        }
    };

    public LoadingDialog(Context context, int theme) {
        super(context, R.style.process_dialog);
        setContentView(R.layout.progress_dlg_new);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        loadingView = findViewById(R.id.loading);
        loadLoadingImage();

        // On dismissal any pending MSG_REMOVE messages are dropped from the handler queue.
        setOnDismissListener(this::onDismissCleanup);
    }

    private void onDismissCleanup(DialogInterface dialog) {
        handler.removeMessages(MSG_REMOVE);
    }

    public static void refreshLoading(LoadingDialog dialog) {
        dialog.loadLoadingImage();
    }

    /**
     * A null settings object falls back to the day image. Any exception is printed and swallowed,
     * so construction or showing goes on with whatever image the view already holds.
     */
    private void loadLoadingImage() {
        try {
            ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettingInfo();
            if (info != null && info.isNight()) {
                ImageLoader.loadResource(EvveZaApplication.getContext(), R.drawable.read_page_loading_night, loadingView);
            } else {
                ImageLoader.loadResource(EvveZaApplication.getContext(), R.drawable.page_loading, loadingView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Overridden to post MSG_HIDE, so a call ends in a dismiss on the handler's thread rather than
     * a plain hide.
     */
    @Override
    public void hide() {
        handler.sendEmptyMessage(MSG_HIDE);
    }

    public void scheduleShow() {
        handler.sendEmptyMessage(MSG_SHOW);
    }
}
