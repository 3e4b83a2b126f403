package com.evveza.adreader.viewHolder.search;

import java.util.List;

import app.history.model.BookListResponse;

/**
 * One row of a search list. type picks the view holder; the other fields are what that holder
 * shows and reports.
 */
public class SearchRenderObject {
    public int type;

    /** A search history row: the word searched and its place in the history. */
    public String searchName;
    public int searchNameIndex;

    /** Statistics trace of the page the row belongs to. */
    public String trace;

    /** The word the results were found for. */
    public String associateWord;

    /** Position of the row among the results, for statistics. */
    public int resultIndex;

    /** The sort value the results were requested with. */
    public String sortValue;

    /** The book of a result row. */
    public BookListResponse.BookItem listBean;

    /** The books of a recommend row. */
    public List<BookListResponse.RecommendBook> recommendList;

    /** Whether an empty-result tip is followed by a recommend row. */
    public boolean hasRecommend;

    /** Whether the result texts carry highlight tags (font markup) to render as HTML. */
    public boolean resultContainsHtmlTag;

    /** First and last row of a card, for the rounded corners. */
    public boolean isTop;
    public boolean isBottom;

    /** How the search was started (0 typed, 1 prefilled word, 2 history) and the word's ids. */
    public int source;
    public String preCfgId;
    public String preId;
}
