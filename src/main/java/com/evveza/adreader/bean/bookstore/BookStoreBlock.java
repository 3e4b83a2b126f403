package com.evveza.adreader.bean.bookstore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.reader.core.data.common.store.bean.BookItem;

/**
 * A block of a book store page (one entry of the channel's list): its title and books.
 */
public class BookStoreBlock {

    @SerializedName("id")
    public int id;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("bookList")
    public List<BookItem> bookList;
}
