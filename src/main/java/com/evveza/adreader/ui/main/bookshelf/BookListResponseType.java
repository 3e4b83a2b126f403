/*
 * Captures the List<BookItem> type so that getType() returns the full generic type for JSON
 * parsing; the listener reference is only stored.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.reader.core.data.common.store.bean.BookItem;

public class BookListResponseType extends TypeToken<List<BookItem>> {
    public final BookListResponseListener responseListener;
    public BookListResponseType(BookListResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
