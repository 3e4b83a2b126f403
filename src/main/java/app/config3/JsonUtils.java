package app.config3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationManagerCompat;

import com.evveza.common.YYUtils;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPhoneUtil;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * App helpers: JSON parsing, stored flags (in the default key-value store), device id, channel,
 * and decoding of share links.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private static final String KEY_DEVICE_ID = "key_device_id";
    private static final String READ_CACHE_DIR = "read";

    private JsonUtils() {
    }

    // ---------------------------------------------------------------- stored flags

    private static DefaultKV kv(Context context) {
        return DefaultKV.getInstance(context == null ? Util.getApp() : context);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Boolean value = kv(null).getValue(key, defValue);
        return value == null ? defValue : value;
    }

    public static void putBoolean(String key, boolean value) {
        kv(null).putValue(key, value);
    }

    public static long getLong(String key, long defValue) {
        Long value = kv(null).getValue(key, defValue);
        return value == null ? defValue : value;
    }

    public static void putLong(Context context, String key, long value) {
        kv(context).putValue(key, value);
    }

    // ---------------------------------------------------------------- JSON

    /** Parses data (JSON text, or already parsed maps and lists) into the class. */
    public static <T> T fromJson(Object data, Class<T> cls) {
        return fromJson(data, (Type) cls);
    }

    /** Parses data (JSON text, or already parsed maps and lists) into the type; null if it does not fit. */
    public static <T> T fromJson(Object data, Type type) {
        if (data == null) {
            return null;
        }
        try {
            String json = data instanceof String ? (String) data : GSON.toJson(data);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseByClass(Object data, Class<T> cls) {
        return fromJson(data, cls);
    }

    public static <T> T parseByType(Object data, Type type) {
        return fromJson(data, type);
    }

    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static String getString(JSONObject object, String key) {
        return object == null ? "" : object.optString(key, "");
    }

    public static boolean getBoolean(JSONObject object, String key, boolean defValue) {
        return object == null ? defValue : object.optBoolean(key, defValue);
    }

    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject defValue) {
        JSONObject value = object == null ? null : object.optJSONObject(key);
        return value == null ? defValue : value;
    }

    public static JSONArray getJSONArray(JSONObject object, String key, JSONArray defValue) {
        JSONArray value = object == null ? null : object.optJSONArray(key);
        return value == null ? defValue : value;
    }

    // ---------------------------------------------------------------- app and device

    public static String getPackageName() {
        return Util.getApp().getPackageName();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUa() {
        return YYPhoneUtil.getUserAgent(Util.getApp());
    }

    /** The channel the build was made for: the manifest meta-data CHANNEL or UMENG_CHANNEL; "" if none. */
    public static String getChannel() {
        try {
            Context app = Util.getApp();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                Object channel = meta.get("CHANNEL");
                if (channel == null) {
                    channel = meta.get("UMENG_CHANNEL");
                }
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (Exception e) {
            // no meta-data
        }
        return "";
    }

    /**
     * This install's device id: the md5 of the Android id, or a random id where there is none;
     * made once and then kept.
     */
    public static synchronized String getDeviceId(Context context) {
        DefaultKV kv = kv(context);
        String id = kv.getValue(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString().replace("-", "") : YYUtils.md5(androidId);
            kv.putValue(KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // ---------------------------------------------------------------- share links

    private static String base64Text(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return new String(Base64.decode(value, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The book part of a share link (Base64, URL-safe) as text: fields joined by "<;>". */
    public static String decodeBookInfo(String bookInfo) {
        return base64Text(bookInfo);
    }

    /** The source part of a share link (Base64, URL-safe) as text. */
    public static String decodeSource(String source) {
        return base64Text(source);
    }

    /** Deletes the pages kept from earlier reading (the "read" folder of the cache). */
    public static void clearReadCache() {
        deleteTree(new File(Util.getApp().getCacheDir(), READ_CACHE_DIR));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    // ---------------------------------------------------------------- text and sizes

    public static int dp2px(float dp) {
        return DensityUtil.dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtil.dip2px(dp);
    }

    public static int dp(float dp) {
        return DensityUtil.dip2px(dp);
    }

    /** The text cut to at most max characters. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }
}
