package com.evveza.common;

import android.os.Handler;
import android.os.Looper;

/**
 * One main-thread handler shared by the app, for posting work onto the UI thread.
 */
public final class YYHandler {

    private static volatile YYHandler instance;

    public final Handler weakHandler = new Handler(Looper.getMainLooper());

    private YYHandler() {
    }

    public static YYHandler getInstance() {
        if (instance == null) {
            synchronized (YYHandler.class) {
                if (instance == null) {
                    instance = new YYHandler();
                }
            }
        }
        return instance;
    }

    /** Runs at once when called on the main thread, otherwise posts to it. */
    public void runOnUi(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            weakHandler.post(runnable);
        }
    }
}
