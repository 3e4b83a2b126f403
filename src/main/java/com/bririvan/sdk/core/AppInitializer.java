/*
 * Fetches the ad-union configuration from the server without blocking the caller. init moves the
 * work onto the worker pool, where requestUnionConfig builds and sends a RequestInfo and the boot
 * id is then stored. The response callback stores the install-app list and the wx app id, and
 * marks the SDK initialized.
 */
package com.bririvan.sdk.core;

import android.content.Context;

import com.bririvan.sdk.ads.RequestInfo;
import com.bririvan.sdk.ads.ResponseInfo;
import com.bririvan.sdk.ads.ResultCode;
import com.bririvan.sdk.config.DefaultConfig;
import com.bririvan.sdk.environment.EnvironmentType;
import com.bririvan.sdk.network.AdResponseCallback;
import com.bririvan.sdk.cache.CacheStore;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.Logger;

import java.util.List;

/**
 * 应用初始化器。
 * <p>
 * 负责从服务端获取广告联盟配置信息（安装列表等），
 * 在后台线程请求，不阻塞调用方。
 * </p>
 */
public class AppInitializer {

    /**
     * Set to true only when a successful response carries a non-empty install list; nothing here
     * sets it back to false.
     */
    public static volatile boolean initialized;

    public static void init(final Context context, final String bootId) {
        try {
            SdkExecutors.getWorkerExecutor().execute(() -> {
                try {
                    // requestUnionConfig catches its own errors, so saveBootId still runs when the
                    // request fails; because the request is built first, it carries whatever boot
                    // id getBootId already held, not necessarily this bootId.
                    requestUnionConfig(context);
                    CacheStore.saveBootId(context, bootId);
                } catch (Throwable throwable) {
                    Logger.logError("保存启动唯一Id异常: " + throwable);
                }
            });
        } catch (Throwable throwable) {
            Logger.logError("云帆配置初始化异常: " + throwable);
        }
    }

    public static void requestUnionConfig(Context context) {
        try {
            RequestInfo.RequestInfoBuilder builder = RequestInfo.newBuilder();
            builder.setRequestId(CommonUtils.generateUuid());
            builder.setPackageName(context.getPackageName());
            builder.setOs(1);
            builder.setRequestTimeTs(System.currentTimeMillis());
            builder.setBootUid(SdkExecutors.getBootId(context));
            RequestInfo request = builder.build();
            // Outside release mode the whole request is logged; debug mode alone uses the sandbox
            // host and every other mode uses the production host.
            if (SdkExecutors.getConfigManager().getModeCode() != EnvironmentType.RELEASE.getCode()) {
                Logger.logLongMessage("请求云帆配置参数 : ", request.toString());
            }
            String url = SdkExecutors.getConfigManager().getModeCode() == EnvironmentType.DEBUG.getCode()
                    ? "https://sdk-api-sandbox.adserver.example/appinfo"
                    : "https://sdk-api.adserver.example/appinfo";
            SdkExecutors.getRequestClient().send(url, request.toBytes(), new AdResponseCallback() {
                @Override
                public void onSuccess(byte[] data) {
                    try {
                        ResponseInfo response = ResponseInfo.fromBytes(data);
                        if (response == null) {
                            Logger.logError("云帆配置解析结果为空");
                            return;
                        }
                        if (SdkExecutors.getConfigManager().getModeCode() != EnvironmentType.RELEASE.getCode()) {
                            Logger.logLongMessage("云帆配置请求完成 : ", response.toString());
                        }
                        ResultCode resultCode = response.getCode();
                        // A non-OK code is only logged, leaving the stored list, the flag and the
                        // wx app id as they were.
                        if (resultCode != ResultCode.OK) {
                            Logger.logError("云帆配置请求失败,Code = " + resultCode);
                        } else {
                            List<String> installApps = response.getInstallApps();
                            // An empty or missing list leaves the initialized flag and the stored
                            // app list untouched, and no install detection runs.
                            if ((installApps != null) && (installApps.size() > 0)) {
                                setInitialized(true);
                                DefaultConfig.setAppList(installApps);
                                SdkExecutors.getTracker().detectInstalledAppsOnce("云帆配置请求完成");
                            }
                            // Saved for every OK response, whether or not an install list came
                            // with it.
                            CacheStore.saveWxAppid(context, response.getWxAppid());
                        }
                    } catch (Throwable throwable) {
                        // Any parse or storage error is swallowed here, so a bad payload never
                        // reaches the caller.
                        Logger.logError("云帆配置请求成功,数据解析异常");
                    }
                }

                @Override
                public void onFailure(String message) {
                    Logger.logError("云帆配置请求失败 : " + message);
                }
            });
        } catch (Throwable throwable) {
            Logger.logError("云帆配置请求异常 : " + throwable);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setInitialized(boolean flag) {
        initialized = flag;
        return flag;
    }
}
