package app.view.monitor;

import android.os.Looper;
import android.view.View;

import com.evveza.common.YYLog;

/**
 * Watches the places where the app takes views out of a parent. Each call names its call site
 * ("Class#method:line -> android.view.ViewGroup#removeView..."); a removal that runs off the main
 * thread is written to the log with that site, since views may only be changed on the main thread.
 */
public final class ViewRemoveMonitor {

    private static final String TAG = "ViewRemoveMonitor";

    private ViewRemoveMonitor() {
    }

    /**
     * Called just before parent's children are removed at callSite.
     */
    public static void reportRemoveOffMainThread(View parent, String callSite) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            YYLog.logE(TAG, "view removed off the main thread (" + Thread.currentThread().getName() + ") from "
                    + (parent == null ? "null" : parent.getClass().getName()) + " at " + callSite);
        }
    }

    public static void record(View parent, String callSite) {
        reportRemoveOffMainThread(parent, callSite);
    }

    public static void reportRemove(View parent, String callSite) {
        reportRemoveOffMainThread(parent, callSite);
    }

    public static void onRemoveViews(View parent, String callSite) {
        reportRemoveOffMainThread(parent, callSite);
    }

    public static void onRemoveAllViews(View parent, String callSite) {
        reportRemoveOffMainThread(parent, callSite);
    }

    public static void onRemoveView(View parent, String callSite) {
        reportRemoveOffMainThread(parent, callSite);
    }

    public static void recordRemoveView(View parent, String callSite) {
        reportRemoveOffMainThread(parent, callSite);
    }

    public static void report(View parent, String callSite) {
        reportRemoveOffMainThread(parent, callSite);
    }

    /**
     * Called just before a view is removed from the window manager at callSite.
     */
    public static void reportRemoveOffMainThread(android.view.WindowManager windowManager, String callSite) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            YYLog.logE(TAG, "window view removed off the main thread (" + Thread.currentThread().getName() + ") at " + callSite);
        }
    }
}
