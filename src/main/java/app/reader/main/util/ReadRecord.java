package app.reader.main.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evveza.common.util.Util;

/**
 * The book the user read last and where in it (SharedPreferences file "read_record"); the reader
 * writes it when it leaves a book. Empty until a book has been read.
 */
public final class ReadRecord {

    private static final String FILE = "read_record";
    private static final String KEY_LAST_BOOK_ID = "last_book_id";
    private static final String KEY_LAST_BOOK_OFFSET = "last_book_offset";

    private static final ReadRecord INSTANCE = new ReadRecord();

    private ReadRecord() {
    }

    public static ReadRecord getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Util.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Id of the last read book as text, "" when none.
     */
    public String getLastBookId() {
        return prefs().getString(KEY_LAST_BOOK_ID, "");
    }

    /**
     * Display offset inside the last read chapter of that book.
     */
    public int getLastBookOffset() {
        return prefs().getInt(KEY_LAST_BOOK_OFFSET, 0);
    }

    /**
     * Keeps the book the reader leaves and the display offset it was left at.
     */
    public void save(int bookId, int offset) {
        prefs().edit().putString(KEY_LAST_BOOK_ID, String.valueOf(bookId)).putInt(KEY_LAST_BOOK_OFFSET, offset).apply();
    }
}
