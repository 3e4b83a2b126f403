package app.config3;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Facts about the device the app runs on.
 */
public final class AppEnvironment {

    private AppEnvironment() {
    }

    /**
     * Request tag for a key such as a detail query, so the requests made for it can be cancelled
     * together.
     */
    public static String tagFor(String key) {
        return "request_" + key;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The phone maker, from Build.BRAND and Build.MANUFACTURER. */
    public static final class Vendor {

        private Vendor() {
        }

        private static boolean is(String... names) {
            String brand = (Build.BRAND + " " + Build.MANUFACTURER).toLowerCase(Locale.US);
            for (String name : names) {
                if (brand.contains(name)) {
                    return true;
                }
            }
            return false;
        }

        public static boolean isHuawei() {
            return is("huawei", "honor");
        }

        public static boolean isXiaomi() {
            return is("xiaomi", "redmi");
        }

        public static boolean isOppo() {
            return is("oppo", "realme", "oneplus");
        }

        public static boolean isVivo() {
            return is("vivo", "iqoo");
        }

        /** Whether the system font is scaled up (1.3 or more). */
        public static boolean isLargeTextMode() {
            Configuration config = com.evveza.common.util.Util.getApp().getResources().getConfiguration();
            return config.fontScale >= 1.3f;
        }
    }

    /** Today as the reader's daily counters key it. */
    public static final DayInfo dayInfo = new DayInfo();

    public static final class DayInfo {
        /** The date of today, e.g. "20261215". */
        public String getDayKey() {
            return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        }
    }

    /** Unlocking chapters by a reward video does not apply to an ad-free reader. */
    public static boolean shouldSkipUnlock(Object book) {
        return app.reader.core.data.common.UserSession.isAdFree();
    }
}
