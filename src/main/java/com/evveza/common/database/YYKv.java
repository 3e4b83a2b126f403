package com.evveza.common.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.evveza.common.util.Util;

/**
 * Key-value stores named by id: each id is its own SharedPreferences file.
 */
public final class YYKv {

    private YYKv() {
    }

    private static SharedPreferences prefs(String id) {
        return Util.getApp().getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    public static void putStringValueWithID(String id, String key, String value) {
        KvPrefs.put(prefs(id), key, value);
    }

    public static String getStringValueWithID(String id, String key, String defValue) {
        return KvPrefs.get(prefs(id), key, defValue);
    }

    public static void putIntValueWithID(String id, String key, int value) {
        KvPrefs.put(prefs(id), key, value);
    }

    public static int getIntValueWithID(String id, String key, int defValue) {
        return KvPrefs.get(prefs(id), key, defValue);
    }

    public static void putLongValueWithID(String id, String key, long value) {
        KvPrefs.put(prefs(id), key, value);
    }

    public static long getLongValueWithID(String id, String key, long defValue) {
        return KvPrefs.get(prefs(id), key, defValue);
    }

    public static void putBoolValueWithID(String id, String key, boolean value) {
        KvPrefs.put(prefs(id), key, value);
    }

    public static boolean getBoolValueWithID(String id, String key, boolean defValue) {
        return KvPrefs.get(prefs(id), key, defValue);
    }
}
