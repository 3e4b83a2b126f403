package reader.core.app.util.info;

import java.util.HashMap;
import java.util.Map;

import app.core.module.stat.trace.Analytics;

/**
 * Book exposure and click statistics of a place (e.g. "7001", the shelf's recommendation pop-up).
 */
public final class BookStatTracker {

    public static final BookStatTracker INSTANCE = new BookStatTracker();

    private BookStatTracker() {
    }

    public Place of(String placeId) {
        return new Place(placeId);
    }

    /**
     * The statistics of one place.
     */
    public static final class Place {
        private final String placeId;

        Place(String placeId) {
            this.placeId = placeId;
        }

        public void reportShow(String bookId) {
            report("show", bookId);
        }

        public void reportClick(String bookId) {
            report("click", bookId);
        }

        private void report(String action, String bookId) {
            Map<String, String> params = new HashMap<>();
            params.put("bookId", bookId);
            Analytics.getInstance().reportEvent("book_stat_" + placeId, action, params);
        }
    }
}
