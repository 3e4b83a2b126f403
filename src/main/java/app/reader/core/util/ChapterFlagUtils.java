package app.reader.core.util;

/**
 * Flags of a book's chapters (downloaded, read) as kept in the chapter maps: 1 set, 0 not set
 * (also for a chapter without an entry).
 */
public final class ChapterFlagUtils {

    private ChapterFlagUtils() {
    }

    public static int getFlag(Integer flag) {
        return flag == null ? 0 : flag;
    }
}
