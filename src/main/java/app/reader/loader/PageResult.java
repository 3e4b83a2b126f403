package app.reader.loader;

import java.util.List;

/**
 * The pages a chapter was laid out into, and the page holding the asked-for offset.
 */
public class PageResult {
    public List<ReadPage> pages;
    public int pageIndex;

    public PageResult(List<ReadPage> pages, int pageIndex) {
        this.pages = pages;
        this.pageIndex = pageIndex;
    }
}
