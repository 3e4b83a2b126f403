package com.evveza.common;

import android.util.Log;

/**
 * Logging for the app and its ad layer, written through android.util.Log.
 */
public final class YYLog {

    private YYLog() {
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
