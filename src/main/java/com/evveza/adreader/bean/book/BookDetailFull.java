package com.evveza.adreader.bean.book;

import com.google.gson.annotations.SerializedName;

import app.reader.core.model.bookdetail.rank.BookRank;

/**
 * Answer of the book detail request: the book, its rank (absent when it has none) and its chapter
 * count.
 */
public class BookDetailFull {
    @SerializedName("book")
    private Book book;

    @SerializedName("bookRank")
    public BookRank bookRank;

    @SerializedName("chapterCount")
    private int chapterCount;

    public Book getBook() {
        return book;
    }

    public int getChapterCount() {
        return chapterCount;
    }
}
