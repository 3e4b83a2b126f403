/*
 * Form fields for the book-list request: sectionId and bookIds come from the task, and
 * readerBookId comes from the read-history entry found for type 9.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.HashMap;

public class BookListRequestParams extends HashMap<String, String> {
    public final BookListLoadTask loadTask;

    public BookListRequestParams(BookListLoadTask loadTask) {
        this.loadTask = loadTask;
        BookReadHistoryItem item = AppDatabase.me().readHistoryDao().findByType(9);
        // Stays 0 when no history entry exists, so readerBookId is then sent as "0".
        int bookId = 0;
        if (item != null) {
            bookId = item.bookId;
        }

        put("sectionId", loadTask.sectionId +"");
        put("bookIds", loadTask.bookIds);
        put("readerBookId", bookId + "");
    }
}
