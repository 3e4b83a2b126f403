package app.config3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.ui.search.SearchPageActivity;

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
import java.util.Map;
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

    public static void putString(String key, String value) {
        kv(null).putValue(key, value);
    }

    public static String getString(String key, String defValue) {
        String value = kv(null).getValue(key, defValue);
        return value == null ? defValue : value;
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

    /**
     * A trace as a value that can stand in a "key=value&..." query: Base64, URL-safe, without
     * padding, so it holds no '&' or '='.
     */
    public static String encodeTrace(String trace) {
        if (TextUtils.isEmpty(trace)) {
            return "";
        }
        return Base64.encodeToString(trace.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** A query value made by {@link #encodeTrace(String)} as text again. */
    public static String decodeValue(String value) {
        return base64Text(value);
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

    /** The text with its line breaks and surrounding blanks removed; null stays null. */
    public static String formatText(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("[\\r\\n]+", "").trim();
    }

    /** A word count in units of ten thousand with one decimal, e.g. 123456 gives "12.3". */
    public static String formatWordCount(long words) {
        return String.format(java.util.Locale.US, "%.1f", words / 10000f);
    }

    /** A time in milliseconds as "yyyy-MM-dd"; empty for 0. */
    public static String formatTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(millis));
    }

    /** The text cut to at most max characters. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }

    // ---------------------------------------------------------------- links

    /**
     * Opens a link of the app ("evveza://bookStore/search/", an H5 page, ...). App links go to the
     * app's own activity that declares the link (a VIEW intent kept inside this package), web
     * links to the browser. The trace of the click that opened it travels as the extra "trace",
     * the title as "title", and both also as the search page's search_key_board, search_key_trace
     * (a hot word's link opens the search page on the word). A link nothing can open is dropped.
     */
    public static void openUrl(Activity activity, String url, String title, String trace) {
        openUrl(activity, url, title, trace, -1);
    }

    /**
     * As openUrl; level is the depth of the page that opens the link, sent as the extra "plv"
     * (-1: none).
     */
    public static void openUrl(Activity activity, String url, String title, String trace, int level) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url.trim());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            intent.setPackage(activity.getPackageName());
        }
        intent.putExtra("title", title == null ? "" : title);
        intent.putExtra("trace", trace == null ? "" : trace);
        intent.putExtra(SearchPageActivity.EXTRA_SEARCH_BOARD, title == null ? "" : title);
        intent.putExtra(SearchPageActivity.EXTRA_SEARCH_TRACE, trace == null ? "" : trace);
        if (level >= 0) {
            intent.putExtra("plv", String.valueOf(level));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no activity of this build opens the link
        }
    }

    public static void jump(Activity activity, String url, String title, String trace) {
        openUrl(activity, url, title, trace);
    }

    public static void openPage(Activity activity, String url, String title, String trace) {
        openUrl(activity, url, title, trace);
    }

    /**
     * As openUrl(activity, url, title, trace, level); extra is unused by app links.
     */
    public static void jumpWithLevel(Activity activity, String url, String title, String trace, int level, String extra) {
        openUrl(activity, url, title, trace, level);
    }

    /**
     * As openUrl; extra is unused by app links.
     */
    public static void openLink(Activity activity, String url, String title, String extra, String trace) {
        openUrl(activity, url, title, trace);
    }

    public static void openLink(Activity activity, String url, String title, String trace) {
        openUrl(activity, url, title, trace);
    }

    /**
     * Opens an H5 page of the app inside the app, under the given title; extra is unused.
     */
    public static void openWebPage(Activity activity, String url, String title, String extra, String trace) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        WebViewActivity.start(activity, url, title, trace);
    }

    /**
     * As openWebPage; mode ("noRefresh", ...) and extra are unused by the page.
     */
    public static void openWebPageWithTrace(Activity activity, String url, String title, String mode, String extra, String trace) {
        openWebPage(activity, url, title, extra, trace);
    }

    /**
     * Starts an activity of the app with the values as extras (String, Integer, Long, Boolean, or
     * their text for any other value).
     */
    public static void openActivity(Activity activity, Class<? extends Activity> cls, Map<String, Object> params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    intent.putExtra(entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(entry.getKey(), (Long) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(entry.getKey(), (Boolean) value);
                } else if (value != null) {
                    intent.putExtra(entry.getKey(), String.valueOf(value));
                }
            }
        }
        activity.startActivity(intent);
    }

    /**
     * Opens a system settings page (e.g. "android.settings.APP_NOTIFICATION_SETTINGS") for this
     * app, or the app's details page when that one is missing.
     */
    public static void openSettingsAction(Activity activity, String action) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            try {
                activity.startActivity(details);
            } catch (ActivityNotFoundException ignored) {
                // no settings page on this device
            }
        }
    }

    /**
     * Paints the status bar in the given colour resource.
     */
    public static void applyBarColor(int colorRes, Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
