package com.evveza.adreader.view;

import android.content.Context;
import android.widget.Toast;

import com.evveza.common.YYHandler;

/**
 * Short messages at the bottom of the screen; duration 0 short, 1 long. Safe from any thread.
 */
public class ToastUtil {

    public static void show(Context context, String text, int duration) {
        if (context == null || text == null) {
            return;
        }
        Context app = context.getApplicationContext();
        YYHandler.getInstance().runOnUi(() -> Toast.makeText(app, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    public static void showToast(Context context, String text, int duration) {
        show(context, text, duration);
    }
}
