package app.reader.core.common.event;

/**
 * EventBus event posted when a book is added to the bookshelf, so lists showing the book can
 * refresh its row.
 */
public class AddBookshelfEvent {
    private final int bookId;

    public AddBookshelfEvent(int bookId) {
        this.bookId = bookId;
    }

    public int getBookId() {
        return bookId;
    }
}
