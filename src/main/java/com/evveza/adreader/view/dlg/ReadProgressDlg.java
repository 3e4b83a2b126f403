/*
 * Loading dialog for the reading screen, with a spinner image that follows the night-mode reading
 * setting. Calls to hide() do not hide the window directly: they post a message to the dialog's
 * handler, which dismisses it later on that handler's thread, and only if an owner activity
 * exists, is not finishing, and the dialog is showing. show() opens the window without focus,
 * applies full-screen immersive flags, and then makes the window focusable again.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.AppDataDb;
import com.evveza.adreader.util.image.ImageLoadUtil;

public class ReadProgressDlg extends Dialog {
    private final int msgClearDismiss = 236;
    private final int msgShow = 237;
    private final int msgHide = 238;
    private String message;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == msgShow) {
                if (getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
                    // Reloads the spinner on each show, so a night-mode change made since
                    // construction is picked up.
                    loadLoadingImage();
                    ((TextView) findViewById(R.id.tost)).setText(message);
                    show();
                }
            } else if (msg.what == msgHide) {
                // Ignored when the dialog is not showing or the owner activity is missing or
                // finishing, so a late hide() never dismisses a dead window.
                if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && isShowing()) {
                    dismiss();
                }
            }
        }
    };
    private Context context;
    private ImageView loadingView;

    public ReadProgressDlg(Context context) {
        super(context, R.style.process_dialog);

        this.context = context;

        setContentView(R.layout.progress_dlg_new);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        loadingView = findViewById(R.id.loading);


        loadLoadingImage();

        // On any dismissal, queued messages with the msgClearDismiss code are dropped.
        setOnDismissListener(di -> {
            removePendingHide(di);
        });
    }

    /**
     * A null settings object falls back to the day image. Any exception is printed and swallowed,
     * so the view keeps whatever image it already had.
     */
    private void loadLoadingImage() {
        try {
            ReadSettingInfo readSettingInfo = AppDataDb.getReadSettingInfo();
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                    ImageLoadUtil.loadImage(context, R.drawable.read_page_loading_night, loadingView);
            } else {
                    ImageLoadUtil.loadImage(context, R.drawable.read_page_loading, loadingView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setImmersiveMode(View decorView) {
        // 19 is the first API level with SYSTEM_UI_FLAG_IMMERSIVE_STICKY; older devices keep the
        // normal system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void removePendingHide(DialogInterface di) {
        handler.removeMessages(msgClearDismiss);
    }

    @Override
    public void hide() {
        // Dismissal is deferred to the handler, so it runs after the current message finishes
        // rather than inside this call.
        handler.sendEmptyMessage(msgHide);
    }

    @Override
    public void show() {
        try {
            // The window is added while non-focusable, and the immersive flags are set on its
            // decor view. The flag is then cleared so the dialog can take focus and key events
            // such as back, which setCancelable(true) relies on.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            setImmersiveMode(getWindow().getDecorView());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
