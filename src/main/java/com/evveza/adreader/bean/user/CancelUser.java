package com.evveza.adreader.bean.user;

import com.google.gson.annotations.SerializedName;

/**
 * The server's notice that the account is being cancelled (code 256): a title, a text and the
 * path of the page with the details.
 */
public class CancelUser {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
