package app.ad.sdk.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.evveza.common.cache.DeviceCache;

import java.io.BufferedReader;
import java.io.FileReader;

import app.ad.core.AppContext;

/**
 * Device fields for API ad requests. Each getter may return null when the value is unavailable;
 * callers null-check.
 */
public final class DeviceInfoUtil {

    private static final String BOOT_ID_PATH = "/proc/sys/kernel/random/boot_id";

    private DeviceInfoUtil() {
    }

    public static String getMac() {
        return DeviceCache.getMacAddress();
    }

    /**
     * The Settings.Secure ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    public static String getAnId() {
        try {
            Context context = AppContext.getContext();
            if (context == null) {
                return null;
            }
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The kernel boot id (the "boot mark"), read raw: it may carry a trailing newline, which the
     * caller strips.
     */
    public static String getDeviceId() {
        try (BufferedReader reader = new BufferedReader(new FileReader(BOOT_ID_PATH))) {
            return reader.readLine();
        } catch (Exception e) {
            return null;
        }
    }
}
