/*
 * Carries one book entry for Gson: identity, titles, images, author and ranking text, plus jump
 * and click-trace strings. Gson builds it through the implicit no-arg constructor, so keys absent
 * from the JSON keep their field initializers. For example, type stays 1 when the type key is
 * missing, and other fields stay 0, false or null.
 */
package com.evveza.ad.bean.yyts;

import com.google.gson.annotations.SerializedName;

public class TSBookBean {
    /**
     * bookId is an int here but a String in BookExposureRecord, so matching the two records needs
     * a conversion.
     */
    @SerializedName("bookId")
    public int bookId;
    @SerializedName("feedId")
    public String feedId;
    @SerializedName("source")
    public int source;
    //类型
    @SerializedName("type")
    public int type = 1;
    @SerializedName("yytsConfigId")
    public String yytsConfigId;
    //标题
    @SerializedName("title")
    public String title;
    //首章ID
    @SerializedName("firstChapterId")
    public String firstChapterId;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("imageUrl")
    public String imageUrl;
    /**
     * Primitive boolean, so a missing isInShelf key reads as false and cannot be told apart from
     * an explicit false.
     */
    @SerializedName("isInShelf")
    public boolean isInShelf;
    @SerializedName("tags")
    public String tags;
    @SerializedName("bookName")
    public String bookName;
    @SerializedName("bookCover")
    public String bookCover;
    @SerializedName("bookPic")
    public String bookPic;
    @SerializedName("classifySecondName")
    public String classifySecondName;
    @SerializedName("copyrightName")
    public String copyrightName;
    @SerializedName("description")
    public String description;
    @SerializedName("authorName")
    public String authorName;
    @SerializedName("wordsDesc")
    public String wordsDesc;
    @SerializedName("readersDesc")
    public String readersDesc;
    @SerializedName("rankJumpUrl")
    public String rankJumpUrl;
    /**
     * score is a String, so any numeric sort or comparison has to parse it first.
     */
    @SerializedName("score")
    public String score;
    /**
     * words is the numeric count, while wordsDesc above is free text; the two are set separately
     * and nothing here keeps them consistent.
     */
    @SerializedName("words")
    public int words;
    //书籍点击跳转
    @SerializedName("jumpUrl")
    public String jumpUrl;
    @SerializedName("clickTrace")
    public String clickTrace;
    //榜单描述
    @SerializedName("rankDesc")
    public String rankDesc;
}
