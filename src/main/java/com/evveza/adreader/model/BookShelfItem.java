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
    private int offsetType;
    private String bookName;
    private String bookCover;
    private String author;
    private String copyrightName;
    private String tips;
    private String chapterName;
    private int chapterCount;
    private int feeState;
    private int readCount;
    private String source;
    private int listenChapterIndex;
    private int listenOffset;
    /** Kind of book: 3 a listen book. */
    private int bookType;
    /** 1 when the book is finished. */
    private int fullFlag;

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

    public int getDataOffset() {
        return dataOffset;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }

    /** 1 when displayOffset is a page offset saved by the reader. */
    public int getOffsetType() {
        return offsetType;
    }

    public void setOffsetType(int offsetType) {
        this.offsetType = offsetType;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public String getTips() {
        return tips;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    /** 1 for a book with paid chapters. */
    public int getFeeState() {
        return feeState;
    }

    /** A book sold as a whole (feeState 2) rather than by chapter. */
    public boolean isPayBook() {
        return feeState == 2;
    }

    public void setFeeState(int feeState) {
        this.feeState = feeState;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getListenChapterIndex() {
        return listenChapterIndex;
    }

    public int getListenOffset() {
        return listenOffset;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public void setFullFlag(int fullFlag) {
        this.fullFlag = fullFlag;
    }
}
