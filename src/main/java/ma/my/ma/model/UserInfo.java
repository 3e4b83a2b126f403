/*
 * Holds a user's account data parsed with Gson, with most fields public and a few behind getters
 * and setters. getSexName and parseSex convert the sex code to and from text, and toString prints
 * a summary.
 */
package ma.my.ma.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("id")
    public int id;
    @SerializedName("userId")
    public String userId;
    @SerializedName("phone")
    public String phone;
    @SerializedName("token")
    public String token;
    @SerializedName("channelId")
    public String channelId;
    @SerializedName("status")
    public int status;
    @SerializedName("sex")
    public int sex; //性别 0是未知 1是girl 2是boy
    @SerializedName("isBind")
    public int isBind;
    @SerializedName("wechatNickName")
    public String wechatNickName;
    @SerializedName("wechatImage")
    public String wechatImage;
    @SerializedName("isTeen")
    public boolean isTeen;

    @SerializedName("wechatId")
    public String wechatId;

    /**
     * aliId is private with no setter or getter in this class; hasAliId reports only whether it is
     * non-null and non-empty.
     */
    @SerializedName("aliId")
    private String aliId;

    public String getWechatId() {
        return wechatId;
    }

    private String url;

    public int getStatus() {
        return status;
    }

    /**
     * Inverse of parseSex: 1 gives girl, 2 gives boy, and 0 or any other code gives unknown.
     */
    public String getSexName() {
        if (sex == 1)
            return "girl";
        if (sex == 2)
            return "boy";
        return "unknown";
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public boolean hasAliId() {
        return aliId != null && !"".equals(aliId);
    }

    public void setWechatId(String openid) {
        this.wechatId = openid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Uses none of the instance's fields and returns the code for the given text; null, unknown
     * text and the string unknown all give 0, so parseSex(getSexName()) gives 0 for any code other
     * than 1 or 2.
     */
    public int parseSex(String sexStr) {
        if ("girl".equals(sexStr))
            return 1;
        if ("boy".equals(sexStr))
            return 2;
        return 0;
    }

    /**
     * The label reads UserSaveInfo, and the output leaves out wechatId, aliId and isTeen.
     */
    @Override
    public String toString() {
        return "UserSaveInfo{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", phone='" + phone + '\'' +
                ", token='" + token + '\'' +
                ", channelId='" + channelId + '\'' +
                ", status=" + status +
                ", sex=" + sex +
                ", isBind=" + isBind +
                ", wxName='" + wechatNickName + '\'' +
                ", wechatImage='" + wechatImage + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
