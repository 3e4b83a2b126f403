package app.reader.session;

import android.os.SystemClock;

/**
 * State of the current reading session: the page size and the tracker of reading time.
 */
public class ReadSession {
    private static final ReadSession INSTANCE = new ReadSession();

    private int screenWidth;
    private int screenHeight;
    private final Tracker tracker = new Tracker();

    public static ReadSession getInstance() {
        return INSTANCE;
    }

    private ReadSession() {
    }

    public void setScreenSize(int w, int h) {
        screenWidth = w;
        screenHeight = h;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public Tracker getTracker() {
        return tracker;
    }

    /**
     * Counts the time a page stays in front, and the chapters shown, for the session.
     */
    public static class Tracker {
        private long pageStart;
        private long readMillis;
        private int chaptersShown;
        private int lastChapterId;

        public synchronized void onPageStart() {
            pageStart = SystemClock.elapsedRealtime();
        }

        public synchronized void onPageFinish() {
            if (pageStart > 0) {
                readMillis += SystemClock.elapsedRealtime() - pageStart;
                pageStart = 0;
            }
        }

        public synchronized void onChapterShown(int bookId, int chapterId) {
            if (chapterId != lastChapterId) {
                lastChapterId = chapterId;
                chaptersShown++;
            }
        }

        public synchronized long getReadMillis() {
            return readMillis;
        }

        public synchronized int getChaptersShown() {
            return chaptersShown;
        }
    }
}
