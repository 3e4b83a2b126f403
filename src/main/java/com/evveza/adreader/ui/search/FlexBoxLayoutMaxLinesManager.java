package com.evveza.adreader.ui.search;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout of the search page's word lists (history, hot words), which keep at most maxLines lines.
 */
public class FlexBoxLayoutMaxLinesManager extends LinearLayoutManager {

    private int maxLines = Integer.MAX_VALUE;

    public FlexBoxLayoutMaxLinesManager(Context context) {
        super(context);
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

}
