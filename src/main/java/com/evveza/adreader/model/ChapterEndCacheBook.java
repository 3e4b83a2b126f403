package com.evveza.adreader.model;

/**
 * A book recommended at a chapter's end, kept so it is not recommended again too soon: how often
 * it was shown and until when (cacheTime, in seconds) it is kept.
 */
public class ChapterEndCacheBook {
    private int bookId;
    private int currentShowCount;
    private long cacheTime;

    public ChapterEndCacheBook() {
    }

    public ChapterEndCacheBook(int bookId, int currentShowCount, long cacheTime) {
        this.bookId = bookId;
        this.currentShowCount = currentShowCount;
        this.cacheTime = cacheTime;
    }

    public int getBookId() {
        return bookId;
    }

    public int getCurrentShowCount() {
        return currentShowCount;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
