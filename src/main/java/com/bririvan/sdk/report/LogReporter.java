/*
 * A process-wide log channel: a lazily created singleton plus static state shared by every
 * reporter, namely a session id stamped on each event and one single-thread executor that
 * EventReporter also uses. sendEvent builds session-level events (init 1001, custom 1002) on that
 * thread, adds device fields through DeviceInfoFiller and passes them to ReportSender. The session
 * id is read when an event is built, so after refreshSessionId, events that were queued earlier
 * but not yet built carry the new id.
 */
package com.bririvan.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.environment.EnvironmentType;
import com.bririvan.sdk.log.AdErrorLog;
import com.bririvan.sdk.payload.DeviceInfoFiller;
import com.bririvan.sdk.upload.ReportSender;
import com.bririvan.sdk.util2.CommonUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 日志上报组件
 *
 * 这是一个单例组件，每条日志消息携带会话ID。
 */
public class LogReporter {
    /** 会话上报标识 */
    private static final String SESSION_REPORT_FLAG = "init";
    /** 会话ID，日志通道会话标识 */
    public static volatile String sessionId = System.currentTimeMillis() + "" + CommonUtils.generateUuid();
    /** 日志线程池：单线程 + 有界队列 */
    public static final ThreadPoolExecutor logExecutor = new ThreadPoolExecutor(
            1,
            1,
            60L,
            TimeUnit.SECONDS,
            // 日志线程池消息队列
            new LinkedBlockingQueue<>(5000),
            threadFactory -> {
                // The worker is a daemon thread, so it does not keep the JVM alive, and tasks
                // still queued at exit are not run.
                Thread thread = new Thread(threadFactory, "DM-sdk-log");
                thread.setDaemon(true);
                return thread;
            },
            (runnable, executor) -> {
                // When the 5000-slot queue is full, the rejected task runs on a new thread instead
                // of being dropped. It is still sent, but outside the single-thread order.
                AdErrorLog.logError("日志线程池已满,启动溢出线程执行");

                new Thread(runnable,"DM-sdk-log-overflow").start();
            });

    /**
     * 类加载器在类构造方法调用期间，发现InstanceHolder需要初始化，则加载InstanceHolder类
     * 执行instance初始化操作，实现单例
     */
    public static class InstanceHolder {
        /**
         * The JVM creates this instance once, on the first access to the holder class, and class
         * initialization makes that creation happen only once even when several threads call at
         * the same time.
         */
        public static LogReporter instance = new LogReporter();
        public static LogReporter getInstance() {
            return instance;
        }
    }

    /**
     * 对外提供获取实例的方法
     */
    public static LogReporter getInstance() {
        // 调用获取实例方法时，类加载器才会加载并初始化
        return InstanceHolder.getInstance();
    }

    public static ExecutorService getExecutor() {
        // EventReporter submits here too, so all reports share one worker and run in submission
        // order unless the queue overflows.
        return logExecutor;
    }

    public String getSessionId(){
        return sessionId;
    }

    /**
     * 获取当前系统时间
     * @return 时间戳
     */
    public final long getCurrentTime(){
        return System.currentTimeMillis();
    }

    /**
     * 刷新会话ID
     */
    public void refreshSessionId(){
        try {
            // The new id is millis plus randomLongWithDigits(6), unlike the first id, which is
            // millis plus a UUID. On a throw, the old id is kept unless it is empty.
            sessionId = getCurrentTime() + "" + CommonUtils.randomLongWithDigits(6);
        } catch (Throwable e) {
            AdErrorLog.logError(e + "");
            if (TextUtils.isEmpty(sessionId)) {
                sessionId = getCurrentTime() + "" + CommonUtils.generateUuid();
            }
        }
    }

    public void reportInit(Context context) {
        // The init event passes event 0, so no event-detail field is written.
        sendEvent(context, 1001, 0, getCurrentTime(), "");
    }

    public void reportEvent(Context context, int eventCode, String opTag) {
        sendEvent(context, 1002, eventCode, getCurrentTime(), opTag + "");
    }

    public final void sendEvent(Context context, int logType, int event, long currentTime, String opTag) {
        // The time is taken before queuing. The context is kept by the task until it runs and is
        // then passed to DeviceInfoFiller, which skips the screen and package fields if it is
        // null.
        getExecutor().execute(() -> {
            try {
                // 1、构建上报内容
                JSONObject json = new JSONObject();
                json.put("", SESSION_REPORT_FLAG);// 日志上报标识
                json.put("", logType);// 事件类型
                json.put("", sessionId);// 日志通道会话标识
                // Only positive event codes are written, so reportEvent with a code of 0 sends a
                // 1002 event without detail.
                if (event > 0) {
                    json.put("", event);// 事件信息
                }
                // 填充设备信息
                json = DeviceInfoFiller.fillDeviceInfo(context, json, currentTime);
                // 2、发送数据
                // 预发环境输出上报内容
                if (SdkExecutors.getConfigManager().getModeCode() == EnvironmentType.PRE_RELEASE.getCode()) {
                    AdErrorLog.logDebug(opTag + "" + json);
                }
                ReportSender.getInstance().send(json, opTag);
            } catch (Throwable e) {
                AdErrorLog.logError("" + e);
            }
        });
    }
}
