package com.evveza.adreader.bean.bookVault;

import com.google.gson.annotations.SerializedName;

/**
 * A book found by the category filter: name, cover, author, intro (or recommendation), reader
 * count text, the times it was created and updated (ms), its corner icon (0-6) and source (3 a
 * listen book).
 */
public class BookVaultConditionSearchDataBean {

    @SerializedName("id")
    private int id;

    @SerializedName("source")
    private int source;

    @SerializedName("bookName")
    private String bookName;

    @SerializedName("bookPic")
    private String bookPic;

    @SerializedName("authorName")
    private String authorName;

    @SerializedName("intro")
    private String intro;

    @SerializedName("recommend")
    private String recommend;

    @SerializedName("readerDesc")
    private String readerDesc;

    @SerializedName("createTime")
    private long createTime;

    @SerializedName("updateTime")
    private long updateTime;

    @SerializedName("iconId")
    private int iconId;

    public int getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getIntro() {
        return intro;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getReaderDesc() {
        return readerDesc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getIconId() {
        return iconId;
    }
}
