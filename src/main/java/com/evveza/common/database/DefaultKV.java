package com.evveza.common.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The app's default key-value store, kept in the SharedPreferences file "default_kv". The type of
 * the default value decides how a value is read; a value of another stored type reads as the default.
 */
public final class DefaultKV {

    private static final String FILE = "default_kv";

    private static volatile DefaultKV instance;

    private final SharedPreferences prefs;

    private DefaultKV(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static DefaultKV getInstance(Context context) {
        if (instance == null) {
            synchronized (DefaultKV.class) {
                if (instance == null) {
                    instance = new DefaultKV(context);
                }
            }
        }
        return instance;
    }

    public <T> void putValue(String key, T value) {
        KvPrefs.put(prefs, key, value);
    }

    public <T> T getValue(String key, T defValue) {
        return KvPrefs.get(prefs, key, defValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public Set<String> keys() {
        return prefs.getAll().keySet();
    }
}
