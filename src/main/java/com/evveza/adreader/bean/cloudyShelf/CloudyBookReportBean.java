package com.evveza.adreader.bean.cloudyShelf;

import com.evveza.adreader.model.BookShelfItem;
import com.google.gson.annotations.SerializedName;

/**
 * A book's reading place as sent to the cloud shelf.
 */
public class CloudyBookReportBean {
    @SerializedName("bookId")
    public int bookId;
    @SerializedName("bookName")
    public String bookName;
    @SerializedName("chapterId")
    public int chapterId;
    @SerializedName("displayOffset")
    public int displayOffset;

    public CloudyBookReportBean(BookShelfItem item) {
        bookId = item.getBookId();
        bookName = item.getBookName();
        chapterId = item.getChapterIndex();
        displayOffset = item.getDisplayOffset();
    }
}
