/*
 * Replaces the process Instrumentation with an InstrumentationProxy by reflecting on
 * ActivityThread, and holds static flags read through getters. init stores the debug flag and
 * installs the proxy. The two hold setters switch blocking for the read and splash screens. In
 * debug mode they also append the caller's stack trace to a log file on the IO dispatcher. The
 * activity checks compare the current activity class name with fixed names.
 */
package ad.reader.hook;

import android.app.Instrumentation;
import android.content.Context;
import android.util.Log;

import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.hook.InstrumentationProxy;
import com.evveza.common.io.YYFileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.task.core.scheduler.TaskScheduler;
import app.ad.core.AppContext;

public class ReadActivityHook {

    public static int pendingEvokeCount = 0;
    public static final int MODE_NONE = 0;
    public static final int MODE_SPLASH = 1;
    public static final int MODE_READ = 2;
    /**
     * Set by InstrumentationProxy from the config on each start: MODE_NONE lets every start
     * through, MODE_READ (2) blocks a held start, any other value only logs it.
     */
    public static int hookMode = MODE_NONE;
    private static boolean splashHoldEnabled = true;
    private static boolean readHoldEnabled = true;
    /**
     * Set only by enableHook and disableHook.
     */
    private static boolean hookEnabled = false;
    public static boolean debugEnabled = false;

    public static boolean isInReadActivity() {
        String name = AppContext.getInstance().getCurrentActivityClassName();
        return "com.evveza.adreader.activity.ReadActivity".equals(name);
    }

    private static void installInstrumentationProxy() {
        try {
            // Reaches the hidden ActivityThread singleton through reflection. Any failure is
            // printed, and the original Instrumentation stays in place.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object activityThread = currentActivityThreadMethod.invoke(null);

            Field instrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
            instrumentationField.setAccessible(true);
            Instrumentation instrumentation = (Instrumentation) instrumentationField.get(activityThread);

            // The original instance is passed to the proxy, and the proxy takes its place in the
            // mInstrumentation field.
            instrumentationField.set(activityThread, new InstrumentationProxy(instrumentation));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isInSplashActivity() {
        String name = AppContext.getInstance().getCurrentActivityClassName();
        // Both the cold splash activity and the hot splash activity count as splash.
        return "com.evveza.adreader.activity.SplashActivity".equals(name) ||
                "com.evveza.ad.reader.activity.YYAdHotSplashActivity".equals(name);
    }

    public static boolean isReadHoldEnabled() {
        return readHoldEnabled;
    }

    public static boolean isSplashHoldEnabled() {
        return splashHoldEnabled;
    }

    public static void init(Context context, boolean isDebug) {
        debugEnabled = isDebug;
        installInstrumentationProxy();
    }

    public static void enableHook() {
        hookEnabled = true;
    }

    public static void disableHook() {
        hookEnabled = false;
    }

    public static void setUnknownEvokeHoldInReadActivity(boolean enabled) {
        readHoldEnabled = enabled;

        if (AppContext.isDebugMode()) {
            // Created only so its stack trace shows who changed the flag; it is never thrown.
            NullPointerException toastEx = new NullPointerException("InstrumentationProxy");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
            String time = format.format(new Date(System.currentTimeMillis()));
            String logContent = "\n------------->setUnknownEvokeHoldInReadActivity: " + enabled + " " + time + "\n" + Log.getStackTraceString(toastEx) + "------------setUnknownEvokeHoldInReadActivity end------------->";
            // The file is written only when both AppContext debug mode and the flag given to init
            // are on.
            if (debugEnabled) {
                // The file write runs on the IO dispatcher, off the calling thread.
                TaskScheduler.execute(Dispatcher.IO, () -> {
                    File logFile = YYFileUtils.getFile(AppContext.getAppContext(), "YYHook/start_activity_hook.log");
                    if (logFile != null) {
                        YYFileUtils.writeStrFile(logFile, logContent);
                    }
                });
            }
        }
    }

    public static void setUnknownEvokeHoldInSplashActivity(boolean enabled) {
        // Mirrors setUnknownEvokeHoldInReadActivity for the splash screens and writes to the same
        // log file.
        splashHoldEnabled = enabled;

        if (AppContext.isDebugMode()) {
            NullPointerException toastEx = new NullPointerException("InstrumentationProxy");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
            String time = format.format(new Date(System.currentTimeMillis()));
            String logContent = "\n------------->setUnknownEvokeHoldInSplashActivity: " + enabled + " " + time + "\n" + Log.getStackTraceString(toastEx) + "------------setUnknownEvokeHoldInSplashActivity end------------->";
            if (debugEnabled) {
                TaskScheduler.execute(Dispatcher.IO, () -> {
                    File logFile = YYFileUtils.getFile(AppContext.getAppContext(), "YYHook/start_activity_hook.log");
                    if (logFile != null) {
                        YYFileUtils.writeStrFile(logFile, logContent);
                    }
                });
            }
        }
    }
}
