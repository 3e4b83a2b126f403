package app.common.log;

import com.evveza.common.YYLog;

import app.ad.manager.AdManager;

/**
 * Debug-only log: lines are written only while the ad settings are in debug mode.
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void log(String tag, String msg) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logD(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logE(tag, msg + "\n" + android.util.Log.getStackTraceString(e));
        }
    }
}
