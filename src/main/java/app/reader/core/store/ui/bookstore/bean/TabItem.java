package app.reader.core.store.ui.bookstore.bean;

/**
 * One tab of a store tab row; a hidden tab keeps its place.
 */
public class TabItem {
    public String title;
    public boolean visible = true;
}
