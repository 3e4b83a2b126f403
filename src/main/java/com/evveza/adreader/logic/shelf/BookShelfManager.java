package com.evveza.adreader.logic.shelf;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.common.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.reader.core.common.event.AddBookshelfEvent;
import app.reader.core.data.common.store.bean.BookItem;

/**
 * The books on this device's bookshelf, newest first, kept as JSON in the SharedPreferences file
 * "book_shelf".
 */
public class BookShelfManager {

    private static final String FILE = "book_shelf";
    private static final String KEY_BOOKS = "books";
    private static final String FILE_PROGRESS = "book_read_progress";

    private static final BookShelfManager instance = new BookShelfManager();

    private final Gson gson = new Gson();
    private List<BookItem> books;

    private BookShelfManager() {
    }

    public static BookShelfManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return Util.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private List<BookItem> books() {
        if (books == null) {
            List<BookItem> stored = null;
            try {
                stored = gson.fromJson(prefs().getString(KEY_BOOKS, null), new TypeToken<List<BookItem>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            books = stored == null ? new ArrayList<>() : stored;
        }
        return books;
    }

    private void save() {
        prefs().edit().putString(KEY_BOOKS, gson.toJson(books)).apply();
    }

    /**
     * A copy of the shelf, newest first.
     */
    public synchronized List<BookItem> getShelfBooks() {
        return new ArrayList<>(books());
    }

    /**
     * The shelf's book ids joined by commas ("" for an empty shelf), as the server takes them.
     */
    public synchronized String getShelfBookIds() {
        List<String> ids = new ArrayList<>();
        for (BookItem book : books()) {
            ids.add(String.valueOf(book.bookId));
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Puts the books on the shelf in front, in the given order; books already there keep their
     * place.
     */
    public synchronized void addBooks(List<BookItem> added) {
        List<BookItem> fresh = new ArrayList<>();
        for (BookItem book : added) {
            if (indexOf(book.bookId) < 0 && indexOf(fresh, book.bookId) < 0) {
                fresh.add(book);
            }
        }
        books().addAll(0, fresh);
        save();
        for (BookItem book : fresh) {
            EventBus.getDefault().post(new AddBookshelfEvent(book.bookId));
        }
    }

    public synchronized void removeBooks(Collection<Integer> bookIds) {
        List<BookItem> kept = new ArrayList<>();
        for (BookItem book : books()) {
            if (!bookIds.contains(book.bookId)) {
                kept.add(book);
            }
        }
        books = kept;
        save();
    }

    /**
     * Puts a book the ad SDK hands over on the shelf in front (type: the kind of book; the flags
     * of the older shelf are not used by this one).
     */
    public synchronized void addBook(com.evveza.adreader.bean.book.BookInfo info, int type, boolean notify, boolean report, boolean top) {
        if (info == null) {
            return;
        }
        BookItem book = new BookItem();
        book.bookId = info.getSiteBookID();
        book.name = info.getName();
        book.author = info.getAuthor();
        book.cover = info.getImageUrl();
        book.bookType = type;
        addBooks(java.util.Collections.singletonList(book));
    }

    /** As getShelfItem. */
    public synchronized BookShelfItem getBook(int bookId) {
        return getShelfItem(bookId);
    }

    public synchronized boolean isInShelf(int bookId) {
        return indexOf(bookId) >= 0;
    }

    /**
     * The shelf entry of a book on the shelf, with where to open it as saved by saveReadProgress;
     * null for a book not on the shelf.
     */
    public synchronized BookShelfItem getShelfItem(int bookId) {
        if (indexOf(bookId) < 0) {
            return null;
        }
        BookShelfItem item = new BookShelfItem(bookId);
        String progress = Util.getApp().getSharedPreferences(FILE_PROGRESS, Context.MODE_PRIVATE)
                .getString(String.valueOf(bookId), null);
        if (progress != null) {
            String[] parts = progress.split(",");
            try {
                item.setChapterIndex(Integer.parseInt(parts[0]));
                item.setDisplayOffset(Integer.parseInt(parts[1]));
            } catch (RuntimeException e) {
                // a progress not written by saveReadProgress: open at the start
            }
        }
        return item;
    }

    /**
     * Keeps where to open the book (chapter index and display offset in the SharedPreferences file
     * "book_read_progress", with the book under "book" + its id). keepOffShelf keeps it also for a
     * book not on the shelf; addToShelf puts the book on the shelf; moveToFront moves a shelf book
     * to the front.
     */
    public synchronized void saveReadProgress(BookInfo book, int chapterIndex, int displayOffset,
                                              boolean keepOffShelf, boolean addToShelf, boolean moveToFront) {
        int bookId = book.getSiteBookID();
        if (addToShelf && indexOf(bookId) < 0) {
            BookItem item = new BookItem();
            item.bookId = bookId;
            item.name = book.getName();
            item.author = book.getAuthor();
            item.cover = book.getImageUrl();
            books().add(0, item);
            save();
            EventBus.getDefault().post(new AddBookshelfEvent(bookId));
        } else if (moveToFront && indexOf(bookId) > 0) {
            books().add(0, books().remove(indexOf(bookId)));
            save();
        }
        if (!keepOffShelf && indexOf(bookId) < 0) {
            return;
        }
        Util.getApp().getSharedPreferences(FILE_PROGRESS, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(bookId), chapterIndex + "," + displayOffset)
                .putString("book" + bookId, gson.toJson(book)).apply();
    }

    /**
     * The book (name, author, cover) last handed to saveReadProgress for the reader; null when none.
     */
    public synchronized BookInfo getReadBook(int bookId) {
        return gson.fromJson(Util.getApp().getSharedPreferences(FILE_PROGRESS, Context.MODE_PRIVATE)
                .getString("book" + bookId, null), BookInfo.class);
    }

    /**
     * Keeps where to open a book that is on the shelf; a book not on the shelf is left alone.
     */
    public synchronized void updateProgress(int bookId, int chapterIndex, int displayOffset) {
        if (indexOf(bookId) < 0) {
            return;
        }
        Util.getApp().getSharedPreferences(FILE_PROGRESS, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(bookId), chapterIndex + "," + displayOffset).apply();
    }

    private int indexOf(int bookId) {
        return indexOf(books(), bookId);
    }

    private static int indexOf(List<BookItem> list, int bookId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).bookId == bookId) {
                return i;
            }
        }
        return -1;
    }
}
