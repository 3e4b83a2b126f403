package app.reader.main.util;

import app.config3.JsonUtils;

/**
 * The ids of the books already recommended to this reader, sent so they are not recommended again.
 */
public class ShowIdsUtil {
    private static final String KEY = "chapter_end_show_ids";

    public static String getShowIds() {
        return JsonUtils.getString(KEY, "");
    }

    public static void addShowId(int bookId) {
        String ids = getShowIds();
        JsonUtils.putString(KEY, ids.isEmpty() ? String.valueOf(bookId) : ids + "," + bookId);
    }
}
