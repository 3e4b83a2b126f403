/*
 * Wraps the app's Instrumentation so every execStartActivity passes through a filter before being
 * forwarded to the wrapped instance. The filter works out the target class name and a link from
 * the intent, or from a nested intent. It returns null without starting anything for quick-app
 * links and for some external jumps, depending on the hook mode read from AdConfigDefaults.
 * Decisions rely on shared static state in ReadActivityHook (current page, hold flags, hookMode).
 * Starts that are not blocked are forwarded by reflection to the wrapped instance's hidden
 * execStartActivity. newActivity is delegated directly.
 */
package com.evveza.ad.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ad.core.AppContext;
import ad.reader.config.AdConfigDefaults;
import ad.reader.hook.ReadActivityHook;
import app.ad.manager.AdManager;
import app.ad.record.ActivityRecord;
import app.task.core.scheduler.TaskScheduler;

/**
 * 代理系统Instrumentation，在startActivity时过滤、记录跳转
 */
@Keep
public class InstrumentationProxy extends Instrumentation {

    // 被代理的原始Instrumentation
    public Instrumentation oldInstrumentation;
    //反射目标方法名 - execStartActivity
    public static final String EXEC_START_ACTIVITY = "execStartActivity";

    /**
     * Also used as the message of the exception built only to capture the caller's stack in the
     * hook log.
     */
    public static final String TAG = "InstrumentationProxy";

    /**
     * Stores the instance that every unblocked start and every newActivity call is forwarded to.
     */
    public InstrumentationProxy(Instrumentation oldInstrumentation) {
        this.oldInstrumentation = oldInstrumentation;
    }

