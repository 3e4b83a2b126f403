/*
 * A short-lived message dialog that closes itself: the constructor queues a delayed message on
 * dismissHandler, and when it arrives the dialog is dismissed if it is still showing. showToast
 * builds the dialog, sets the text, makes it non-cancelable and shows it, so only the timer closes
 * it. In night mode the root layout gets a dark background.
 */
package app.reader.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.fast.R;

import app.reader.welfare.readaward.ReadSettingManager;

/**
 * This class creates a custom the layout dialog for toasting.
 */
public class ToastDialog extends Dialog {
    public TextView messageView;
    public RelativeLayout rootLayout;

    @SuppressLint("HandlerLeak")
    public Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public ToastDialog(Context context, Long durationTime) {
        super(context, R.style.dialog);

        setContentView(R.layout.module_view_toast);
        messageView = findViewById(com.evveza.ad.R.id.module_view_toast_message);
        rootLayout = findViewById(com.evveza.ad.R.id.module_view_toast_root);
        setCanceledOnTouchOutside(false);
        // The timer starts at construction, not at show. durationTime must not be null, because
        // unboxing it would throw. A value of 2000 closes the dialog after 2000 ms, while 0 or a
        // negative value falls back to 600 ms.
        if (durationTime > 0) {
            dismissHandler.sendEmptyMessageDelayed(0, durationTime);
        } else {
            dismissHandler.sendEmptyMessageDelayed(0, 600);
        }

        applyNightBackground();
    }

    private void applyNightBackground() {
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettingInfo();
        if (info == null) {
            return;
        }
        if (!info.isNight()) {
            return;
        }
        // Only night mode changes the background; in day mode the layout's own background stays.
        rootLayout.setBackgroundResource(R.drawable.dlg_bg_shadow_night_10);
    }

    public static ToastDialog showToast(Context context, String message, Long durationTime) {
        ToastDialog dialog = new ToastDialog(context, durationTime);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
