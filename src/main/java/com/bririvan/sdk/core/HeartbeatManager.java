/*
 * Sends periodic heartbeat reports to the server on the shared config timer. startHeartbeat
 * schedules ticks after an initial delay; each of those ticks sends a report and marks the
 * heartbeat as running, which restartHeartbeat requires before it reschedules. Start, restart and
 * stop hold lock while they swap the scheduled task, and because the fields are static, every
 * instance shares one schedule.
 */
package com.bririvan.sdk.core;

import android.content.Context;

import com.bririvan.sdk.ads.LogEntry;
import com.bririvan.sdk.ads.ReportRequest;
import com.bririvan.sdk.environment.EnvironmentType;
import com.bririvan.sdk.network.AdResponseCallback;
import com.bririvan.sdk.settings.HeartbeatConstants;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.Logger;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 心跳管理器。
 * <p>
 * 通过定时任务定期向服务端上报设备活跃状态（心跳），
 * 可同时携带SDK运行日志信息。应用回到前台时重启心跳。
 * </p>
 */
public class HeartbeatManager {

    /**
     * The single active scheduled task, or null once cancelled; start and restart replace it under
     * lock.
     */
    public static volatile ScheduledFuture<?> heartbeatFuture;
    public static final Object lock = new Object();
    /**
     * Becomes true on a tick of startHeartbeat's schedule and is never cleared here, so
     * restartHeartbeat also acts after stopHeartbeat.
     */
    public static volatile boolean running;
    /**
     * Set by setAppContext, or filled lazily from the config manager in reportHeartbeat.
     */
    public static volatile Context appContext;

    public HeartbeatManager() {
    }

    public static HeartbeatManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * 重启心跳。仅在心跳已运行过时生效，间隔一个心跳周期后重新开始上报。
     */
    public void restartHeartbeat() {
        synchronized (lock) {
            try {
                if (running) {
                    // The old task is cancelled first so that two schedules never run side by
                    // side; the new one waits a full interval before its first report.
                    cancelHeartbeat();
                    Logger.logDebug("===应用切到前台,重启心跳===");
                    heartbeatFuture = SdkExecutors.getConfigTimer().scheduleAtFixedRate(
                            this::tickHeartbeat,
                            HeartbeatConstants.interval, HeartbeatConstants.interval, TimeUnit.MILLISECONDS
                    );
                }
            } catch (Throwable t) {
                Logger.logError("心跳定时任务重启异常 : " + t);
            }
        }
    }

    /**
     * 启动心跳。首次启动时有初始延迟。
     */
    public void startHeartbeat() {
        synchronized (lock) {
            try {
                // Calling this again replaces any existing schedule, including one set up by
                // restartHeartbeat.
                cancelHeartbeat();
                heartbeatFuture = SdkExecutors.getConfigTimer().scheduleAtFixedRate(
                        this::tickHeartbeatOnce,
                        HeartbeatConstants.initialDelay, HeartbeatConstants.interval, TimeUnit.MILLISECONDS
                );
            } catch (Throwable t) {
                Logger.logError("心跳服务器启动异常 : " + t);
            }
        }
    }

    /**
     * 停止心跳。
     */
    public void startMonitoring() {
        // Delegates to startHeartbeat, so the schedule begins again from the initial delay.
        startHeartbeat();
    }

    public void stopMonitoring() {
        stopHeartbeat();
    }

    public void reportLogs(List<LogEntry> logEntries, HeartbeatCallback callback) {
        reportHeartbeat(logEntries, callback);
    }

    public void stopHeartbeat() {
        synchronized (lock) {
            try {
                cancelHeartbeat();
            } catch (Throwable t) {
                Logger.logError("心跳定时任务停止异常 : " + t);
            }
        }
    }

    private void tickHeartbeat() {
        reportHeartbeat(null, null);
    }

    private void tickHeartbeatOnce() {
        // Every tick of this schedule sets the flag, not only the first, and the report is sent
        // before the flag is set.
        reportHeartbeat(null, null);
        running = true;
    }

    public final void cancelHeartbeat() {
        if (heartbeatFuture != null) {
            // cancel(false) lets a tick already in progress finish; this method takes no lock
            // itself, and its callers in this class hold lock.
            heartbeatFuture.cancel(false);
            heartbeatFuture = null;
        }
    }

    /**
     * 上报心跳消息。
     *
     * @param logEntries 本地缓存的运行日志列表
     * @param callback   心跳上报结果回调
     */
    public void reportHeartbeat(List<LogEntry> logEntries, final HeartbeatCallback callback) {
        try {
            if (appContext == null) {
                // Falls back to the config manager's context and logs whether that is still null.
                appContext = SdkExecutors.getConfigManager().getContext();
                Logger.logError("发送心跳失败,Context为空: " + (appContext == null));
            }
            if (appContext == null) {
                Logger.logError("发送心跳失败,Context为空");
                return;
            }
            Long now = System.currentTimeMillis();
            String timeStr = CommonUtils.formatTime(now);
            String requestId = CommonUtils.generateUuid();
            ReportRequest.ReportRequestBuilder builder = ReportRequest.newBuilder();
            builder.setSdkVersion(SdkExecutors.getConfigManager().getSdkVersion());
            builder.setDebug(SdkExecutors.getConfigManager().isAdLimited());
            builder.setBootUid(SdkExecutors.getBootId(appContext));
            builder.setRequestId(requestId);
            builder.setDevice(SdkExecutors.getTracker().getDeviceParams());
            builder.setApp(SdkExecutors.getAppConfig(appContext));
            builder.setRequestTime(timeStr);
            builder.setRequestTimeTs(now);
            // Timer ticks pass null, so only reportLogs attaches log entries.
            if (logEntries != null) {
                builder.addLogInfo(logEntries);
            }
            ReportRequest request = builder.build();
            if (SdkExecutors.getConfigManager().getModeCode() != EnvironmentType.RELEASE.getCode()) {
                Logger.logLongMessage("心跳请求数据 : ", request.toString());
            }
            String heartbeatUrl = "https://sdk-api.adserver.example/heartbeat";
            SdkExecutors.getRequestClient().send(heartbeatUrl, request.toBytes(), new AdResponseCallback() {
                @Override
                public void onSuccess(byte[] data) {
                    // The callback hears only about success; a failure is logged and never reaches
                    // it.
                    if (callback != null) {
                        callback.onHeartbeatAck();
                    }
                }

                @Override
                public void onFailure(String message) {
                    Logger.logError("心跳请求失败, msg : " + message);
                }
            });
        } catch (Throwable t) {
            Logger.logError("心跳上报异常 : " + t);
        }
    }

    public static class SingletonHolder {
        public static final HeartbeatManager instance = new HeartbeatManager();

        public static HeartbeatManager getInstance() {
            return instance;
        }
    }
}
