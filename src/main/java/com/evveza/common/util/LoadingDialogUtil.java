package com.evveza.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A modal loading dialog per activity and purpose, shown and hidden on the main thread.
 */
public final class LoadingDialogUtil {

    /** Shown while a reward video loads. */
    public static final int REWARD_LOADING = 1;

    private static final Map<String, ProgressDialog> dialogs = new HashMap<>();

    private LoadingDialogUtil() {
    }

    private static String key(Activity activity, int type) {
        return System.identityHashCode(activity) + "_" + type;
    }

    public static void showLoading(Activity activity, int type, String tip) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(() -> {
            String key = key(activity, type);
            ProgressDialog dialog = dialogs.get(key);
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialogs.put(key, dialog);
            }
            dialog.setMessage(TextUtils.isEmpty(tip) ? "" : tip);
            if (!dialog.isShowing() && !activity.isFinishing()) {
                dialog.show();
            }
        });
    }

    public static void hideLoading(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            ProgressDialog dialog = dialogs.remove(key(activity, type));
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    // the window is already gone
                }
            }
        });
    }
}
