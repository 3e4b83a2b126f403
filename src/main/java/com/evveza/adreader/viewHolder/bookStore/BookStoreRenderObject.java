package com.evveza.adreader.viewHolder.bookStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of a book store page: its row type (which view holder draws it), its block id, and its
 * data, the list under mapKey in map. The traces tell reports and opened pages how the row was
 * reached.
 */
public class BookStoreRenderObject {

    public int type;
    public int id;
    public int mapKey;
    public final Map<Integer, List<Object>> map = new HashMap<>();

    /**
     * Set when the row's data was replaced: the next bind starts its pager/selection anew.
     */
    public boolean resetSelectItem;

    /**
     * The row's place among the page's feed rows; picks its colour theme.
     */
    public int position;

    /**
     * Colour style of a rank row: 0 white, 1 pink, 2 yellow, 3 blue.
     */
    public int color;

    /**
     * Unit shown after a book's reader count.
     */
    public String unit = "";

    /**
     * Feed block and module of a feed row, handed on with a tapped card.
     */
    public int feedBlockId;
    public int feedModuleId;

    /**
     * The row belongs to a rank page; mRankId is the rank last chosen in its header.
     */
    public boolean isRanking;
    public int mRankId;

    /**
     * The row is a rank banner list (rank banner block).
     */
    public boolean isRankBannerList;

    /**
     * A rank row proper (a rank page's or a rank banner's row), reported as a rank click.
     */
    public boolean realRank() {
        return isRanking || isRankBannerList;
    }

    /**
     * Trace of the page the row is on.
     */
    public String preTrace = "";

    private final Map<Integer, String> bookTraces = new HashMap<>();

    /**
     * The trace books of block key are reported and opened with.
     */
    public void addBookTrace(int key, String trace) {
        bookTraces.put(key, trace);
    }

    public String getBookTrace() {
        String trace = bookTraces.get(mapKey);
        return trace == null ? preTrace : trace;
    }

    public String getSectionTrace() {
        return preTrace;
    }

    /**
     * Extra values handed to the click listener with a book: the block id and row type.
     */
    public Object getBookAttr() {
        List<Object> attr = new ArrayList<>();
        attr.add(id);
        attr.add(type);
        return attr;
    }
}
