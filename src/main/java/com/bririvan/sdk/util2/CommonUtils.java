/*
 * Static helpers for the SDK fall into a few groups: device and app reads (Android ID, OAID,
 * language, version, app name, user agent), time formatting, random numbers, view work (show/hide,
 * detaching, touch expansion, video aspect fitting, exposure and coverage checks) and intents for
 * installing a package or launching another app. The Android ID, OAID and language reads are gated
 * by switches from SdkExecutors' config manager. Most helpers catch failures and return a
 * fallback. The class keeps no instance state; its only shared field is one Random. isViewExposed
 * relies on isViewCovered, and the foreground and install helpers forward to sibling methods.
 */
package com.bririvan.sdk.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.TextureView;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import app.view.monitor.ViewRemoveMonitor;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.cache.CacheStore;
import com.bririvan.sdk.oaid.OaidLoader;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * @ClassName: CommonUtils
 * @Description: 通用工具
 */
public class CommonUtils {

    /**
     * One generator is shared by randomInt, randomInt10000 and randomIntInRange; java.util.Random
     * is thread-safe, so concurrent callers share its seed state.
     */
    public static final Random RANDOM = new Random();

    /**
     * 获取安卓Id
     */
    public static String getAndroidId(Context context) {
        // The consent switch is checked before Settings is touched; when it is off, or when
        // anything throws, callers get an empty string.
        try {
            boolean gdprSwitch = SdkExecutors.getConfigManager().isCanGetAndroidId();
            if (!gdprSwitch) {
                Logger.logError("用户禁止获取AndroidId");
                return "";
            }
            // ANDROID_ID may come back null or empty, and both cases are normalized to "" below.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                androidId = "";
            }
            Logger.logDebug("获取到的设备安卓Id : " + androidId);
            return androidId;
        } catch (Throwable e) {
            Logger.logError("获取安卓Id异常: " + e);
            return "";
        }
    }

    /**
     * 当前系统时间
     */
    public static String getCurrentTime() {
        // A new SimpleDateFormat is built on each call because the class is not thread-safe. It
        // uses the device's default locale and time zone and yields a 19-character string in the
        // pattern below.
        String sDateFormatString = "yyyy-MM-dd HH:mm:ss";
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat(sDateFormatString);
        long sTimeMillis = System.currentTimeMillis();
        String currTime = format.format(sTimeMillis);
        if (TextUtils.isEmpty(currTime)) {
            currTime = "";
        }
        return currTime;
    }

    /**
     * Reads the launcher label from the app's own ApplicationInfo; any lookup failure yields an
     * empty string.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence appLabel = pm.getApplicationLabel(applicationInfo);
            return appLabel.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 获取本地的OAID，如果本地没有则请求获取
     *
     */
    public static synchronized String getOaid(Context context) {
        // Synchronized on CommonUtils.class, so only one caller at a time reads the cache and
        // decides whether to start a request.
        try {
            // The application context is used for both the cache read and the loader, so no
            // Activity is passed on to them.
            Context applicationContext = context.getApplicationContext();
            String oaid = CacheStore.getOaid(applicationContext);
            if (TextUtils.isEmpty(oaid)) {
                // When the cache is empty and the switch allows it, a request is started, but this
                // call does not wait. It still returns the empty value read above, and only a
                // later call can see a fetched OAID, if the loader stores one.
                if (SdkExecutors.getConfigManager().isCanGetOaid()) {
                    OaidLoader.requestOaid(applicationContext);
                } else {
                    String msg = "用户禁止获取OAID.";
                    Logger.logSilent(msg);
                }
            }
            Logger.logTrace("本地读取到的 OAID : " + oaid);
            return oaid;
        } catch (Throwable e) {
            String msg = "本地读取安卓OAID异常: " + e;
            Logger.logSilent(msg);
            return "";
        }
    }

    /**
     * 判断是否是主线程
     */
    public static boolean isMainThread() {
        // A thread with no Looper gets null from myLooper, so this returns false there.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void showView(View view) {
        if (view != null) {
            // Posting defers the change to the view's UI queue. It can therefore be called from
            // any thread, but the change has not taken effect when this method returns.
            view.post(() -> view.setVisibility(View.VISIBLE));
        }
    }

    /**
     * 获取APP版本名
     */
    public static String getAppVersionName(Context context) {
        // Starts as "" so a failed lookup returns empty; a found package returns its versionName
        // unchanged.
        String appVersion = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (null != packageInfo) {
                appVersion = packageInfo.versionName;
            }
        } catch (Throwable ignored) {
        }
        return appVersion;
    }

    /**
     * 获取设备当前语言单位，例如zh表示中文
     */
    public static String getDeviceLanguage(Context context) {
        try {
            // With personalized recommendation off, the language is withheld and "" is returned;
            // an exception instead falls back to "zh".
            boolean isPersonalRec = SdkExecutors.getConfigManager().isPersonalRecommend();
            if (!isPersonalRec) {
                Logger.logError("关闭个性化推荐,禁止获取设备语言");
                return "";
            }
            Configuration configuration = context.getResources().getConfiguration();
            LocaleListCompat locales = ConfigurationCompat.getLocales(configuration);
            // Only the first, highest-priority locale is used, reduced to its language code, e.g.
            // "en" for en-US.
            return locales.get(0).getLanguage();
        } catch (Throwable e) {
            return "zh";
        }
    }

    /**
     * 获取UA
     */
    public static String getUserAgent(Context context) {
        // There is no catch here, so any exception from WebSettings reaches the caller.
        return WebSettings.getDefaultUserAgent(context);
    }

    public static void hideView(View view) {
        if (view != null) {
            // GONE, unlike INVISIBLE, also frees the view's layout space; like showView, this runs
            // later on the UI queue.
            view.post(() -> view.setVisibility(View.GONE));
        }
    }

    /**
     * 生成UUID
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }


    /**
     * 检查应用是否位于前台
     */
    public static int randomInt() {
        // The bound is exclusive, so the result lies in 0 to Integer.MAX_VALUE - 1 and is never
        // negative.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    public static boolean isAppForeground(Context context) {
        // Plain alias of isAppInForeground.
        return isAppInForeground(context);
    }

    public static Intent getInstallIntent(Uri fileUri) {
        // Plain alias of buildInstallIntent.
        return buildInstallIntent(fileUri);
    }

    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Missing system info counts as foreground: no ActivityManager, an empty process list,
            // no entry for this package or an exception all end at return true.
            if (null == am) return true;
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (null == processInfoList || processInfoList.size() <= 0) {
                return true;
            }
            String appProcessName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo item : processInfoList) {
                //系统根据进程的重要性安排进程的优先级，按优先级从高到低分为如下几种：
                //1. IMPORTANCE_FOREGROUND-该进程中的应用程序目前正与用户进行交互
                //2. IMPORTANCE_VISIBLE-该进程中含有用户可以看见的组件，但这些组件并不在前台
                //3. IMPORTANCE_SERVICE-该进程中含有一个正在运行的服务
                //4. IMPORTANCE_BACKGROUND-该进程中含有一个当前对用户侧不可见的activity
                if (null != item) {
                    // Only an entry whose process name equals the package name decides the result,
                    // so processes with other names are skipped. FOREGROUND and VISIBLE both count
                    // as in front, while any other importance, e.g. SERVICE, returns false.
                    if (item.processName.equals(appProcessName) && item.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                            item.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        return false;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.logError("检查应用是否在前台运行异常: " + e);
        }
        return true;
    }


    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        try {
            ViewParent viewParent = view.getParent();
            if (null != viewParent && viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                // The parent is reported to ViewRemoveMonitor with a call-site description before
                // removeView. A view with no parent, or with a parent that is not a ViewGroup, is
                // left alone.
                ViewRemoveMonitor.reportRemoveOffMainThread(viewGroup,
                        "com.bririvan.sdk.r.m#e(Landroid/view/View;)V:255 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                viewGroup.removeView(view);
            }
        } catch (Throwable e) {
            Logger.logError("把View移除父容器时出现异常: " + e);
        }
    }

    public static void overrideFadeTransition(Activity activity) {
        if (activity != null) {
            // The fade pair only applies to the transition just started or finished, so this must
            // follow startActivity or finish on the same activity.
            activity.overridePendingTransition(R.anim.dm_ads_anim_alpha_in, R.anim.dm_ads_anim_alpha_out);
        }
    }

    /**
     * 快速弹出一个Toast提示
     */
    public static void showToast(Context context, String msg) {
        try {
            if (context == null || TextUtils.isEmpty(msg)) {
                return;
            }
            // On the main thread the toast is shown at once. Otherwise it is posted, through the
            // Activity when one is given or else through the SDK main handler, since Toast needs a
            // Looper thread.
            if (isMainThread()) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            } else {
                Runnable toastRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                };
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(toastRunnable);
                } else {
                    SdkExecutors.getMainHandler().post(toastRunnable);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 获取安全随机长整型
     */
    public static long getSecureRandomLong() {
        // A fresh SecureRandom is made on each call; the value spans the full long range,
        // negatives included.
        SecureRandom random = new SecureRandom();
        return random.nextLong();
    }


    /**
     * 判断View是否曝光
     */
    public static boolean isViewExposed(View view, String logMsg) {
        try {
            // Checks run in order and stop at the first failure: shown, attached to a window,
            // alpha of at least 0.3, then a non-empty on-screen rectangle that nothing covers.
            if (view == null || !view.isShown()) {
                Logger.logError(logMsg + "检查View曝光->View不可见或View是否为空: " + (view == null));
                return false;
            }
            if (!view.isAttachedToWindow()) {
                Logger.logWarn(logMsg + "检查View曝光->未附加到窗口");
                return false;
            }
            if (view.getAlpha() < 0.3f) {
                Logger.logWarn(logMsg + "检查View曝光->透明度太低");
                return false;
            }
            Rect rect = new Rect();
            boolean visible = view.getGlobalVisibleRect(rect);
            // Coverage is computed and logged even when getGlobalVisibleRect has already returned
            // false.
            boolean overlap = CommonUtils.isViewCovered(view, logMsg);
            Logger.logWarn(logMsg + "检查View是否被遮挡覆盖: " + overlap);
            // A view passes only with a non-empty visible rectangle; e.g. a visible area 0 px wide
            // fails even when nothing covers it.
            if (!visible || overlap || rect.width() <= 0 || rect.height() <= 0) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            Logger.logError(logMsg + "->检查View曝光异常: " + e);
            return false;
        }
    }

    /**
     * 时间戳转事件字符串
     */
    public static String formatTime(long time) {
        // 0 is treated as "no time" and gives ""; any other value is read as epoch milliseconds
        // and formatted like getCurrentTime.
        if (time == 0) {
            return "";
        }
        String sDateFormatString = "yyyy-MM-dd HH:mm:ss";
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat(sDateFormatString);
        String currTime = format.format(time);
        if (TextUtils.isEmpty(currTime)) {
            currTime = "";
        }
        return currTime;
    }

    /**
     * 获取1-10000随机数
     */
    public static int randomInt10000() {
        // nextInt(10000) gives 0 to 9999, and the +1 shifts the range to 1 to 10000 inclusive.
        return RANDOM.nextInt(10000) + 1;
    }

    /**
     * 生成指定范围的整数随机数
     */
    public static int randomIntInRange(int min, int max) {
        // Both ends are inclusive: min 3 and max 5 give nextInt(3), which is 0 to 2, so the result
        // is 3 to 5. A max below min makes the bound zero or negative, and nextInt throws
        // IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }


    /**
     * 生成几位数的随机数
     */
    public static long randomLongWithDigits(int digits) {
        // digits 3 gives min 100 and max 999, so the value has exactly three digits; digits 1
        // gives 1 to 9, never 0.
        long min = (long) Math.pow(10, digits - 1);
        long max = (long) Math.pow(10, digits) - 1;
        // nextLong's upper bound is exclusive, hence max + 1; ThreadLocalRandom avoids contention
        // on the shared RANDOM.
        return ThreadLocalRandom.current().nextLong(min, max + 1);

    }

    /**
     * 扩大View的点击区域
     */
    public static void expandTouchArea(View view) {
        if (view == null) {
            return;
        }
        try {
            ViewParent parent = view.getParent();
            // Without a View parent there is nothing to hold a TouchDelegate, so nothing changes.
            if (!(parent instanceof View)) {
                return;
            }
            View parentView = (View) parent;
            // Posted to the parent so the hit rectangle is read after layout has placed the view.
            parentView.post(() -> {
                try {
                    // These are 30 raw pixels on each side, not dp: a hit rect of (10,10,50,50)
                    // becomes (-20,-20,80,80).
                    final int delta = 30;
                    final Rect touchRect = new Rect();
                    view.getHitRect(touchRect);
                    touchRect.top -= delta;
                    touchRect.bottom += delta;
                    touchRect.left -= delta;
                    touchRect.right += delta;
                    TouchDelegate touchDelegate = new TouchDelegate(touchRect, view);
                    // A parent holds a single TouchDelegate, so this replaces any delegate set on
                    // it before, including one for a sibling.
                    parentView.setTouchDelegate(touchDelegate);
                } catch (Throwable e) {
                    Logger.logError("扩大点击区域功能异常: " + e);
                }
            });
        } catch (Throwable e) {
            Logger.logError("扩大点击区域异常: " + e);
        }
    }

    /**
     * TextView设置下划线
     */
    public static void underlineText(TextView textView) {
        if (textView == null) {
            return;
        }
        // setFlags replaces the whole flag set with underline only, which is why anti-aliasing is
        // switched back on in the next statement.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 抗锯齿
        textView.getPaint().setAntiAlias(true);
    }

    /**
     * 构建安装意图
     */
    public static Intent buildInstallIntent(Uri fileUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        // NEW_TASK lets the intent be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the receiving installer read access to a content URI; the MIME type above marks
        // the data as an Android package archive.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }


    /**
     * 获取渠道名
     */
    public static String stripChannelPrefix(String className) {
        // For example "com.bririvan.sdk.channel.foo.ChannelImpl" becomes "foo". A null name throws.
        String result = className.replace("com.bririvan.sdk.channel.", "");
        // replace drops every occurrence of each piece, wherever it appears, not only a leading
        // prefix or a trailing suffix.
        return result.replace(".ChannelImpl", "");
    }


    /**
     * 根据视频的真实分辨率，动态设置TextureView的宽高，使其按比例居中显示
     */
    public static void adjustAspectRatio(TextureView textureView, int videoWidth, int videoHeight, ImageView imageView) {
        if (textureView == null || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        try {
            ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            // The cast assumes the TextureView's layout params are FrameLayout's. Any other type
            // throws ClassCastException, which the catch below logs, and the sizes stay unchanged.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            int viewWidth = textureView.getWidth();
            int viewHeight = textureView.getHeight();
            // 计算视频的真实宽高比
            float videoRatio = (float) videoWidth / videoHeight;
            // 根据视图的宽高和视频的宽高比，计算出最合适的缩放尺寸
            int finalWidth;
            int finalHeight;
            // Worked example: a view of 1080x1920 (ratio 0.5625) and a video of 1920x1080 (ratio
            // about 1.778). The view is not wider, so the width stays 1080 and the height becomes
            // (int)(1080 / 1.778) = 607.
            if ((float) viewWidth / viewHeight > videoRatio) {
                // 视图比视频宽，需要根据高度来缩放宽度
                finalHeight = viewHeight;
                finalWidth = (int) (finalHeight * videoRatio);
            } else {
                // 视图比视频窄，需要根据宽度来缩放高度
                finalWidth = viewWidth;
                finalHeight = (int) (finalWidth / videoRatio);
            }
            // 应用新的尺寸
            params.width = finalWidth;
            params.height = finalHeight;
            // 居中显示
            params.gravity = Gravity.CENTER;
            // CENTER gravity places the fitted surface in the middle of its parent, leaving equal
            // bars on both sides.
            textureView.setLayoutParams(params);
            // 设置封面宽高
            if (null != imageView) {
                // The cover image gets the same fitted size so that it lines up with the video
                // surface; its gravity is not changed.
                ViewGroup.LayoutParams coverLayoutParams = imageView.getLayoutParams();
                if (coverLayoutParams != null) {
                    coverLayoutParams.width = finalWidth;
                    coverLayoutParams.height = finalHeight;
                    imageView.setLayoutParams(coverLayoutParams);
                }
            }
        } catch (Throwable e) {
            Logger.logError("动态设置TextureView宽高时出现异常: " + e);
        }
    }

    /**
     * 检测当前view被覆盖
     */
    public static boolean isViewCovered(View view, String logMsg) {
        try {
            // 获取view在屏幕上的位置
            Rect viewRect = new Rect();
            // The target's own visible rectangle is the first area that siblings are compared
            // against.
            view.getGlobalVisibleRect(viewRect);
            // The walk climbs one ancestor per pass and ends when the parent is no longer a
            // ViewGroup, i.e. at the view root.
            View currentView = view;
            Rect anotherRect = new Rect();
            // 向上遍历查找是否存在比当前view 更高的view
            while (currentView.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) currentView.getParent();
                // 检查在当前View之上还有没有其他View覆盖
                int index = viewGroup.indexOfChild(currentView) + 1;
                // Starting after the current view's index means only siblings later in child order
                // are checked, since those are drawn above it.
                while (index < viewGroup.getChildCount()) {
                    View brotherView = viewGroup.getChildAt(index);
                    if (brotherView != null && brotherView.getVisibility() == View.VISIBLE) {
                        // 获取兄弟view位置 判断兄弟view是否与当前View重叠
                        brotherView.getGlobalVisibleRect(anotherRect);
                        // A sibling covers the view only if it is visible, not fully transparent,
                        // at least as high in Z as the original view, and its on-screen rectangle
                        // overlaps; even a 1-pixel overlap counts.
                        if (brotherView.getAlpha() > 0 && brotherView.getZ() >= view.getZ() && Rect.intersects(viewRect, anotherRect)) {
                            return true;
                        }
                    }
                    index++;
                }
                // 继续向上查找当前View的父布局位置
                viewGroup.getGlobalVisibleRect(viewRect);
                // At the next level the parent's visible rectangle is compared, while Z is still
                // compared with the original view.
                currentView = viewGroup;
            }
            return false;
        } catch (Throwable e) {
            Logger.logError(logMsg + "检查当前View是否被覆盖异常: " + e);
            return false;
        }
    }

    /**
     * 高亮部分文字、变成红色
     */
    public static SpannableString highlightRedText(String text, int second) {
        try {
            // The token is built from the number: second 5 becomes "5s", which in "Skip in 5s" is
            // found at index 8 and colored over 8 to 10.
            String duration = second + "s";
            SpannableString spannableString = new SpannableString(text);
            int startIndex = text.indexOf(duration);
            int endIndex = startIndex + duration.length();
            // Only the first occurrence is colored; when the token is absent, the text comes back
            // unstyled.
            if (startIndex >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        } catch (Throwable e) {
            Logger.logError("设置红色文本时异常: " + e);
            // A null text throws and lands here, so callers receive null.
            return null;
        }
    }

    /**
     * 跳转广告主APP
     */
    public static Intent getLaunchIntent(Context context, String packageName, String logMsg) {
        try {
            if (context == null || TextUtils.isEmpty(packageName)) {
                return null;
            }
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return null;
            }
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            // An intent is returned only if the app has a launcher entry and an activity resolves
            // for it; otherwise, including for blank input, the result is null.
            if (intent != null && intent.resolveActivity(packageManager) != null) {
                return intent;
            }
        } catch (Throwable e) {
            Logger.logError(logMsg + "->启动APP " + packageName + "异常: " + e);
        }
        return null;
    }


}
