package app.reader.main.util;

import android.app.Activity;
import android.app.Dialog;

import com.evveza.common.YYHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the reader's pending dialogs one at a time, and only over a running reader.
 */
public class ReadDialogManager {
    private static final ReadDialogManager INSTANCE = new ReadDialogManager();

    private final List<Dialog> pending = new ArrayList<>();
    private Dialog showing;

    public static ReadDialogManager getInstance() {
        return INSTANCE;
    }

    private ReadDialogManager() {
    }

    public synchronized void addDialog(Dialog dialog) {
        if (dialog != null && !pending.contains(dialog)) {
            pending.add(dialog);
        }
    }

    /** No other dialog is up and the activity is still running. */
    public synchronized boolean canShowDialog(Dialog dialog, Activity activity) {
        if (activity == null || activity.isFinishing() || dialog == null) {
            return false;
        }
        return showing == null || !showing.isShowing();
    }

    /** Shows the first pending dialog, if any may show now. */
    public synchronized void showReadDialog(Activity activity) {
        if (pending.isEmpty()) {
            return;
        }
        Dialog dialog = pending.get(0);
        if (canShowDialog(dialog, activity)) {
            pending.remove(0);
            showing = dialog;
            dialog.show();
        }
    }

    public void refreshDialogs(Activity activity, long delayMillis) {
        YYHandler.getInstance().weakHandler.postDelayed(() -> showReadDialog(activity), delayMillis);
    }
}
