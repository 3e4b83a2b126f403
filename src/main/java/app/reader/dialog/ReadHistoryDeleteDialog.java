/*
 * Confirmation dialog for deleting reading history: it shows the given text with confirm, cancel
 * and close controls. Each control calls the matching Callback method and then closes the dialog.
 * Closing goes through the static dialog field, which create fills with the newest instance and
 * which dismissCurrent and onStop clear. An instance must therefore be built through create for
 * its buttons to close it.
 */
package app.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.fast.R;

import app.reader.welfare.readaward.ReadSettingManager;

/**
 * 删除阅读记录确认弹窗
 */
public class ReadHistoryDeleteDialog extends Dialog {
    /**
     * Most recent instance made by create. The field is shared by all instances, so a second
     * create replaces the first.
     */
    public static ReadHistoryDeleteDialog dialog;

    public ReadHistoryDeleteDialog(Context context, Callback callback, String content) {
        super(context, R.style.dialog);
        setContentView(R.layout.read_history_delete_dlg);
        setCanceledOnTouchOutside(true);

        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_notice = findViewById(R.id.tv_notice);
        // Despite its id, this is the confirm button, wired to okClick.
        TextView button_download = findViewById(R.id.button_download);
        TextView button_cancel = findViewById(R.id.button_cancel);
        tv_notice.setText(content);
        button_download.setOnClickListener(v -> {
            onOkClicked(callback, v);
        });
        button_cancel.setOnClickListener(v -> {
            onCancelClicked(callback, v);
        });
        iv_close.setImageResource(R.drawable.vector_dialog_close);
        iv_close.setOnClickListener(v -> onCloseClicked(callback, v));
        View viewById = findViewById(R.id.dialog_mask);
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettingInfo();
        // Night mode shows the dimming mask over the dialog.
        if (info != null && info.isNight()) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }
    }

    private void onOkClicked(Callback callback, View view) {
        // A null callback is allowed; the dialog still closes.
        if (callback != null) {
            callback.okClick();
        }
        dismissCurrent();
    }

    public interface Callback {
        void okClick();

        void cancelClick();

        void onClose();
    }


    public static ReadHistoryDeleteDialog create(Context context, Callback callback, String content) {
        dialog = new ReadHistoryDeleteDialog(context, callback, content);
        dialog.setCancelable(true);
        return dialog;
    }

    private void onCancelClicked(Callback callback, View view) {
        if (callback != null) {
            callback.cancelClick();
        }
        dismissCurrent();
    }

    private void onCloseClicked(Callback callback, View view) {
        if (callback != null) {
            callback.onClose();
        }
        dismissCurrent();
    }

    /**
     * Dismisses whatever instance the static field holds, which need not be this one, then clears
     * the field. When the field is already null, nothing closes.
     */
    public void dismissCurrent() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Clears the static field only if it still points here, so stopping an older instance does not
     * lose track of a newer one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (dialog == this) {
            dialog = null;
        }
    }


}
