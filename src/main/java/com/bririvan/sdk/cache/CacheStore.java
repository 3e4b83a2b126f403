package com.bririvan.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the SDK keeps between launches (SharedPreferences file "dm_sdk_cache"): the device OAID
 * and the id of the current boot.
 */
public final class CacheStore {

    private static final String FILE = "dm_sdk_cache";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_BOOT_ID = "boot_id";

    private CacheStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the OAID, for example one the host app passed in.
     */
    public static void store(Context context, String oaid) {
        prefs(context).edit().putString(KEY_OAID, oaid).apply();
    }

    /**
     * The kept OAID, "" when none was kept.
     */
    public static String getOaid(Context context) {
        return prefs(context).getString(KEY_OAID, "");
    }

    /**
     * The kept boot id, "" when none was kept.
     */
    public static String loadBootId(Context context) {
        return prefs(context).getString(KEY_BOOT_ID, "");
    }

    public static void saveBootId(Context context, String bootId) {
        prefs(context).edit().putString(KEY_BOOT_ID, bootId).apply();
    }

    /**
     * WeChat app id from the union config, used to open mini-program ads.
     */
    public static void saveWxAppid(Context context, String wxAppId) {
        prefs(context).edit().putString("wx_appid", wxAppId).apply();
    }

    public static String getWxAppId(Context context) {
        return prefs(context).getString("wx_appid", "");
    }

    /**
     * Time (ms) until which shake sensitivity stays at its cooled-down value.
     */
    public static void saveShakeCooldownDeadline(Context context, long deadline) {
        prefs(context).edit().putLong("shake_cooldown_deadline", deadline).apply();
    }

    public static long getShakeCooldownDeadline(Context context) {
        return prefs(context).getLong("shake_cooldown_deadline", 0L);
    }
}
