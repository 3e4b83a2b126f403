package com.evveza.adreader.bean.book;

import com.google.gson.annotations.SerializedName;

/**
 * The book of a book detail answer. fullFlag 1 is finished; isFee 1 is a paid book, with
 * unitCprice its price per chapter (0 or less is free for a limited time); isVipFree 1 is free for
 * VIP members; status 2 is taken off the shelves.
 */
public class Book {
    @SerializedName("id")
    private int id;

    @SerializedName("bookName")
    private String bookName;

    @SerializedName("authorName")
    private String authorName;

    @SerializedName("bookPic")
    private String bookPic;

    @SerializedName("fullFlag")
    private int fullFlag;

    @SerializedName("classifySecondName")
    private String classifySecondName;

    @SerializedName("isVipFree")
    private int isVipFree;

    @SerializedName("isFee")
    private int isFee;

    @SerializedName("unitCprice")
    private int unitCprice;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("status")
    private int status;

    public int getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBookPic() {
        return bookPic;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public int getIsVipFree() {
        return isVipFree;
    }

    public int getIsFee() {
        return isFee;
    }

    public int getUnitCprice() {
        return unitCprice;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getStatus() {
        return status;
    }
}
