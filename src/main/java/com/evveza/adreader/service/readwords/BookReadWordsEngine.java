package com.evveza.adreader.service.readwords;

import com.evveza.adreader.model.BookReadWords;

import app.config3.JsonUtils;

/**
 * Keeps the count of characters read per book.
 */
public class BookReadWordsEngine {
    private static final String KEY = "read_words_";

    public void saveReadWords(BookReadWords words) {
        if (words == null) {
            return;
        }
        JsonUtils.putLong(null, KEY + words.bookId, words.words);
    }

    public long getReadWords(int bookId) {
        return JsonUtils.getLong(KEY + bookId, 0);
    }
}
