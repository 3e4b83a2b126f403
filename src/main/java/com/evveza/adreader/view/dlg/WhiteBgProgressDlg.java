/*
 * Full-screen loading dialog that covers the activity's display with a fixed spinner, and shows a
 * mask view when the night-mode reading setting is on. The mask state is read once, at
 * construction. As in the reading-screen dialog, hide() posts a message and the handler dismisses
 * only for a live owner activity. Its dismiss listener removes any hide message still queued.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.AppDataDb;
import com.evveza.adreader.util.image.ImageLoadUtil;

public class WhiteBgProgressDlg extends Dialog {

    private final int msgClearDismiss = 236;
    private final int msgShow = 237;
    private final int msgHide = 238;
    private Context context;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == msgShow) {
                if (getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
                    // The isShowing check keeps a repeated show message from calling show() on a
                    // visible dialog.
                    if (!isShowing()) {
                        show();
                    }
                }
            } else if (msg.what == msgHide) {
                if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && isShowing()) {
                    dismiss();
                }

            }
        }
    };

    /**
     * The context must be an Activity; any other context makes the cast below throw
     * ClassCastException.
     */
    public WhiteBgProgressDlg(Context context) {
        super(context, R.style.process_dialog_white);
        setContentView(R.layout.progress_dlg_white);
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width and height come from the default display's metrics, so the window covers the whole
        // screen, for example 1080 by 2160 pixels.
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        ImageView loadingView = findViewById(R.id.loading);
        ImageLoadUtil.loadImage(context, R.drawable.page_loading, loadingView);
        setOnDismissListener(di -> {
            removePendingHide(di);
        });

        try {
            ReadSettingInfo readSettingInfo = AppDataDb.getReadSettingInfo();
            // Null settings or any exception leave the mask as set in the layout or hidden, so the
            // day look is used.
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                findViewById(R.id.mask).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.mask).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removePendingHide(DialogInterface di) {
        // Drops a hide message queued before a direct dismiss, so it cannot run after the dialog
        // has already closed.
        handler.removeMessages(msgHide);
    }

    @Override
    public void hide() {
        handler.sendEmptyMessage(msgHide);
    }

}
