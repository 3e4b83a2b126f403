package com.evveza.adreader.model;

/**
 * A book on the bookshelf with the place reading stopped: the chapter, and the offsets into the
 * chapter's text (dataOffset) and into its laid-out pages (displayOffset).
 */
public class BookShelfItem {
    private int bookId;
    private int chapterIndex;
    private int dataOffset;
    private int displayOffset;

    public BookShelfItem(int bookId) {
        this.bookId = bookId;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setDataOffset(int dataOffset) {
        this.dataOffset = dataOffset;
    }

    public void setDisplayOffset(int displayOffset) {
        this.displayOffset = displayOffset;
    }
}
