/*
 * Mutable holder of app, channel, book and chapter fields plus p, ts and type, set through
 * setters; it has no task or level id.
 */
package com.evveza.ad.bean.reward;

public class UnlockChapterExtra {

    private String appId;
    private String appVersion;
    /**
     * bookId and chapterId are ints, so an unset id reads as 0 rather than null.
     */
    private int bookId;
    private String channelId;
    private int chapterId;
    private String p;
    /**
     * ts is a String stored as given; no numeric or date parsing happens here.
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

    public String getTs() {
        return ts;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters assign without checks, so null strings pass straight through.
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

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setType(int type) {
        this.type = type;
    }
}
