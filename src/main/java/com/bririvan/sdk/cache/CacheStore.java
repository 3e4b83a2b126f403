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
}
