/*
 * Holds the SDK's shared executors and lazily built singletons behind static getters. A bounded
 * worker pool runs background tasks. A single-thread scheduled timer serves heartbeat and config
 * tasks and can be shut down and rebuilt. The boot id and app info are cached in volatile fields
 * after their first load.
 */
package com.bririvan.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bririvan.sdk.ads.AppInfo;
import com.bririvan.sdk.config.ConfigImpl;
import com.bririvan.sdk.upload.ReportSender;
import com.bririvan.sdk.cache.CacheStore;
import com.bririvan.sdk.util2.DeviceInfo;
import com.bririvan.sdk.util2.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SDK 全局工具类。
 * <p>
 * 提供线程池、主线程Handler、配置管理器、设备追踪器等基础设施的访问入口。
 * </p>
 */
public class SdkExecutors {

    public static volatile String globalBootId = "";
    public static volatile AppInfo appConfig;
    public static volatile ScheduledThreadPoolExecutor configTimer;

    public static final ThreadPoolExecutor workerPool;

    static {
        // The first 10 tasks get core threads, the next 80 queue up, and then the pool grows to at
        // most 25 threads; with 25 threads busy and 80 tasks queued, the 106th task goes to the
        // rejection handler.
        workerPool = new ThreadPoolExecutor(
                10, 25, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue(80),
                (Runnable r) -> {
                    Thread t = new Thread(r, "YF-sdk-worker");
                    t.setDaemon(true);
                    return t;
                },
                (Runnable r, ThreadPoolExecutor executor) -> {
                    // Instead of being dropped, the rejected task runs on a new thread outside the
                    // pool, and that thread is never reused.
                    Logger.logError("全局线程池已满,启动溢出线程执行");
                    Thread overflow = new Thread(r, "YF-sdk-worker-overflow");
                    overflow.start();
                }
        );
        // Idle core threads also exit after 60 seconds, so the pool can shrink to zero.
        workerPool.allowCoreThreadTimeOut(true);
    }

    public static DeviceInfo getTracker() {
        return DeviceInfo.getInstance();
    }

    public static Handler getMainHandler() {
        return MainHandlerHolder.getMainHandler();
    }

    public static ExecutorService getWorkerExecutor() {
        return workerPool;
    }

    public static ExecutorService getExecutor() {
        return getWorkerExecutor();
    }

    public static ScheduledThreadPoolExecutor getConfigTimer() {
        // Double-checked on the volatile field; a shut-down timer counts as missing, so the next
        // call after shutdownConfigTimer builds a fresh one.
        if ((configTimer == null) || (configTimer.isShutdown())) {
            synchronized (SdkExecutors.class) {
                if ((configTimer == null) || (configTimer.isShutdown())) {
                    configTimer = new ScheduledThreadPoolExecutor(1, (Runnable r) -> {
                        Thread t = new Thread(r, "YF-config-timer");
                        t.setDaemon(true);
                        return t;
                    });
                    // Cancelled heartbeat tasks leave the queue at once instead of waiting out
                    // their delay.
                    configTimer.setRemoveOnCancelPolicy(true);
                }
            }
        }
        return configTimer;
    }

    public static ReportSender getRequestClient() {
        return ReportSender.getInstance();
    }

    public static void shutdownConfigTimer() {
        try {
            if ((configTimer != null) && (!configTimer.isShutdown())) {
                // shutdownNow interrupts running tasks and discards scheduled ones; the finally
                // block clears the field even if this throws.
                configTimer.shutdownNow();
            }
        } catch (Throwable t) {
            Logger.logError("心跳和配置任务停止异常 : " + t);
        } finally {
            configTimer = null;
        }
    }

    public static AppInfo buildAppConfig(Context context) {
        AppInfo.Builder builder = AppInfo.newBuilder();
        try {
            builder.setPackageName(context.getPackageName());
            builder.setAppName(DeviceInfo.appName);
            builder.setAppVersion(DeviceInfo.appVersion);
            builder.setAppStoreVersion(DeviceInfo.storeVersion);
        } catch (Throwable t) {
            Logger.logError("初始化app信息异常: " + t);
        }
        return builder.build();
    }

    public static String getBootId(Context context) {
        try {
            // Loads from CacheStore only while the cached value is empty; on an error the current
            // value, possibly empty, is returned.
            if (TextUtils.isEmpty(globalBootId)) {
                globalBootId = CacheStore.loadBootId(context);
            }
        } catch (Throwable t) {
            try {
                Logger.logError("获取全局唯一启动Id异常: " + t);
            } catch (Throwable ignored) {
                // 日志输出失败时仍返回当前值
            }
        }
        return globalBootId;
    }

    public static void setBootId(String bootId) {
        globalBootId = bootId;
    }

    public static HeartbeatManager getHeartbeatManager() {
        return HeartbeatManager.getInstance();
    }

    /**
     * Synchronized so the app info is built once, from the first caller's context; setAppConfig
     * can replace it later.
     */
    public static synchronized AppInfo getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = buildAppConfig(context);
        }
        return appConfig;
    }

    public static void setAppConfig(AppInfo appConfig) {
        SdkExecutors.appConfig = appConfig;
    }

    public static ConfigImpl getConfigManager() {
        return ConfigImpl.getInstance();
    }

    public static class MainHandlerHolder {
        /**
         * Created when the holder class is first used and bound to the main looper.
         */
        public static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return mainHandler;
        }
    }
}
