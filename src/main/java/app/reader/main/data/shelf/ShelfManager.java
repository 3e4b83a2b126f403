package app.reader.main.data.shelf;

import com.evveza.adreader.logic.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;

/**
 * Keeps the reading place of the books on the bookshelf up to date.
 */
public class ShelfManager {
    private static final ShelfManager INSTANCE = new ShelfManager();

    public static ShelfManager getInstance() {
        return INSTANCE;
    }

    private ShelfManager() {
    }

    public void updateBook(BookShelfItem item) {
        if (item == null) {
            return;
        }
        BookShelfManager.getInstance().updateProgress(item.getBookId(), item.getChapterIndex(), item.getDisplayOffset());
    }
}
