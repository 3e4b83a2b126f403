package com.evveza.adreader.core.read;

import android.content.Context;
import android.content.SharedPreferences;

import com.evveza.common.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's reading time in seconds; it starts again at 0 each day.
 */
public final class ReadTimeManager {

    private static final String FILE = "read_time";
    private static final String KEY_DATE = "date";
    private static final String KEY_SECONDS = "seconds";

    private static final ReadTimeManager INSTANCE = new ReadTimeManager();

    private ReadTimeManager() {
    }

    public static ReadTimeManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Util.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public synchronized int getDailyReadTime() {
        SharedPreferences p = prefs();
        return today().equals(p.getString(KEY_DATE, "")) ? p.getInt(KEY_SECONDS, 0) : 0;
    }

    public synchronized void addReadTime(int seconds) {
        if (seconds <= 0) {
            return;
        }
        prefs().edit().putString(KEY_DATE, today()).putInt(KEY_SECONDS, getDailyReadTime() + seconds).apply();
    }
}
