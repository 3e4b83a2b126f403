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
}
