/*
 * Mutable holder for app, channel and order fields, the openAppId, openSign and openTs trio, sign,
 * p, ts and type; unlike the book-based extras it carries no book, chapter or task ids.
 */
package com.evveza.ad.bean.reward;

public class GameVideoExtra {

    private String appId;
    private String appVersion;
    private String channelId;
    /**
     * openAppId, openSign and openTs are stored separately from appId, sign and ts, and each one
     * must be set on its own.
     */
    private String openAppId;
    private String openSign;
    private String openTs;
    private String outOrderId;
    private String p;
    private String sign;
    private String ts;
    /**
     * type is the only non-String field, so it defaults to 0 while unset strings stay null.
     */
    private int type;

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getOpenAppId() {
        return openAppId;
    }

    public String getOpenSign() {
        return openSign;
    }

    public String getOpenTs() {
        return openTs;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public String getP() {
        return p;
    }

    public String getSign() {
        return sign;
    }

    public String getTs() {
        return ts;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters store values unchanged, with no null or format checks.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setOpenAppId(String openAppId) {
        this.openAppId = openAppId;
    }

    public void setOpenSign(String openSign) {
        this.openSign = openSign;
    }

    public void setOpenTs(String openTs) {
        this.openTs = openTs;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setType(int type) {
        this.type = type;
    }
}
