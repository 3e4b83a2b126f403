package reader.chapterend.cache;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.YYUtils;
import com.evveza.common.database.YYSharedPreferences;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import app.ad.core.AppContext;

/**
 * Stores the read-time task's counters and a daily completion flag in shared preferences. The
 * three counters follow the same pattern: synchronous reads that fall back to 0 on empty or
 * non-digit text, and low-priority background writes that may land after the call returns. The
 * completion flag holds the date as a prefix, so isReadTimeTaskCompletedToday() only accepts a
 * value stamped with the current date. Any stored day other than today counts as not done.
 */
public class ReadTimeTaskPrefs {
    public static final String KEY_READ_TIME_CACHE_DATE_COUNT = "key_read_time_task_cache_date_count";
    public static final String KEY_READ_TIME_SHOW_COUNT = "key_read_time_task_show_count";
    public static final String KEY_READ_TIME_CACHE_TIME = "key_read_time_task_cache_time";
    //值为 "日期_状态"，状态非0表示当天已完成
    public static final String KEY_READ_TIME_COMPLETED = "key_read_time_task_completed";

    /**
     * Returns 0 for an empty or non-digit value, including a negative number, since the minus sign
     * fails the digit check.
     */
    public static int getReadTimeCacheDateCount() {
        String countStr = YYSharedPreferences.getSPDataValue(
                AppContext.getContext(),
                KEY_READ_TIME_CACHE_DATE_COUNT,
                "0");
        if (TextUtils.isEmpty(countStr)) {
            return 0;
        }
        if (!TextUtils.isDigitsOnly(countStr)) {
            return 0;
        }
        return Integer.parseInt(countStr);
    }
    /**
     * Same parsing rule as the other counters: only a plain run of digits is parsed, anything else
     * yields 0.
     */
    public static int getReadTimeShowCount() {
        String count = YYSharedPreferences.getSPDataValue(
                AppContext.getContext(),
                KEY_READ_TIME_SHOW_COUNT,
                "0");
        if (TextUtils.isEmpty(count)) {
            return 0;
        }
        if (!TextUtils.isDigitsOnly(count)) {
            return 0;
        }
        return Integer.parseInt(count);
    }

    /**
     * The value is read as text and parsed, so a number written by saveReadTimeCacheTime() comes
     * back unchanged once its background write has finished.
     */
    public static int getReadTimeCacheTime() {
        String timeStr = YYSharedPreferences.getSPDataValue(
                AppContext.getContext(),
                KEY_READ_TIME_CACHE_TIME,
                "0");
        if (TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        if (!TextUtils.isDigitsOnly(timeStr)) {
            return 0;
        }
        return Integer.parseInt(timeStr);
    }

    /**
     * Example: a stored value of today's date plus "_1" leaves "1" after the prefix, so status 1
     * gives true. Today's date plus "_0" gives false, and any other date fails the contains check
     * and gives false.
     */
    public static boolean isReadTimeTaskCompletedToday() {
        // The underscore is part of the prefix, so the substring below starts right at the status
        // digits.
        String today = YYUtils.getCurrDate("yyyy-MM-dd") + "_";
        String defValue = "0";
        String completeStr = YYSharedPreferences.getSPDataValue(
                AppContext.getContext(),
                KEY_READ_TIME_COMPLETED,
                defValue);
        // The default "0" has no date prefix, so a key that was never written falls through to
        // false at the contains check.
        if (TextUtils.isEmpty(completeStr)) {
            return false;
        }
        if (!completeStr.contains(today)) {
            return false;
        }
        // Removes a prefix the length of today's date plus the underscore, leaving only the status
        // text.
        String complete = completeStr.substring(today.length());
        if (TextUtils.isEmpty(complete)) {
            return false;
        }
        int status = Integer.parseInt(complete);
        return status != 0;
    }

    /**
     * Background write; a read right after this call may still see the older count.
     */
    public static void saveReadTimeCacheDateCount(final int count) {
        DefaultExecutorSupplier.getInstance()
                .forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.LOW) {
                    @Override
                    public void run() {
                        YYSharedPreferences.setSPDataValue(
                                EvveZaApplication.getContext(),
                                KEY_READ_TIME_CACHE_DATE_COUNT,
                                count + ""
                        );
                    }
                });
    }

    public static void saveReadTimeCacheTime(final int time) {
        DefaultExecutorSupplier.getInstance()
                .forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.LOW) {
                    @Override
                    public void run() {
                        YYSharedPreferences.setSPDataValue(
                                EvveZaApplication.getContext(),
                                KEY_READ_TIME_CACHE_TIME,
                                time + ""
                        );
                    }
                });
    }

    /**
     * The date is stamped when this is called, not when the background task runs.
     */
    public static void saveReadTimeCompleted(final int status) {
        final String today = YYUtils.getCurrDate("yyyy-MM-dd");
        DefaultExecutorSupplier.getInstance()
                .forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.LOW) {
                    @Override
                    public void run() {
                        YYSharedPreferences.setSPDataValue(
                                EvveZaApplication.getContext(),
                                KEY_READ_TIME_COMPLETED,
                                today + "_" + status);
                    }
                });
    }

    /**
     * Queued on the low-priority background executor like the other savers, so the stored count
     * updates after this method returns.
     */
    public static void saveReadTimeShowCount(final int count) {
        DefaultExecutorSupplier.getInstance()
                .forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.LOW) {
                    @Override
                    public void run() {
                        YYSharedPreferences.setSPDataValue(
                                EvveZaApplication.getContext(),
                                KEY_READ_TIME_SHOW_COUNT,
                                count + ""
                        );
                    }
                });
    }
}
