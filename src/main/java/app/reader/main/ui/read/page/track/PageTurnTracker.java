package app.reader.main.ui.read.page.track;

/**
 * Counts the pages turned per book, forward and back.
 */
public class PageTurnTracker {
    private static final PageTurnTracker INSTANCE = new PageTurnTracker();

    private int bookId;
    private int forward;
    private int backward;

    public static PageTurnTracker getInstance() {
        return INSTANCE;
    }

    private PageTurnTracker() {
    }

    public synchronized void onTurn(int bookId, int chapterId, boolean back) {
        if (this.bookId != bookId) {
            this.bookId = bookId;
            forward = 0;
            backward = 0;
        }
        if (back) {
            backward++;
        } else {
            forward++;
        }
    }

    public synchronized int getForward() {
        return forward;
    }

    public synchronized int getBackward() {
        return backward;
    }
}
