package ad.pool.fill;

import ad.view.util.DateUtils;

/**
 * Counts the reading-page ads exposed today. The read pool compares the count with the
 * exposureCount of its mix configs.
 */
public class ExposureTracker {

    private static final ExposureTracker INSTANCE = new ExposureTracker();

    private int exposureCount;
    private String date = DateUtils.currentDateTime();

    public static ExposureTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onExposure() {
        checkDate();
        exposureCount++;
    }

    /** Starts the day's exposure count again. */
    public synchronized void reset() {
        exposureCount = 0;
    }

    public synchronized int getExposureCount() {
        checkDate();
        return exposureCount;
    }

    private void checkDate() {
        String today = DateUtils.currentDateTime();
        if (!today.equals(date)) {
            date = today;
            exposureCount = 0;
        }
    }
}
