package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.model.BookShelfItem;

/**
 * Shown when listening time has run out: open VIP, or watch a reward video that unlocks
 * unlockMinute more minutes of listening. Closing it leaves listening stopped.
 */
public class VipUnlockDialog extends Dialog {

    public interface VipUnlockListener {
        void clickOpenVipButton();

        void clickRewardVideo(VipUnlockDialog dialog);

        void onClose();
    }

    private final VipUnlockListener listener;

    public VipUnlockDialog(Activity activity, BookShelfItem book, int unlockMinute, VipUnlockListener listener) {
        super(activity, R.style.process_dialog_white);
        this.listener = listener;
        setContentView(R.layout.dialog_vip_unlock);
        setCancelable(false);
        ((TextView) findViewById(R.id.vip_unlock_notice)).setText(
                activity.getString(R.string.vip_unlock_notice, unlockMinute));
        findViewById(R.id.vip_unlock_open_vip).setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.clickOpenVipButton();
            }
        });
        findViewById(R.id.vip_unlock_reward_video).setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.clickRewardVideo(this);
            }
        });
        findViewById(R.id.vip_unlock_close).setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                this.listener.onClose();
            }
        });
    }

    /**
     * Builds and shows the dialog over activity (nothing shows over a closing page).
     */
    public static VipUnlockDialog show(Activity activity, BookShelfItem book, int unlockMinute, VipUnlockListener listener) {
        VipUnlockDialog dialog = new VipUnlockDialog(activity, book, unlockMinute, listener);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
