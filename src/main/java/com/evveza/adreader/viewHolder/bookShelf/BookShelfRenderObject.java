package com.evveza.adreader.viewHolder.bookShelf;

import app.reader.core.data.common.store.bean.BookItem;

/**
 * One row of the bookshelf list. renderType picks the row: 1 a shelf book, 2 the shelf ad, 3 the
 * add-more cell, 10 the recommendation section header, 12 a recommended book, 14 the end of the
 * section.
 */
public class BookShelfRenderObject {
    public static final int TYPE_SHELF_BOOK = 1;
    public static final int TYPE_AD = 2;
    public static final int TYPE_ADD_MORE = 3;
    public static final int TYPE_SECTION_HEADER = 10;
    public static final int TYPE_SECTION_BOOK = 12;
    public static final int TYPE_SECTION_END = 14;

    public int renderType;

    /**
     * The book of a shelf book or recommended book row.
     */
    public BookItem bookBean;

    /**
     * 1-based number of a recommended book within its section.
     */
    public int bookIndex;

    /**
     * The section a recommendation row belongs to.
     */
    public int rankId;

    public int sectionId;
    public String sectionTitle;
    public String sectionHeaderUrl;
    public String sectionJumpTitle;
    public String sectionJumpUrl;

    /**
     * A shelf book marked for deletion in edit mode.
     */
    public boolean selected;
}
