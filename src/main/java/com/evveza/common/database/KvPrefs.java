package com.evveza.common.database;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Typed reads and writes on SharedPreferences, shared by the key-value stores of this package.
 */
final class KvPrefs {

    private KvPrefs() {
    }

    @SuppressWarnings("unchecked")
    static void put(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    static <T> T get(SharedPreferences prefs, String key, T defValue) {
        if (!prefs.contains(key)) {
            return defValue;
        }
        Object stored = prefs.getAll().get(key);
        if (defValue == null) {
            return (T) stored;
        }
        try {
            if (defValue instanceof Double) {
                return (T) Double.valueOf(String.valueOf(stored));
            }
            if (defValue instanceof Long && stored instanceof Integer) {
                return (T) Long.valueOf((Integer) stored);
            }
            if (defValue instanceof Integer && stored instanceof Long) {
                return (T) Integer.valueOf(((Long) stored).intValue());
            }
            if (defValue.getClass().isInstance(stored)) {
                return (T) stored;
            }
        } catch (Exception e) {
            // unreadable as the asked type
        }
        return defValue;
    }
}
