package com.evveza.adreader.model;

import com.google.gson.annotations.SerializedName;

/**
 * A bookmark: a place in a chapter (displayOffset) with the chapter's name, the marked text and
 * how far into the chapter it is (percent, 10000 = the end).
 */
public class BookMarkItem {
    @SerializedName("bookId")
    private int bookId;
    @SerializedName("chapterIndex")
    private int chapterIndex;
    @SerializedName("chapterName")
    private String chapterName;
    @SerializedName("markName")
    private String markName;
    @SerializedName("percent")
    private int percent;
    @SerializedName("displayOffset")
    private int displayOffset;
    @SerializedName("endOffset")
    private int endOffset;
    @SerializedName("createTime")
    private long createTime;

    public BookMarkItem(int bookId, int chapterIndex, String chapterName, String markName, int percent,
                        int displayOffset, int endOffset, long createTime) {
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.chapterName = chapterName;
        this.markName = markName;
        this.percent = percent;
        this.displayOffset = displayOffset;
        this.endOffset = endOffset;
        this.createTime = createTime;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getMarkName() {
        return markName;
    }

    public int getPercent() {
        return percent;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public long getCreateTime() {
        return createTime;
    }
}
