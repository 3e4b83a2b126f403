/*
 * Shows a bookshelf delete confirmation and keeps the most recently built dialog in a static
 * field. showDialog stores the new dialog in instance but does not show it, so the caller must
 * call show(). The OK button runs the confirm callback, shows a success toast and dismisses.
 * Cancel and close only log an analytics event and dismiss. Dismissal always goes through the
 * static instance, and onStop clears that field when it still points at this dialog.
 */
package app.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.fast.R;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;
import app.reader.welfare.readaward.ReadSettingManager;
import ma.my.m9.chapterlist.ToastHelper;

public class BookshelfDeleteDialog extends Dialog {
    /**
     * Set by showDialog and cleared by dismissDialog or onStop, so it holds at most one dialog at
     * a time.
     */
    public static BookshelfDeleteDialog instance;

    public BookshelfDeleteDialog(Context context, final DeleteConfirmListener dialogCallback) {
        super(context, R.style.dialog);
        setContentView(R.layout.book_shelf_delete_dlg);
        setCanceledOnTouchOutside(true);

        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        TextView okBt = (TextView) findViewById(R.id.button_download);
        TextView cancelBt = (TextView) findViewById(R.id.button_cancel);

        okBt.setOnClickListener((View v) -> {
            onDeleteClick(dialogCallback);
        });
        cancelBt.setOnClickListener(v -> onCancelClick());

        // 设置关闭图标
        ivClose.setImageResource(R.drawable.vector_dialog_close);
        ivClose.setOnClickListener(v -> onCloseClick());

        // 夜间模式处理
        View dialogMask = findViewById(R.id.dialog_mask);
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        // Missing setting info counts as day mode, so the mask stays hidden.
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            dialogMask.setVisibility(View.VISIBLE);
        } else {
            dialogMask.setVisibility(View.GONE);
        }
    }

    private void onDeleteClick(DeleteConfirmListener listener) {
        if(listener != null){
            listener.onConfirm();
        }
        // The success toast is shown after the callback returns, whatever the callback did.
        ToastHelper.show(EvveZaApplication.getContext(), "删除成功",Toast.LENGTH_LONG);
        dismissDialog();
    }

    public static BookshelfDeleteDialog showDialog(Context context, DeleteConfirmListener dialogCallback ) {
        instance = new BookshelfDeleteDialog(context, dialogCallback);
        instance.setCancelable(true);
        return instance;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (instance == this) {
            instance = null;
        }
    }

    private void onCancelClick() {
        Analytics.getInstance().onEvent("20-15-3", "click", new HashMap<>());
        dismissDialog();
    }

    private void onCloseClick() {
        Analytics.getInstance().onEvent("20-15-3", "click", new HashMap<>());
        dismissDialog();
    }

    public interface DeleteConfirmListener {
        void onConfirm();
    }

    /**
     * Acts on the static instance rather than on this. A dialog built with the constructor alone,
     * where instance is null, is not dismissed here. After a later showDialog call, this method
     * closes the newer dialog instead.
     */
    public void dismissDialog() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }
}
