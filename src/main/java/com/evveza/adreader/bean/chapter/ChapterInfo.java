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

    public int getChapterID() {
        return chapterID;
    }

    public String getChapterName() {
        return chapterName;
    }

    public boolean isVipChapter() {
        return isFee == 1;
    }
}
