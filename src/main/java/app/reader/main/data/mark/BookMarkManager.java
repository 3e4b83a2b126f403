package app.reader.main.data.mark;

import android.content.Context;

import com.evveza.adreader.model.BookMarkItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config3.JsonUtils;

/**
 * The bookmarks of one book, kept on the device.
 */
public class BookMarkManager {
    private static final String KEY = "book_marks_";

    private final int bookId;
    private final List<BookMarkItem> marks = new ArrayList<>();

    public BookMarkManager(Context context, int bookId) {
        this.bookId = bookId;
        List<BookMarkItem> kept = JsonUtils.fromJson(JsonUtils.getString(KEY + bookId, null),
                new TypeToken<List<BookMarkItem>>() { }.getType());
        if (kept != null) {
            marks.addAll(kept);
        }
    }

    public synchronized List<BookMarkItem> getMarks() {
        return new ArrayList<>(marks);
    }

    /** Whether a mark lies in the page showing offset to endOffset of the chapter. */
    public synchronized boolean hasMark(int chapterIndex, int offset, int endOffset) {
        for (BookMarkItem item : marks) {
            if (item.getChapterIndex() == chapterIndex && item.getDisplayOffset() >= offset && item.getDisplayOffset() <= endOffset) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addMark(Context context, String chapterName, String text, int chapterIndex, int percent,
                                     int offset, int endOffset, int textStart) {
        marks.add(0, new BookMarkItem(bookId, chapterIndex, chapterName, text, percent, offset, endOffset, System.currentTimeMillis()));
        save();
    }

    public synchronized void deleteMark(Context context, int chapterIndex, int offset, int endOffset) {
        Iterator<BookMarkItem> it = marks.iterator();
        while (it.hasNext()) {
            BookMarkItem item = it.next();
            if (item.getChapterIndex() == chapterIndex && item.getDisplayOffset() >= offset && item.getDisplayOffset() <= endOffset) {
                it.remove();
            }
        }
        save();
    }

    /** Writes the marks of the book out. */
    public synchronized void syncMarks(Context context, int bookId) {
        save();
    }

    private void save() {
        JsonUtils.putString(KEY + bookId, new Gson().toJson(marks));
    }
}
