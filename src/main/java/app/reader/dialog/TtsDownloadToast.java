/*
 * Dialog shown during a TTS engine download and install, with a single close control that calls
 * TtsToastListener.clickClose and then dismisses the dialog. createAndShow returns null without
 * showing when the activity is null, finishing or destroyed, or when the listener is null. The
 * back key also closes the dialog, since it is cancelable, but that path skips clickClose.
 */
package app.reader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.fast.R;

import app.reader.welfare.readaward.ReadSettingManager;

/**
 * @Description: TTS引擎下载 安装
 */
public class TtsDownloadToast extends Dialog  {

    /**
     * ttsListener is used on click without a check, so it must be non-null when the dialog is
     * constructed directly.
     */
    public TtsDownloadToast(Activity context, TtsToastListener ttsListener) {
        super(context, R.style.dialog);
        setContentView(R.layout.module_view_tts_download_toast);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> onCloseClicked(ttsListener, v));

        setCanceledOnTouchOutside(false);
        applyNightMask();
    }

    private void applyNightMask() {
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettingInfo();
        // Night mode makes the dimming mask visible; otherwise the mask is hidden.
        if (info != null && info.isNight()) {
            findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.dialog_mask).setVisibility(View.GONE);
        }
    }

    private void onCloseClicked(TtsToastListener ttsListener, View v) {
        ttsListener.clickClose();
        dismiss();
    }



    private static boolean isActivityGone(Activity mActivity) {
        return (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed());
    }

    /**
     * 创建并展示dialog
     */
    public static TtsDownloadToast createAndShow(Activity context, TtsToastListener ttsListener) {
        if (isActivityGone(context)) {
            return null;
        }
        if (ttsListener == null) {
            return null;
        }
        TtsDownloadToast dialog = new TtsDownloadToast(context,ttsListener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    public interface TtsToastListener {

        void clickClose();
    }

}
