package com.evveza.data.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the reading history (table BookReadHistoryItem, one row per book): where the user
 * stopped reading and what the list shows for the book.
 */
@Entity
public class BookReadHistoryItem {

    @PrimaryKey
    public int bookId;

    public String bookName;

    public String bookCover;

    public int chapterCount;

    /**
     * Index of the last read chapter.
     */
    public int chapterIndex;

    /**
     * Character offset inside that chapter.
     */
    public int displayOffset;

    public String lastReadTime;

    public String source;

    public String author;

    public String copyrightName;

    public String tips;

    public int readCount;

    public int pushState;

    public String chapterName;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }

    public String getSource() {
        return source;
    }

    public String getAuthor() {
        return author;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public String getTips() {
        return tips;
    }

    public String getChapterName() {
        return chapterName;
    }
}
