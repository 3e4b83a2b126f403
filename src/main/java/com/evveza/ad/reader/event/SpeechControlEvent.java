/*
 * Event object carrying a control type string with a chapter id, and optionally a book id and
 * chapter count. Three constructors fill two, three or all four fields, and setters can change any
 * of them afterwards.
 */
package com.evveza.ad.reader.event;

public class SpeechControlEvent {

    private String controlType;

    /**
     * Like bookId and chapterCount, this stays at the int default 0 unless a constructor or setter
     * assigns it.
     */
    private int chapterId;

    private int bookId;

    private int chapterCount;

    /**
     * Leaves bookId and chapterCount at 0; a reader cannot tell "not given" from a real 0.
     */
    public SpeechControlEvent(String controlType, int chapterId) {
        this.controlType = controlType;
        this.chapterId = chapterId;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getControlType() {
        return controlType;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public SpeechControlEvent(String controlType, int chapterId, int bookId) {
        this.controlType = controlType;
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    public SpeechControlEvent(String controlType, int chapterId, int bookId, int chapterCount) {
        this.controlType = controlType;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.chapterCount = chapterCount;
    }

}
