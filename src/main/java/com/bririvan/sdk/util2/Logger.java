/*
 * Logging entry points for the SDK. logError, logWarn, logDebug and logWithTag first consult the
 * config manager's log-disabled flag and return early when it is set. error, debug and info
 * forward to those methods, and logLongMessage splits long text into pieces for logTrace.
 */
package com.bririvan.sdk.util2;

import android.text.TextUtils;

import com.bririvan.sdk.core.SdkExecutors;

/**
 * @ClassName: Logger
 * @Description: 日志打印工具
 */
public class Logger {

    public static void logTrace(String msg) {
    }

    public static void logError(String msg) {
        if (SdkExecutors.getConfigManager().isLogDisabled()) {
            return;
        }
    }

    public static void logWarn(String msg) {
        if (SdkExecutors.getConfigManager().isLogDisabled()) {
            return;
        }
    }

    public static void logDebug(String msg) {
        if (SdkExecutors.getConfigManager().isLogDisabled()) {
            return;
        }
    }


    public static void logWithTag(String tag, String msg) {
        if (SdkExecutors.getConfigManager().isLogDisabled()) {
            return;
        }
    }


    public static void logSilent(String msg) {
    }

    /**
     * error, debug and info are short aliases; note that info maps to the warn level.
     */
    public static void error(String msg) {
        logError(msg);
    }

    public static void debug(String msg) {
        logDebug(msg);
    }

    public static void info(String msg) {
        logWarn(msg);
    }

    /**
     * 打印超长日志
     */
    public static void logLongMessage(String tag, String msg) {
        try {
            if (TextUtils.isEmpty(msg)) {
                // An empty message only builds a local string and returns without calling
                // logTrace.
                String logInfo = tag + "打印内容为空";
                return;
            }
            // 设置每段的最大长度
            int segmentSize = 3000;
            // Messages are cut into 3000-character pieces, each prefixed with the tag: 7000
            // characters give the pieces 0-3000, 3000-6000 and 6000-7000.
            int length = msg.length();
            // 分段打印
            for (int i = 0; i < length; i += segmentSize) {
                int end = Math.min(i + segmentSize, length);
                String segment = tag + msg.substring(i, end);
                logTrace(segment);
            }
        } catch (Throwable e) {
            String logInfo = tag + "->打印超长日志异常: " + e;
            logError(logInfo);
        }
    }
}
