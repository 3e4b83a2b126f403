package app.reader.base.device.rom;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells Honor phones running Magic UI apart: the maker is Honor and the ROM names a Magic UI
 * version.
 */
public class HonorPhoneUtil {

    private static final String MAGIC_VERSION_PROP = "ro.build.version.magic";

    public static boolean isHonorMagicUi() {
        if (!"honor".equalsIgnoreCase(Build.MANUFACTURER) && !"honor".equalsIgnoreCase(Build.BRAND)) {
            return false;
        }
        return !TextUtils.isEmpty(getSystemProperty(MAGIC_VERSION_PROP));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
