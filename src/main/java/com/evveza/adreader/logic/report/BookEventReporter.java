package com.evveza.adreader.logic.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.core.module.stat.trace.Analytics;

/**
 * Reports what the user did with a book on the listen and book pages: the kind of event (type,
 * e.g. 6 the listen page shown, 15 listening unlocked by a video), the action ("show", "click"),
 * an extra value (minutes, speed, timer) and the book's id, kind and source.
 */
public final class BookEventReporter {

    private static final String EVENT_ID = "book_event";

    private BookEventReporter() {
    }

    public static void report(Context context, int bookId, int bookType, int type, String action, String extra, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("bookType", String.valueOf(bookType));
        params.put("type", String.valueOf(type));
        params.put("extra", extra == null ? "" : extra);
        params.put("source", source == null ? "" : source);
        Analytics.getInstance().reportEvent(EVENT_ID, action, params);
    }

    /**
     * As report.
     */
    public static void reportBookEvent(Context context, int bookId, int bookType, int type, String action, String extra, String source) {
        report(context, bookId, bookType, type, action, extra, source);
    }
}
