package com.evveza.adreader.ui.user.login.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Login page, opened with the trace of the entry that asked for it and the login source.
 */
public class WechatLoginActivity extends FragmentActivity {
    public static final String KEY_TRACE = "trace";
    public static final String KEY_SOURCE = "source";

    public static void start(Context context, String trace, int source) {
        Intent intent = new Intent(context, WechatLoginActivity.class);
        intent.putExtra(KEY_TRACE, trace);
        intent.putExtra(KEY_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
