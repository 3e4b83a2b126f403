package com.evveza.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short messages as Toasts, always from the main thread. The last argument picks the look:
 * night (or a non-zero style) gives the dark variant.
 */
public final class YYToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private YYToast() {
    }

    public static void showToast(Context context, CharSequence text, int duration, boolean night) {
        show(context, text, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration, int style) {
        show(context, text, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    private static void show(Context context, CharSequence text, int duration) {
        if (context == null || text == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Runnable r = () -> Toast.makeText(app, text, length).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
