package app.reader.main.data.mark;

/**
 * The chapters of a book fetched together in one batch: the last chapter id and count.
 */
public class ChapterBatch {
    private final int bookId;
    private int chapterId;
    private int chapterCount;

    public ChapterBatch(int bookId) {
        this.bookId = bookId;
    }

    public void update(int chapterId, int chapterCount) {
        this.chapterId = chapterId;
        this.chapterCount = chapterCount;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getChapterCount() {
        return chapterCount;
    }
}
