/*
 * Tracks whether the app is in the foreground by counting started activities. It stops heartbeat
 * monitoring when the app goes to the background and restarts it on return, and it can report once
 * how long the app stayed away. It also installs a process-wide uncaught exception handler. That
 * handler writes crashes whose stack trace mentions the SDK package to a local log and shuts down
 * the config timer, then passes the crash to the previously installed handler. One shared instance
 * holds the state, and the activity callbacks change the counter and flags only while holding
 * lock. registerLifecycleCallbacks must run before isBackground reflects anything.
 */
package com.bririvan.sdk.aggregate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.CrashLogger;
import com.bririvan.sdk.util2.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AppLifecycleMonitor {

    /**
     * Number of activities between onActivityStarted and onActivityStopped. Reaching 1 on a start
     * marks the return to foreground, and reaching 0 on a stop marks going to background.
     */
    public int startedCount = 0;
    /**
     * Holds the value from the most recently stopped activity. The next start reads it too, so a
     * rotation's stop and restart leave background and monitoring untouched.
     */
    public boolean changingConfig = false;//是否是配置变化，如果是配置变化，则不处理前后台切换
    public volatile boolean registered = false;// 注册标识
    public final Object lock = new Object();//保护注册标识与前后台状态

    /**
     * 回到前台时回调在后台停留的时长
     */
    public DurationListener durationListener;
    /**
     * 切到后台的时间
     */
    public long stopTime = 0;

    /**
     * 是否在后台
     */
    public boolean background = false;

    /**
     * INSTANCE is created when InstanceHolder is first initialized, so the first call builds the
     * object without explicit locking.
     */
    public static AppLifecycleMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();

        public static AppLifecycleMonitor getInstance() {
            return INSTANCE;
        }
    }


    public interface DurationListener {
        void onDuration(long duration);
    }


    /**
     * The listener is cleared after it fires once, so it must be set again for every background
     * stay that should be measured.
     */
    public void setDurationListener(DurationListener durationListener) {
        synchronized (lock) {
            this.durationListener = durationListener;
        }
    }

    public boolean isBackground() {
        synchronized (lock) {
            return background;
        }
    }

    public void registerLifecycleCallbacks(Application application) {
        try {
            synchronized (lock) {
                // Check and set happen under lock, so concurrent callers register only one
                // callback set. The flag is never reset, so later calls, even with another
                // Application, do nothing.
                if (registered) {
                    return;
                }
                registered = true;
            }
            Logger.logTrace("======注册全局生命周期监听======");
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    synchronized (lock) {
                        // Only the 0 to 1 transition counts as a return to foreground; starting a
                        // second activity on top does nothing here.
                        if (++startedCount == 1) {
                            if (!changingConfig) {
                                background = false;
                                // stopTime is 0 until the first real background switch, so the
                                // first launch reports no duration. Example: stopped at 1000 ms,
                                // started again at 6000 ms, the listener receives 5000.
                                if (durationListener != null && stopTime > 0) {
                                    long totalTime = System.currentTimeMillis() - stopTime;
                                    // 后台停留时长
                                    durationListener.onDuration(totalTime);
                                    // Both are cleared only when a listener consumed the duration.
                                    // Without a listener, stopTime stays and is overwritten at the
                                    // next background switch.
                                    durationListener = null;
                                    stopTime = 0;
                                }
                                //应用从后台切到前台，恢复监测任务
                                SdkExecutors.getHeartbeatManager().startMonitoring();
                            }
                        }
                    }
                }
                @Override
                public void onActivityStopped(Activity activity) {
                    synchronized (lock) {
                        // Read before the decrement so the flag describes the activity that is
                        // stopping now.
                        changingConfig = activity.isChangingConfigurations();
                        if (--startedCount == 0) {
                            if (!changingConfig) {
                                background = true;
                                Logger.logSilent("===应用切后台,停止监测任务===");
                                // Recorded even when no listener is set, so a listener set later
                                // still measures this background stay.
                                stopTime = System.currentTimeMillis();
                                // 应用从前台切换到后台，需要停止状态监测
                                SdkExecutors.getHeartbeatManager().stopMonitoring();
                            }
                        }
                    }
                }
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }
                @Override
                public void onActivityResumed(Activity activity) {
                }
                @Override
                public void onActivityPaused(Activity activity) {
                }
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }
                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        } catch (Throwable e) {
            Logger.logSilent("全局生命周期监听出现异常: " + e);
        }
    }

    /**
     * Each call wraps whatever default handler is current, so calling this twice runs the logging
     * logic twice for one crash.
     */
    public void registerCrashHandler(Context context) {
        try {
            final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The previous default handler is captured before replacing it, so the finally block
            // can still hand the crash on.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                try {
                    if (e == null) return;
                    StringWriter stringWriter = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(stringWriter);
                    e.printStackTrace(printWriter);
                    String errorMsg = stringWriter.toString();
                    // Crashes whose printed trace does not mention the SDK package skip the
                    // logging and go straight to the previous handler.
                    if (errorMsg.contains("com.bririvan.sdk")) {
                        String crashLog = CommonUtils.getCurrentTime() + ":\n" + errorMsg + "\n";
                        Logger.logError("全局监测到崩溃异常 : " + crashLog);
                        // 先执行具体操作
                        CrashLogger.writeLogToFile(context, crashLog);
                        // The log is written before the timer is shut down, and both run before
                        // the previous handler, which may end the process.
                        SdkExecutors.shutdownConfigTimer();
                    }
                } catch (Throwable e1) {
                    Logger.logError("崩溃监听写入本地发生异常: " + e1);
                } finally {
                    // 最后执行系统默认的处理逻辑（如关闭应用）
                    if (null != defaultHandler) {
                        // Runs in finally so a failure while writing the log still passes the
                        // crash on. When no previous handler existed, the crash stops here.
                        defaultHandler.uncaughtException(t, e);
                    }
                }
            });

        } catch (Throwable e) {
            Logger.logError("全局异常捕获异常: " + e);
        }
    }

    /**
     * Read without taking lock; the field is volatile, so a value set on another thread is
     * visible.
     */
    public boolean isRegistered() {
        return registered;
    }
}
