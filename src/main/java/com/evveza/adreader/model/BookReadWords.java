package com.evveza.adreader.model;

/**
 * How many characters of a book were read.
 */
public class BookReadWords {
    public int bookId;
    public String bookName;
    public long words;

    public BookReadWords(int bookId, String bookName, long words) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.words = words;
    }
}
