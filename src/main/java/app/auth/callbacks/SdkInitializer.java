package app.auth.callbacks;

import android.content.Context;

import com.evveza.common.YYLog;

/**
 * Starts the sign-in SDK's modules (account, statistics, push). The modules are Baidu services
 * the app does not run; each start is only logged.
 */
public class SdkInitializer {

    private static final String TAG = "BdSdk";

    public void initAccount(Context context, String key) {
        YYLog.logD(TAG, "account module not started");
    }

    public void initStatistics(Context context, String key) {
        YYLog.logD(TAG, "statistics module not started");
    }

    public void initPush(Context context, String key) {
        YYLog.logD(TAG, "push module not started");
    }
}
