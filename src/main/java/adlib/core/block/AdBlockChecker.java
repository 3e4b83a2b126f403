package adlib.core.block;

/**
 * Keeps the reading page free of ads where they must not show. On the first start of the app a
 * new user reads the opening chapters of a book without ads.
 */
public class AdBlockChecker {

    /** Chapters (by number, from 1) read without ads on the first start. */
    public static final int FIRST_START_FREE_CHAPTERS = 3;

    private static final AdBlockChecker INSTANCE = new AdBlockChecker();

    private volatile boolean firstStart;

    public static AdBlockChecker getInstance() {
        return INSTANCE;
    }

    public void setFirstStart(boolean firstStart) {
        this.firstStart = firstStart;
    }

    public boolean isFirstStart() {
        return firstStart;
    }

    /** True when no ad may show at this chapter of the book. */
    public boolean isBlocked(int bookId, int chapterNo) {
        return firstStart && chapterNo <= FIRST_START_FREE_CHAPTERS;
    }
}
