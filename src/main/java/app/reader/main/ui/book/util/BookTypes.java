package app.reader.main.ui.book.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Kinds of books the reader treats apart.
 */
public class BookTypes {
    private static final Set<Integer> NO_COVER_BOOKS = new HashSet<>();

    /** Books opened without a cover or detail page in front of the first chapter. */
    public static boolean isNoCoverBook(int bookId) {
        synchronized (NO_COVER_BOOKS) {
            return NO_COVER_BOOKS.contains(bookId);
        }
    }

    public static void setNoCoverBook(int bookId) {
        synchronized (NO_COVER_BOOKS) {
            NO_COVER_BOOKS.add(bookId);
        }
    }
}
