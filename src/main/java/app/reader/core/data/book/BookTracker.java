package app.reader.core.data.book;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.core.module.stat.trace.Analytics;

/**
 * Statistics about books: which book a page acted on and where the book came from.
 */
public final class BookTracker {

    private BookTracker() {
    }

    /**
     * Reports an action ("click", "show") on a book in the named page ("bookDetail", ...), with
     * the book's id and source.
     */
    public static void trackEvent(Context context, String page, String action, int bookId, String source) {
        Map<String, String> extra = new HashMap<>();
        extra.put("bookId", String.valueOf(bookId));
        extra.put("source", source == null ? "" : source);
        Analytics.getInstance().trackEvent(page, action, Analytics.getInstance().buildParams(0, "", extra));
    }

    /**
     * Reports an event of kind type on a book (as the listen page's BookEventReporter does).
     */
    public static void trackEvent(Context context, int bookId, int bookType, int type, String action, String extra, String source) {
        com.evveza.adreader.logic.report.BookEventReporter.report(context, bookId, bookType, type, action, extra, source);
    }
}
