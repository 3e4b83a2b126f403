package com.evveza.adreader.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.common.YYHandler;

/**
 * Account notices from the server shown over the page in front, e.g. that the account is being
 * cancelled, with a button to the page that explains it.
 */
public final class AccountDialogManager {

    private static final AccountDialogManager INSTANCE = new AccountDialogManager();

    private AccountDialogManager() {
    }

    public static AccountDialogManager getInstance() {
        return INSTANCE;
    }

    public void showCancelUserDialog(String title, String content, String url) {
        YYHandler.getInstance().runOnUi(() -> {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton("查看", (dialog, which) -> WebViewActivity.start(activity, url, title, ""))
                    .setNegativeButton("关闭", null)
                    .show();
        });
    }
}
