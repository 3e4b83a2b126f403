package com.evveza.adreader.bean.bookstore;

import com.google.gson.annotations.SerializedName;

/**
 * A book of a rank list: name, cover, author, intro (or the editor's recommendation), category,
 * words or reader count, and its corner icon. source 3 marks a listen book.
 */
public class BookStoreRankNativeListBean {

    @SerializedName("bookId")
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

    @SerializedName("classifySecondName")
    private String classifySecondName;

    @SerializedName("readerDesc")
    private String readerDesc;

    @SerializedName("words")
    private long words;

    @SerializedName("iconUrl")
    private String iconUrl;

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

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public String getReaderDesc() {
        return readerDesc;
    }

    public long getWords() {
        return words;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconId() {
        return iconId;
    }
}
