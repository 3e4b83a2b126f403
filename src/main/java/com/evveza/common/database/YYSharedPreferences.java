package com.evveza.common.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain SharedPreferences access by key: values live in the file "yy_sp_data" unless a file name
 * is given. A missing key, or a value stored with another type, reads as the default.
 */
public final class YYSharedPreferences {

    private static final String FILE = "yy_sp_data";

    private YYSharedPreferences() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getSPDataValue(Context context, String key, String defValue) {
        return getSPDataValue(context, FILE, key, defValue);
    }

    public static String getSPDataValue(Context context, String file, String key, String defValue) {
        try {
            return prefs(context, file).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setSPDataValue(Context context, String key, String value) {
        prefs(context, FILE).edit().putString(key, value).apply();
    }

    public static int getSPIntValue(Context context, String key, int defValue) {
        try {
            return prefs(context, FILE).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }
}
