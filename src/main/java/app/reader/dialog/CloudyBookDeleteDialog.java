/*
 * Shows a delete confirmation for a cloud book with three actions: OK, cancel and close. Each
 * action forwards to its matching listener method and then dismisses. showDialog builds the
 * dialog, makes it non-cancelable and shows it at once, so the back key and outside taps do
 * nothing and only the three controls close it. The constructor reads the layout from getLayout,
 * which must contain the close image, the mask view and two Button views with the ids looked up
 * there.
 */
package app.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.fast.R;

import app.reader.welfare.readaward.ReadSettingManager;

public class CloudyBookDeleteDialog extends Dialog {

    /**
     * Must be assigned before applyNightMode runs, which is why the lookup comes before that call.
     */
    private View dialogMask;

    public CloudyBookDeleteDialog(Context context, final CloudyBookDialogListener downloadListenBookResourceListener) {
        super(context, R.style.dialog);
        setContentView(getLayout());

        setCanceledOnTouchOutside(false);

        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        dialogMask = findViewById(R.id.dialog_mask);

        // 夜间模式处理
        applyNightMode(context);

        Button okBt = (Button) findViewById(R.id.button_download);
        Button cancelBt = (Button) findViewById(R.id.button_cancel);

        okBt.setOnClickListener((View v) -> onOkClick(downloadListenBookResourceListener, v));
        cancelBt.setOnClickListener(v -> onCancelClick(downloadListenBookResourceListener, v));
        ivClose.setOnClickListener(v -> onCloseClick(downloadListenBookResourceListener, v));

    }


    private void applyNightMode(Context context) {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        // Null settings fall back to day mode with the mask hidden.
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            dialogMask.setVisibility(View.VISIBLE);
        } else {
            dialogMask.setVisibility(View.GONE);
        }
    }

    /**
     * A null listener is allowed here and in the cancel and close handlers; the dialog still
     * dismisses.
     */
    private void onOkClick(CloudyBookDialogListener downloadListenBookResourceListener, View v) {
        if (downloadListenBookResourceListener != null) {
            downloadListenBookResourceListener.okClick();
        }
        dismiss();
    }

    private void onCancelClick(CloudyBookDialogListener downloadListenBookResourceListener, View v){
        if (downloadListenBookResourceListener != null) {
            downloadListenBookResourceListener.cancelClick();
        }
        dismiss();
    }
    private void onCloseClick(CloudyBookDialogListener downloadListenBookResourceListener, View v) {
        if (downloadListenBookResourceListener != null) {
            downloadListenBookResourceListener.onClose();
        }
        dismiss();
    }

    public static CloudyBookDeleteDialog showDialog(Context context, CloudyBookDialogListener downloadListenBookResourceListen){
        CloudyBookDeleteDialog cloudyBookDeleteDialog = new CloudyBookDeleteDialog(context,downloadListenBookResourceListen);
        cloudyBookDeleteDialog.setCancelable(false);
        cloudyBookDeleteDialog.show();

        return cloudyBookDeleteDialog;
    }


    /**
     * Called from the constructor, so whatever layout this returns must provide every view id the
     * constructor looks up and casts.
     */
    public int getLayout() {
        return R.layout.delete_cloudy_book_dlg;
    }

    public interface CloudyBookDialogListener {
        void okClick();
        void cancelClick();
        void onClose();
    }
}
