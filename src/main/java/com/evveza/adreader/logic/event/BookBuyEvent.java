package com.evveza.adreader.logic.event;

/**
 * Chapters of a book were bought (or unlocked): pages showing the book refresh its chapters.
 */
public class BookBuyEvent {

    private final int bookId;

    public BookBuyEvent(int bookId) {
        this.bookId = bookId;
    }

    public int getBookId() {
        return bookId;
    }
}
