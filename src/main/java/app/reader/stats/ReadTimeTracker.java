/*
 * Singleton that accumulates reading and listening seconds, per-book detail records and a power
 * value, then uploads them through ReadStatUploader and resets them. Time arrives through
 * recordReadTime and recordListenTime, and page turns through recordPageTurn. Uploads happen on
 * flushReport or on the repeating 60-second cycle started by scheduleUpload. Per-book updates,
 * collection and clearing are synchronized on the instance; the plain int counters are not.
 */
package app.reader.stats;

import android.os.Handler;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ValidDurationDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.core.AppContext;
import app.core.main.stat.report.ReadStatUploader;
import app.reader.core.data.common.UserSession;
import app.reader.welfare.readaward.ReadSettingManager;

public class ReadTimeTracker {

    public static final ReadTimeTracker INSTANCE = new ReadTimeTracker();

    /**
     * Keyed by book id. Each record holds chapter ids, each listed once, plus read and listen
     * seconds and page-turn counts.
     */
    public Map<Integer, ValidDurationDetailBean> bookRecords = new ConcurrentHashMap<>();
    private int readSeconds = 0;
    /**
     * Grows with reading only. It is handed to UserSession before being zeroed in resetSession.
     */
    private int sessionSeconds = 0;
    private int listenSeconds = 0;
    private int power;

    private ReadTimeTracker() {}

    public static ReadTimeTracker getInstance() { return INSTANCE; }

    public void recordReadTime(int delta, int bookId, int chapterId) {
        recordBookTime(bookId, chapterId, delta, 0);
        readSeconds += delta;
        sessionSeconds += delta;
        String message = "mReadSeconds = " + readSeconds;
    }

    /**
     * Listening time also feeds the persisted daily total in ListenTimeStore.
     */
    public void recordListenTime(int delta, int bookId, int chapterId) {
        recordBookTime(bookId, chapterId, 0, delta);
        listenSeconds += delta;
        ListenTimeStore.getInstance().addTodaySeconds(delta);
    }

    public void addPower(int power) {
        this.power += power;
    }

    public int getSessionSeconds() {
        return sessionSeconds;
    }

    /**
     * Counts one previous or next page turn for the book, creating its record on first use.
     * chapterId is added to the record's list only if it is not already there.
     */
    public synchronized void recordPageTurn(int bookId, int chapterId, boolean prev) {
        ValidDurationDetailBean detail = bookRecords.get(bookId);
        if (detail == null) {
            detail = new ValidDurationDetailBean();
            detail.bid = bookId;
            detail.cids.add(chapterId);
            if (prev) detail.pages_prev++;
            else detail.pages_next++;
            bookRecords.put(bookId, detail);
            return;
        }
        if (prev) detail.pages_prev++;
        else detail.pages_next++;
        boolean found = false;
        for (Integer cid : detail.cids) {
            if (cid.intValue() == chapterId) {
                found = true;
                break;
            }
        }
        if (!found) detail.cids.add(chapterId);
    }

    public void flushReport() {
        try {
            // The upload is skipped only for a logged-in user with no read or listen seconds.
            // Otherwise it is sent with power 0, and then all records and counters are cleared.
            if (AppContext.isLoggedIn() && readSeconds <= 0 && listenSeconds <= 0) {
                return;
            }
            ReadStatUploader.upload(EvveZaApplication.getContext(), readSeconds, listenSeconds, 0.0F, collectBookRecords());
            clearBookRecords();
            resetSession();
            resetCounters();
            resetListenSeconds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler() binds to the calling thread's looper. Each call posts uploadAndReset 60 seconds
     * ahead, and uploadAndReset calls back here. So one call starts an endless cycle, and each
     * further call adds another.
     */
    public void scheduleUpload() {
        new Handler().postDelayed(this::uploadAndReset, 60000);
    }

    private void uploadAndReset() {
        try {
            // Same skip rule as flushReport, but the accumulated power is sent. The next cycle is
            // scheduled even when the upload throws.
            if (!AppContext.isLoggedIn() || readSeconds > 0 || listenSeconds > 0) {
                ReadStatUploader.upload(EvveZaApplication.getContext(), readSeconds, listenSeconds, power, collectBookRecords());
                clearBookRecords();
                resetSession();
                resetCounters();
                resetListenSeconds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleUpload();
    }

    /**
     * Example: 2 read seconds for book 5, chapter 10, then 2 more for chapter 11 leave one record
     * with reads 4 and chapter ids 10 and 11.
     */
    private synchronized void recordBookTime(int bookId, int chapterId, int readTime, int listenerTime) {
        ValidDurationDetailBean detail = bookRecords.get(bookId);
        if (detail == null) {
            detail = new ValidDurationDetailBean();
            detail.bid = bookId;
            detail.cids.add(chapterId);
            detail.reads = readTime;
            detail.listens = listenerTime;
            bookRecords.put(bookId, detail);
            return;
        }
        detail.reads += readTime;
        detail.listens += listenerTime;
        boolean found = false;
        for (Integer cid : detail.cids) {
            if (cid.intValue() == chapterId) {
                found = true;
                break;
            }
        }
        if (!found) detail.cids.add(chapterId);
    }

    private synchronized void clearBookRecords() {
        bookRecords.clear();
    }

    /**
     * Flushes ReadSettingManager and syncs sessionSeconds to UserSession before zeroing it. It
     * must run before resetCounters, which also zeroes sessionSeconds, or 0 would be synced.
     */
    public void resetSession() {
        ReadSettingManager.getInstance().flush();
        UserSession.syncSession(sessionSeconds, 0);
        sessionSeconds = 0;
    }

    private void resetListenSeconds() {
        listenSeconds = 0;
    }

    /**
     * Builds a new list of the current records. The records are the same objects held in the map,
     * and clearBookRecords afterwards empties only the map.
     */
    private synchronized List<ValidDurationDetailBean> collectBookRecords() {
        List<ValidDurationDetailBean> records = new ArrayList<>();
        for (Map.Entry<Integer, ValidDurationDetailBean> entry : bookRecords.entrySet()) {
            records.add(entry.getValue());
        }
        return records;
    }

    private void resetCounters() {
        readSeconds = 0;
        sessionSeconds = 0;
        power = 0;
    }
}
