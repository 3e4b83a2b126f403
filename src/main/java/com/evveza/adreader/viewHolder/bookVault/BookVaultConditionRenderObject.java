package com.evveza.adreader.viewHolder.bookVault;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the category filter page: its data (filter rows or a book), the order the books are
 * sorted by ("createTime", "cpsUpdateTime", "readers") and the trace prefix of its clicks.
 */
public class BookVaultConditionRenderObject {
    public int type;
    public final List<Object> list = new ArrayList<>();
    public String orderBy = "";
    public String prefix = "";
}
