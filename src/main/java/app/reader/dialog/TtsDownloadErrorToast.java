/*
 * Dialog offering close and re-download actions after a TTS engine download or install fails. Each
 * button calls its TtsErrorListener method and then dismisses the dialog. createAndShow returns
 * null without showing when the activity is null, finishing or destroyed, or when the listener is
 * null. Cancelling with the back key closes the dialog without calling either listener method.
 */
package app.reader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.fast.R;

import app.reader.welfare.readaward.ReadSettingManager;

/**
 * @Description: TTS引擎下载 安装失败
 */
public class TtsDownloadErrorToast extends Dialog  {

    /**
     * The listener is called on click without a null check, so direct construction needs a
     * non-null one.
     */
    public TtsDownloadErrorToast(Activity context, TtsErrorListener ttsListener) {
        super(context, R.style.dialog);
        setContentView(R.layout.module_view_tts_download_error_toast);
        View ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> onCloseClicked(ttsListener, v));
        View rvReDownload = findViewById(R.id.rv_re_download);
        rvReDownload.setOnClickListener(v -> onReloadClicked(ttsListener, v));

        setCanceledOnTouchOutside(false);
        applyNightMask();
    }

    private void applyNightMask() {
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettingInfo();
        // Night mode shows the dimming mask over the dialog; otherwise the mask is hidden.
        if (info != null && info.isNight()) {
            findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.dialog_mask).setVisibility(View.GONE);
        }
    }

    private void onCloseClicked(TtsErrorListener ttsListener, View v) {
        ttsListener.clickClose();
        dismiss();
    }



    private static boolean isActivityGone(Activity mActivity) {
        return (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed());
    }

    private void onReloadClicked(TtsErrorListener ttsListener, View v) {
        ttsListener.clickReload();
        dismiss();
    }

    /**
     * 创建并展示dialog
     */
    public static TtsDownloadErrorToast createAndShow(Activity context, TtsErrorListener ttsListener) {
        if (isActivityGone(context)) {
            return null;
        }
        if (ttsListener == null) {
            return null;
        }
        TtsDownloadErrorToast dialog = new TtsDownloadErrorToast(context,ttsListener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    public interface TtsErrorListener {

        void clickReload();

        void clickClose();
    }
}
