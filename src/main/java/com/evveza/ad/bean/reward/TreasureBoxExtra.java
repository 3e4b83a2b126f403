/*
 * Mutable holder of app, channel, book, chapter and task ids plus p, ts and type, filled by
 * setters; UnlockChapterExtra holds this same field set minus taskId.
 */
package com.evveza.ad.bean.reward;

public class TreasureBoxExtra {

    private String appId;
    private String appVersion;
    /**
     * bookId, chapterId and taskId are ints, so an unset id reads as 0.
     */
    private int bookId;
    private String channelId;
    private int chapterId;
    private String p;
    private int taskId;
    /**
     * ts stays a String and is stored as given, with no parsing.
     */
    private String ts;
    private int type;

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getBookId() {
        return bookId;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getP() {
        return p;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTs() {
        return ts;
    }

    public int getType() {
        return type;
    }

    /**
     * Each setter assigns the argument directly, and null strings are accepted.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setType(int type) {
        this.type = type;
    }
}
