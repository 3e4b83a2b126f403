/*
 * Plain holder for per-chapter ad settings with package-private fields and getter/setter pairs. It
 * carries no serialization annotations, so any Gson mapping uses the field names themselves.
 */
package com.evveza.ad.reader.bean;

public class ChapterAdsCfg {

    int chapterNo;
    int toggleStatus;
    int recomChapterNo;

    public int getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(int chapterNo) { this.chapterNo = chapterNo; }

    public int getRecomChapterNo() {
        return recomChapterNo;
    }

    public void setRecomChapterNo(int recomChapterNo) {
        this.recomChapterNo = recomChapterNo;
    }

    public int getToggleStatus() {
        return toggleStatus;
    }

    public void setToggleStatus(int toggleStatus) {
        this.toggleStatus = toggleStatus;
    }
}
