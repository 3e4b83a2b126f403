/*
 * Carries a re-pagination result: the page list, the current page index and two flags. Each is
 * stored exactly as passed, with no checks and no copy of the list.
 */
package app.reader.loader;

import java.util.List;

/**
 * 重新排版的结果 {@link #forceLine} 表示是不是强制排版了
 */
public class PageLayoutResult {

    public boolean forceLine;
    public List<ReadPage> pages;
    public int curPageIndex;
    public boolean endWhenForceLine;

    public PageLayoutResult(boolean forceLine, List<ReadPage> pages, int curPageIndex, boolean isParamEndWhenForceLine) {
        this.forceLine = forceLine;
        this.pages = pages;
        this.curPageIndex = curPageIndex;
        this.endWhenForceLine = isParamEndWhenForceLine;

    }
}