    /**
     * 拦截startActivity：屏蔽快应用跳转，按拦截模式记录或拦截外部跳转，其余交给原始Instrumentation执行
     */
    @Keep
    public ActivityResult execStartActivity(Context who,
                                            IBinder contextThread,
                                            IBinder token,
                                            Activity target,
                                            Intent intent,
                                            int requestCode,
                                            Bundle options) {
        // Both stay empty when the intent is null or has no component or data; later checks treat
        // empty as "not our page" and "no link".
        String targetActivityName = "";
        String link = "";
        /*
        解析跳转链接、类型和目标Activity
         */
        try {
            String type = "";
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    link = data.toString();
                }
                type = intent.getType();
                if (intent.getComponent() != null) {
                    // flattenToString gives "package/class" and the class part is kept. A short
                    // name such as "a.b/.Main" yields ".Main" and is prefixed with the package,
                    // giving the full class name.
                    String[] split = intent.getComponent().flattenToString().split("/");
                    if (split.length >= 2) {
                        targetActivityName = split[1];
                        if (targetActivityName.startsWith(".")) {
                            targetActivityName = split[0] + targetActivityName;
                        }
                    }
                }
                try {
                    // Starts of the app's own pages are reported to the quick-app filter. Every
                    // other target has FLAG_ACTIVITY_CLEAR_TASK removed on API 26 and above, so an
                    // external start cannot clear the current task.
                    if (targetActivityName.startsWith("com.evveza")) {
                        AdManager.getInstance().getQuickAppFilter().onOwnPageStart();
                    } else {
                        // 其他外部应用的跳转需要做处理
                        if (AdManager.getInstance().getDebugConfig().isDebug()) {
                            int flags = intent.getFlags();
                            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                                String msg = "发现直接覆盖到应用的行为，跳转地址是: " + link + " flags: " + flags;
                            } else if (flags == Intent.FLAG_ACTIVITY_CLEAR_TASK) {
                                String msg = "发现只有CLEAR的行为，跳转地址是: " + link + " flags: " + flags;
                            }
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //非阅友自身的跳转，去掉FLAG_ACTIVITY_CLEAR_TASK
                            intent.removeFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                    }
                } catch (Throwable e) {
                }
                // Without its own data URI, the intent may wrap another intent in EXTRA_INTENT, as
                // chooser-style intents do; that inner intent's URI is then used as the link.
                if (TextUtils.isEmpty(link)) {
                    try {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            Object innerIntent = bundle.get("android.intent.extra.INTENT");
                            if (innerIntent instanceof Intent) {
                                Uri innerData = ((Intent) innerIntent).getData();
                                if (innerData != null) {
                                    link = innerData.toString();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // 屏蔽快应用跳转
            if (AdManager.getInstance().getDebugConfig().isDebug()) {
                String fastLog = "是否屏蔽快应用：" + AdConfigDefaults.isQuickAppFilterEnabled() + " 跳转链接: " + link + " 目标Activity: " + targetActivityName;
            }
            // Three checks, each ending the start with null: a raw link starting with a quick-app
            // scheme, which is also reported via onQuickAppBlocked; the URL-decoded link
            // containing a scheme or the channel marker anywhere, which catches a second hop
            // nested in a parameter; and the filter's own shouldBlock on the raw link.
            if (!TextUtils.isEmpty(link) && AdConfigDefaults.isQuickAppFilterEnabled()) {
                if (link.startsWith("hap://app") || link.startsWith("hwfastapp://") || link.startsWith("hnquickapp://")) {
                    YYLog.logD("FilterFastTest", "拦截快应用跳转，DeepLink协议在最开始：");
                    AdManager.getInstance().getQuickAppFilter().onQuickAppBlocked(link);
                    return null;
                }
                try {
                    String decode = URLDecoder.decode(link, "UTF-8");
                    YYLog.logD("FilterFastTest", "解码后跳转地址: " + decode);
                    // hap://app 是快应用的协议。
                    if (decode.contains("hap://app") || decode.contains("hwfastapp://") || decode.contains("hnquickapp://") || decode.contains("QUICK_APP_ST_CHANNEL=") || decode.contains("QUICK_APP_ST_CHANNEL%3D") || decode.contains("QUICK_APP_ST_CHANNEL%3d")) {
                        YYLog.logD("FilterFastTest", "拦截快应用跳转，这是一个二跳：");
                        return null;
                    }
                    boolean intercept = AdManager.getInstance().getQuickAppFilter().shouldBlock(link);
                    if (intercept) {
                        YYLog.logD("FilterFastTest", "经过快应用包名拦截，屏蔽二跳：" + AdManager.getInstance().getQuickAppFilter().getBlockedPackage());
                        return null;
                    }
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
            // Each target name is recorded once, with the link URL-encoded; later starts of the
            // same target keep the first link.
            if (!ActivityRecord.getInstance().hasRecord(targetActivityName)) {
                String utf8 = URLEncoder.encode(link, "utf-8");
                ActivityRecord.getInstance().record(targetActivityName, utf8);
            }
            // The mode is re-read from config on every start and published to the shared static,
            // so config changes apply to the next start; 0 turns off all hold handling below.
            ReadActivityHook.hookMode = AdConfigDefaults.getHookMode();
            if (ReadActivityHook.hookMode != 0) {
                /**
                 *  阅友自己的页面和安装包永远放过
                 */
                if (targetActivityName.startsWith("com.evveza") || "application/vnd.android.package-archive".equals(type)) {
                    if (ReadActivityHook.isInReadActivity() && !ReadActivityHook.isReadHoldEnabled()) {
                        ReadActivityHook.setUnknownEvokeHoldInReadActivity(true);
                    }
                } else {
                    // Only a start made on the splash or read page can be held. On the splash page
                    // the splash hold setting decides. On the read page with its hold on, the
                    // start is held; with it off, it passes now and the hold is switched on after
                    // 1000 ms on the IO dispatcher.
                    boolean evokeHold = false;
                    //当前在开屏页面
                    if (ReadActivityHook.isInSplashActivity()) {
                        evokeHold = ReadActivityHook.isSplashHoldEnabled();
                    } else if (ReadActivityHook.isInReadActivity()) { // 当前在阅读页面
                        if (ReadActivityHook.isReadHoldEnabled()) { // 现在可以放过
                            evokeHold = true;
                        } else { // 禁止 表示不可以放过
                            //1秒后恢复阅读页的拦截状态
                            TaskScheduler.runDelayed(Dispatcher.IO, () -> {
                                ReadActivityHook.setUnknownEvokeHoldInReadActivity(true);
                            }, 1000L);
                        }
                    }
                    if (evokeHold) {
                        //记录本次跳转的调用信息
                        RuntimeException fakeException = new NullPointerException(TAG);
                        StringBuilder sb = new StringBuilder();
                        sb.append("\nhook start------------->\n")
                                .append("打印调用startActivity相关参数: ")
                                .append("\n")
                                .append("who = [" + who + "]")
                                .append(", \n")
                                .append("contextThread = [" + contextThread + "]")
                                .append(", \n")
                                .append("token = [" + token + "]")
                                .append(", \n")
                                .append("target = [" + target + "]")
                                .append(", \n")
                                .append("intent = [" + intent + "]")
                                .append(", \n")
                                .append("requestCode = [" + requestCode + "]")
                                .append(", \n")
                                .append("options = [" + options + "]")
                                .append(" \n")
                                .append("\n");

                        sb.append("targetActivityName: " + targetActivityName);

                        sb.append(" isReadActivityEvokeHold: " + ReadActivityHook.isReadHoldEnabled())
                                .append(" isSplashActivityEvokeHold: " + ReadActivityHook.isSplashHoldEnabled())
                                .append(" currActivityIsSplashActivity: " + ReadActivityHook.isInSplashActivity())
                                .append(" currActivityIsReadActivity: " + ReadActivityHook.isInReadActivity());
                        sb.append(" \n")
                                .append("screenAdInfo: ")
                                .append(AppContext.getScreenAdInfo(AppContext.getActivityTracker().getTopActivity()))
                                .append(" bannerAdInfo: ")
                                .append(AppContext.getBannerAdInfo(AppContext.getActivityTracker().getTopActivity()))
                                .append("\n")
                                .append(Log.getStackTraceString(fakeException));

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS",
                                Locale.CHINA);
                        sb.append("------------hook  success------------->")
                                .append(sdf.format(new Date(System.currentTimeMillis())));
                        // The log is saved for every held start. Only mode 2 then blocks the
                        // start; any other non-zero mode logs it and lets it proceed.
                        AppContext.saveHookLog(sb.toString());
                        //拦截模式为2时直接拦截本次跳转
                        if (ReadActivityHook.hookMode == 2)
                            return null;
                    }
                }
            }
        } catch (Throwable ex) {
            // Any failure in the filtering above is printed and the start is still forwarded, so a
            // filter error never blocks a start.
            ex.printStackTrace();
        }

        /*
        反射调用原始Instrumentation的方法完成跳转
         */
        try {
            // execStartActivity is hidden on Instrumentation and cannot be called directly, so it
            // is looked up by name and this exact parameter list on the base class and invoked on
            // the wrapped instance.
            Method execStartActivity = Instrumentation.class.getDeclaredMethod(EXEC_START_ACTIVITY,
                    Context.class,
                    IBinder.class,
                    IBinder.class,
                    Activity.class,
                    Intent.class,
                    int.class,
                    Bundle.class);
            execStartActivity.setAccessible(true);
            return (ActivityResult) execStartActivity.invoke(oldInstrumentation, who,
                    contextThread,
                    token,
                    target,
                    intent,
                    requestCode,
                    options);
        } catch (Throwable e) {
            // Exceptions from the system arrive wrapped by reflection. With a link, a runtime
            // cause is rethrown as it is and any other stays attached as the cause. With an empty
            // link they are swallowed and null is returned, so the start silently does nothing.
            if (!TextUtils.isEmpty(link)) {
                if (e instanceof InvocationTargetException && e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new RuntimeException("Failure from system", e);
            }
        }
        // Reached only when forwarding failed and the link was empty.
        return null;
    }

    /**
     * 交给原始Instrumentation创建Activity
     */
    @Override
    @Keep
    public Activity newActivity(ClassLoader cl,
                                String className,
                                Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Activity creation does not pass through the filter; it goes straight to the wrapped
        // instance.
        return oldInstrumentation.newActivity(cl, className, intent);
    }
}
