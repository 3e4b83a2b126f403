/*
 * Mutable holder of app, channel, book, chapter, level and task fields plus p, ts and type, filled
 * through setters; it carries the same fields as TreasureBoxExtra with levelId added.
 */
package com.evveza.ad.bean.reward;

public class BookRedPacketExtra {

    private String appId;
    private String appVersion;
    /**
     * Id fields are ints, so an unset id reads as 0 and cannot be told apart from a real 0.
     */
    private int bookId;
    private String channelId;
    private int chapterId;
    private int levelId;
    private String p;
    private int taskId;
    /**
     * ts is kept as a String, so whatever the setter receives, including null, is stored
     * unchanged.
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

    public int getLevelId() {
        return levelId;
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
     * Setters store the argument as given; none of them checks ranges or nulls.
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

    public void setLevelId(int levelId) {
        this.levelId = levelId;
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
