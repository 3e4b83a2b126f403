package app.novel.main.common.event;

/**
 * Asks for the reward video of an ad site to be loaded ahead, for unlocking the chapter after
 * chapterId of the book.
 */
public class UnlockRequest {
    public final int bookId;
    public final int chapterId;
    public final int siteId;

    public UnlockRequest(int bookId, int chapterId, int siteId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.siteId = siteId;
    }
}
