/*
 * Reads environment and logging switches from a content provider once, at construction, and pushes
 * them into the config manager reached through SdkExecutors. getProviderBundle calls the provider
 * with a fixed method name. Any failure, or no matching provider, yields null, and
 * initProviderConfig then leaves the config untouched. When a bundle does come back, a missing key
 * falls back to logging off and the release mode code.
 */
package com.bririvan.sdk.channel;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.environment.EnvironmentType;
import com.bririvan.sdk.util2.Logger;

public class ProviderConfig {

    private static final String PROVIDER_CONTENT = "content://com.bririvan.sdk.contextswitch.provider.ContextSwitchProvider";
    private static final String PROVIDER_METHOD = "DM_SDK_CONTEXT_SWITCH_PROVIDER";
    private static final String PROVIDER_LOG_SWITCH = "DM_SDK_PROVIDER_LOG_SWITCH";
    private static final String PROVIDER_MODE_SWITCH = "DM_SDK_PROVIDER_MODE_SWITCH";

    public ProviderConfig(Context context) {
        initProviderConfig(context);
    }

    private void initProviderConfig(Context context) {
        try {
            Bundle bundle = getProviderBundle(context);
            if (null != bundle) {
                boolean logEnable = bundle.getBoolean(PROVIDER_LOG_SWITCH, false);
                int mode = bundle.getInt(PROVIDER_MODE_SWITCH, EnvironmentType.RELEASE.getCode());
                SdkExecutors.getConfigManager().setLogEnabled(logEnable);
                // Debug follows the mode, not the log switch. Any code other than release's, such
                // as 1 or 2, turns it on, and it is set after the log switch.
                SdkExecutors.getConfigManager().setDebugEnabled(mode != EnvironmentType.RELEASE.getCode());
                SdkExecutors.getConfigManager().setModeCode(mode);
                Logger.logDebug("内容提供者环境 : " + EnvironmentType.fromCode(mode).getLabel() + " ,日志开关 : " + logEnable);
            }
        } catch (Throwable throwable) {
            Logger.logError("ProviderConfig初始化异常: " + throwable);
        }
    }

    public static Bundle getProviderBundle(Context context) {
        Bundle bundle = null;
        try {
            Uri uri = Uri.parse(PROVIDER_CONTENT);
            // ContentResolver.call exists only from API level 11, so on older devices the bundle
            // stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                bundle = context.getContentResolver().call(uri, PROVIDER_METHOD, null, null);
            }
        } catch (Throwable ignore) {

        }
        return bundle;
    }

}
