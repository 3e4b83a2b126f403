package com.evveza.adreader.bean.chapter;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a book's chapter list. isFee 1 marks a chapter that must be paid for (a VIP
 * chapter).
 */
public class ChapterInfo {
    @SerializedName("chapterId")
    private int chapterID;

    @SerializedName("chapterName")
    private String chapterName;

    @SerializedName("isFee")
    private int isFee;

    /** 1 for a chapter that is not counted by the unlock cache. */
    @SerializedName("chapterType")
    public int chapterType;

    @SerializedName("nextChapterId")
    private int nextChapterId;

    /** 1 when a VIP chapter is free for now (no lock shown). */
    @SerializedName("isVipFree")
    private int isVipFree;

    public ChapterInfo() {
    }

    /** A chapter made on the device (a local book's). */
    public ChapterInfo(int chapterID, String chapterName) {
        this.chapterID = chapterID;
        this.chapterName = chapterName;
    }

    public int getNextChapterId() {
        return nextChapterId;
    }

    public int getChapterID() {
        return chapterID;
    }

    public String getChapterName() {
        return chapterName;
    }

    public boolean isVipChapter() {
        return isFee == 1;
    }

    public int getIsVipFree() {
        return isVipFree;
    }
}
