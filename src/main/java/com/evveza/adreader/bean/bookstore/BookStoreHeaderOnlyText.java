package com.evveza.adreader.bean.bookstore;

/**
 * The title row of a book store block: its name (or a picture of it), a subtitle and the text of
 * the link on the right ("more"), empty when there is none.
 */
public class BookStoreHeaderOnlyText {

    private int id;
    private String displayName = "";
    private String displayNameImgUrl = "";
    private String subTitle = "";
    private String rightSideText = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName == null ? "" : displayName;
    }

    public String getDisplayNameImgUrl() {
        return displayNameImgUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle == null ? "" : subTitle;
    }

    public String getRightSideText() {
        return rightSideText;
    }
}
