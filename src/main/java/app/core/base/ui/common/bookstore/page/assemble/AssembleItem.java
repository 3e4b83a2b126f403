package app.core.base.ui.common.bookstore.page.assemble;

/**
 * One entry of an assemble block: a rank or list the store offers (type 10 and 12 are banner
 * lists opened by link, the others open their level page).
 */
public class AssembleItem {
    public int id;
    public int type;
    public String name;
}
