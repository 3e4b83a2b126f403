package com.evveza.adreader.bean.user;

import com.google.gson.annotations.SerializedName;

/**
 * The user's saved account info the server hands back (code 6): the account and the WeChat open
 * id it is bound to.
 */
public class UserSaveInfo {

    @SerializedName("userId")
    private String userId;

    @SerializedName("token")
    private String token;

    @SerializedName("openid")
    private String openid;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getOpenid() {
        return openid;
    }
}
