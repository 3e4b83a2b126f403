package app.reader.main.util;

/**
 * The kinds of chapter-end tasks the server configures.
 */
public class ChapterEndTaskType {
    public static final int RECOMMEND_BOOK = 1;
    public static final int RECOMMEND_BANNER = 2;
    public static final int READING_TASK = 3;
}
