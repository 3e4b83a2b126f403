package com.evveza.ad.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.common.YYLog;
import com.heytap.msp.mobad.api.MobAdManager;

import app.config3.JsonUtils;

/**
 * Starts the OPPO ad SDK once, with the OPPO app id the ad configuration stored ("oppo_app_id");
 * without an id the SDK is not started.
 */
public final class OppoAdSdkInit {

    public static final String KEY_APP_ID = "oppo_app_id";
    private static final String TAG = "OppoAdSdkInit";

    private static volatile boolean initialized;

    private OppoAdSdkInit() {
    }

    public static synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        String appId = JsonUtils.getString(KEY_APP_ID, "");
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        initialized = true;
        MobAdManager.getInstance().init(context.getApplicationContext(), appId, new MobAdManager.IInitListener() {
            @Override
            public void onSuccess() {
                YYLog.logD(TAG, "oppo sdk started");
            }

            @Override
            public void onFailed(String reason) {
                initialized = false;
                YYLog.logE(TAG, "oppo sdk failed: " + reason);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
