package com.bririvan.sdk.log;

import com.bririvan.sdk.util2.Logger;

/**
 * Log lines of the ad event reporting, through the SDK logger.
 */
public final class AdErrorLog {

    private AdErrorLog() {
    }

    public static void log(String msg) {
        Logger.logWarn(msg);
    }

    public static void logError(String msg) {
        Logger.logError(msg);
    }

    public static void logDebug(String msg) {
        Logger.logDebug(msg);
    }
}
