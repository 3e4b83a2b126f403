package app.ad.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;

import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.ad.core.AppContext;

/**
 * Hashes and small lookups for ad requests.
 */
public final class HashUtil {

    private HashUtil() {
    }

    /** Lower-case hex MD5 of the text; "" for null. */
    public static String md5(String text) {
        return YYUtils.md5(text);
    }

    /** Lower-case hex MD5 of the text. */
    public static String hash(String text) {
        return YYUtils.md5(text);
    }

    /** Lower-case hex HMAC of the UTF-8 data under the key, with the algorithm such as HmacSHA256. */
    public static String hmac(String data, byte[] key, String algorithm) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            byte[] out = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }

    /** The system's description of an Android permission; the name itself when it has none. */
    public static String getPermissionDesc(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return "";
        }
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            CharSequence desc = info.loadDescription(pm);
            if (TextUtils.isEmpty(desc)) {
                desc = info.loadLabel(pm);
            }
            return TextUtils.isEmpty(desc) ? permission : desc.toString();
        } catch (Exception e) {
            return permission;
        }
    }

    /** True when the device gives neither an OAID nor an IMEI, so it cannot be identified. */
    public static boolean isDeviceIdMissing() {
        return TextUtils.isEmpty(AppContext.getOaid()) && TextUtils.isEmpty(DeviceCache.getIMEI(AppContext.getContext()));
    }

    public static boolean lacksDeviceId() {
        return isDeviceIdMissing();
    }
}
