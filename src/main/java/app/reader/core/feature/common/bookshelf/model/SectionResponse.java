package app.reader.core.feature.common.bookshelf.model;

import java.util.ArrayList;
import java.util.List;

import app.reader.core.data.common.store.bean.BookItem;

/**
 * The shelf's recommendation section: its header (title, picture, jump entry), the first books,
 * and the ids of the further books that are fetched page by page.
 */
public class SectionResponse {
    public int sectionId;
    public String sectionTitle;
    public String sectionHeaderUrl;
    public String sectionJumpTitle;
    public String sectionJumpUrl;
    public List<BookItem> books = new ArrayList<>();
    public List<Integer> extraBooks = new ArrayList<>();
}
