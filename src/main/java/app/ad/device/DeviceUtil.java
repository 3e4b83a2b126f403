package app.ad.device;

import android.os.Build;

import com.evveza.common.cache.DeviceCache;

import app.ad.core.AppContext;
import app.ad.sdk.core.util.DeviceInfoUtil;

/**
 * Device values for the app's own requests. Every getter returns "" rather than null, so callers
 * can hash or upper-case the result directly.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getImei() {
        return nonNull(DeviceCache.getIMEI(AppContext.getContext()));
    }

    public static String getOaid() {
        return nonNull(AppContext.getOaid());
    }

    public static String getAndroidId() {
        return nonNull(DeviceInfoUtil.getAnId());
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
