package com.evveza.adreader.util;

import android.app.Activity;
import android.content.Context;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.logic.shelf.BookShelfManager;

import java.lang.reflect.Type;

import app.config2.OeSdkManager;
import app.config3.JsonUtils;

public class AppUtils {

    // ---------------------------------------------------------------- ad SDK host (appside)

    public static String getChannelId(Context context) {
        return JsonUtils.getChannel();
    }

    public static String getDeviceId(Context context) {
        return JsonUtils.getDeviceId(context);
    }

    public static String getOaid(Context context) {
        return OeSdkManager.getOaid();
    }

    /** A stored switch of the app (e.g. "user_agreement"). */
    public static boolean getBoolean(String key, boolean defValue) {
        return JsonUtils.getBoolean(key, defValue);
    }

    /** Keeps a book the ad SDK handed over: it is put on the shelf. */
    public static void saveBookInfo(Context context, BookInfo book) {
        if (book != null && !BookShelfManager.getInstance().isInShelf(book.getSiteBookID())) {
            BookShelfManager.getInstance().addBook(book, 0, false, false, false);
        }
    }

    /** Opens an app link or web page (url) with the trace it was reached by. */
    public static void jumpPage(Activity activity, String url, String trace, String extra, Object... args) {
        JsonUtils.openUrl(activity, url, "", trace);
    }

    /** The server data (a JSON string or a parsed tree) as cls; null when it does not parse. */
    public static Object parseObject(Object data, Class<?> cls) {
        return JsonUtils.fromJson(data, cls);
    }

    /** The server data as type; null when it does not parse. */
    public static Object convertObject(Object data, Type type) {
        return JsonUtils.fromJson(data, type);
    }
}
