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
