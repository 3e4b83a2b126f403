package com.evveza.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Grouped helpers of the app: the application object, device facts, Gson, network state, sizes,
 * strings and time. Built on AndroidUtilCode (utilcodex) where it offers the same.
 */
public final class Util {

    private Util() {
    }

    public static Application getApp() {
        return Utils.getApp();
    }

    // ------------------------------------------------------------------------------------------
    public static final class App {

        private App() {
        }

        public static Locale getCurrentLocale() {
            Configuration config = getApp().getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList locales = config.getLocales();
                if (!locales.isEmpty()) {
                    return locales.get(0);
                }
            }
            return Locale.getDefault();
        }

        public static int getStatusBarHeight() {
            return BarUtils.getStatusBarHeight();
        }

        public static boolean isStatusBarVisible(Activity activity) {
            if (activity == null) {
                return false;
            }
            int flags = activity.getWindow().getAttributes().flags;
            return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        }

        public static void setStatusBarLightMode(Activity activity, boolean light) {
            if (activity == null) {
                return;
            }
            View decor = activity.getWindow().getDecorView();
            int vis = decor.getSystemUiVisibility();
            if (light) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(vis);
        }
    }

    // ------------------------------------------------------------------------------------------
    public static final class Device {

        private Device() {
        }

        @SuppressLint("HardwareIds")
        public static String getAndroidID() {
            String id = Settings.Secure.getString(getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }

        /** The kernel's boot id, which changes on each boot; "" when unreadable. */
        public static String getBootId() {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            } catch (Exception e) {
                return "";
            }
        }

        public static String getManufacturer() {
            return Build.MANUFACTURER;
        }

        public static String getModel() {
            String model = Build.MODEL;
            return model == null ? "" : model.trim().replaceAll("\\s*", "");
        }

        public static RomUtils.RomInfo getRomInfo() {
            return RomUtils.getRomInfo();
        }

        /** A system property such as ro.build.version.emui; "" when unset. */
        public static String getRomVersion(String property) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("getprop " + property);
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line = reader.readLine();
                    return line == null ? "" : line.trim();
                }
            } catch (Exception e) {
                return "";
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }

        /** The Android version name, e.g. 13. */
        public static String getVersionName() {
            return Build.VERSION.RELEASE;
        }

        public static boolean isTablet() {
            return (getApp().getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }

        public static boolean isPhone() {
            TelephonyManager tm = (TelephonyManager) getApp().getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
        }
    }

    // ------------------------------------------------------------------------------------------
    public static final class Gson {

        private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

        private Gson() {
        }

        public static String toJson(Object object) {
            return GSON.toJson(object);
        }

        public static <T> T fromJson(String json, Class<T> cls) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return GSON.fromJson(json, cls);
            } catch (Exception e) {
                return null;
            }
        }

        public static <T> T fromJson(String json, Type type) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return GSON.fromJson(json, type);
            } catch (Exception e) {
                return null;
            }
        }

        /** Converts parsed data (a map, list or JSON text) into the class, through JSON. */
        public static <T> T jsonToObjectByMapStr(Object data, Class<T> cls) {
            if (data == null) {
                return null;
            }
            return fromJson(data instanceof String ? (String) data : GSON.toJson(data), cls);
        }
    }

    // ------------------------------------------------------------------------------------------
    public static final class Network {

        public enum NetworkType {
            NETWORK_ETHERNET,
            NETWORK_WIFI,
            NETWORK_5G,
            NETWORK_4G,
            NETWORK_3G,
            NETWORK_2G,
            NETWORK_UNKNOWN,
            NETWORK_NO
        }

        private Network() {
        }

        public static NetworkType getNetworkType() {
            try {
                return NetworkType.valueOf(NetworkUtils.getNetworkType().name());
            } catch (Exception e) {
                return NetworkType.NETWORK_UNKNOWN;
            }
        }

        public static boolean isConnected() {
            return NetworkUtils.isConnected();
        }

        public static boolean isWifiConnected() {
            return NetworkUtils.isWifiConnected();
        }

        /** The SIM operator: 1 China Unicom, 2 China Mobile, 3 China Telecom, -1 unknown. */
        public static int getOperation(Context context) {
            if (context == null) {
                return -1;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            if (TextUtils.isEmpty(op)) {
                return -1;
            }
            switch (op) {
                case "46001":
                case "46006":
                case "46009":
                    return 1;
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return 2;
                case "46003":
                case "46005":
                case "46011":
                    return 3;
                default:
                    return -1;
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    public static final class Size {

        private Size() {
        }

        public static int dp2px(float dp) {
            return (int) (dp * getDensity() + 0.5f);
        }

        public static int px2dp(float px) {
            return (int) (px / getDensity() + 0.5f);
        }

        public static float getDensity() {
            return Resources.getSystem().getDisplayMetrics().density;
        }

        public static int getDPI() {
            return Resources.getSystem().getDisplayMetrics().densityDpi;
        }

        public static int getScreenWidth() {
            return getApp().getResources().getDisplayMetrics().widthPixels;
        }

        public static int getScreenHeight() {
            return getApp().getResources().getDisplayMetrics().heightPixels;
        }
    }

    // ------------------------------------------------------------------------------------------
    public static final class Str {

        private Str() {
        }

        public static String getString(int resId, Object... args) {
            return getApp().getString(resId, args);
        }

        /** An amount in fen as yuan with two decimals, e.g. 1234 as 12.34. */
        public static String getCashNum(long fen) {
            return String.format(Locale.US, "%.2f", fen / 100.0);
        }
    }

    // ------------------------------------------------------------------------------------------
    public static final class Time {

        private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

        private Time() {
        }

        public static String millis2String(long millis) {
            return millis2String(millis, DEFAULT_PATTERN);
        }

        public static String millis2String(long millis, String pattern) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        }

        /** Midnight at the start of the day that holds millis. */
        public static long getDayStartTimeMillis(long millis) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(millis);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis();
        }

        /** Today at hour:00:00. */
        public static long getCurrentSpecifyTimeMills(int hour) {
            return getDayStartTimeMillis(System.currentTimeMillis()) + hour * 3600_000L;
        }

        /** Whole minutes left until the end of today. */
        public static int getLastMinutes() {
            long end = getDayStartTimeMillis(System.currentTimeMillis()) + 24 * 3600_000L;
            return (int) ((end - System.currentTimeMillis()) / 60_000L);
        }

        /** A duration in minutes as text: 30分钟, 2小时, 1小时30分钟. */
        public static String getTimeDesc(int minutes) {
            int hours = minutes / 60;
            int rest = minutes % 60;
            if (hours == 0) {
                return rest + "分钟";
            }
            return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
        }

        /**
         * For a value stored as "yyyy-MM-dd_N": N when the date is today, otherwise 0.
         */
        public static int getValueOfCurrentDay(String value) {
            if (TextUtils.isEmpty(value)) {
                return 0;
            }
            int sep = value.lastIndexOf('_');
            if (sep <= 0) {
                return 0;
            }
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            if (!today.equals(value.substring(0, sep))) {
                return 0;
            }
            try {
                return Integer.parseInt(value.substring(sep + 1));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
