/*
 * Form fields for the section request: readerBookId comes from the read-history entry of type 9,
 * or is 0 when none exists, and shelfBookIds comes from BookShelfManager's current shelf list.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.HashMap;

import com.evveza.adreader.logic.shelf.BookShelfManager;

public class SectionRequestParams extends HashMap<String, String> {
    public final SectionLoadTask loadTask;

    public SectionRequestParams(SectionLoadTask loadTask) {
        this.loadTask = loadTask;

        BookReadHistoryItem item = AppDatabase.me().readHistoryDao().findByType(9);
        int bookId = 0;
        if (item != null)
            bookId = item.bookId;
        put("readerBookId", bookId + "");

        // Read at construction, so the request reflects the shelf as it was when the task ran.
        String bookIds = BookShelfManager.getInstance().getShelfBookIds();
        put("shelfBookIds", bookIds);
    }
}
