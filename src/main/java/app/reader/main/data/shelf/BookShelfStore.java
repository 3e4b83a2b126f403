package app.reader.main.data.shelf;

import com.evveza.adreader.logic.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;

/**
 * The shelf entries of books (with where reading stopped), as BookShelfManager keeps them; null
 * for a book not on the shelf.
 */
public final class BookShelfStore {

    private static final BookShelfStore INSTANCE = new BookShelfStore();

    private BookShelfStore() {
    }

    public static BookShelfStore getInstance() {
        return INSTANCE;
    }

    public BookShelfItem getBook(int bookId) {
        return BookShelfManager.getInstance().getShelfItem(bookId);
    }

    public BookShelfItem getShelfItem(int bookId) {
        return BookShelfManager.getInstance().getShelfItem(bookId);
    }

    public BookShelfItem getBookById(int bookId) {
        return BookShelfManager.getInstance().getShelfItem(bookId);
    }

    /** The ids of the books on the shelf, newest first. */
    public java.util.List<Integer> getBookIds() {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (app.reader.core.data.common.store.bean.BookItem book : BookShelfManager.getInstance().getShelfBooks()) {
            ids.add(book.bookId);
        }
        return ids;
    }
}
