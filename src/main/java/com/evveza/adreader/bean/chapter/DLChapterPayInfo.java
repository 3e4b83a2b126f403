package com.evveza.adreader.bean.chapter;

/**
 * A chapter the server holds back until it is paid for (a VIP chapter read by a non-VIP user).
 */
public class DLChapterPayInfo {
    private int bookId;
    private int chapterId;
    private String chapterName;

    public DLChapterPayInfo(int bookId, int chapterId, String chapterName) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }
}
