package app.reader.data.model.user.track.base;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every task report carries. reportCode only tells local code which payload a report is
 * (100 for an ad record) and is not sent.
 */
public class BaseReport {
    public transient int reportCode;
    @SerializedName("type") public int type;
    @SerializedName("appId") public String appId;
    @SerializedName("appVersion") public String appVersion;
    @SerializedName("channelId") public String channelId;
    @SerializedName("bookId") public int bookId;
    @SerializedName("chapterId") public int chapterId;
    @SerializedName("ts") public String ts;
    @SerializedName("sv") public int sv;
    @SerializedName("sign") public String sign;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public int getSv() {
        return sv;
    }

    public void setSv(int sv) {
        this.sv = sv;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
