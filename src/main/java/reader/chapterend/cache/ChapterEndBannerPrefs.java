/*
 * Reads and writes three integer counters for the chapter-end banner, stored in shared preferences
 * as decimal strings. Each getter reads synchronously and falls back to 0 when the stored text is
 * empty or not all digits. Each saver writes on a low-priority background task, so a read made
 * right after a save can still return the previous value.
 */
package reader.chapterend.cache;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.database.YYSharedPreferences;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import app.ad.core.AppContext;

public class ChapterEndBannerPrefs {
    public static final String KEY_BANNER_CACHE_DATE_COUNT = "key_chapter_end_banner_cache_date_count";
    public static final String KEY_BANNER_SHOW_COUNT = "key_chapter_end_banner_show_count";
    public static final String KEY_BANNER_CACHE_TIME = "key_chapter_end_banner_cache_time";

    public static int getBannerCacheDateCount() {
        // Stored as text, so the value is checked before parsing instead of being read as an int.
        String countStr = YYSharedPreferences.getSPDataValue(
                AppContext.getContext(),
                KEY_BANNER_CACHE_DATE_COUNT,
                "0");
        if (TextUtils.isEmpty(countStr)) {
            return 0;
        }
        // A minus sign fails this check, so a negative count saved as "-3" reads back as 0.
        if (!TextUtils.isDigitsOnly(countStr)) {
            return 0;
        }
        return Integer.parseInt(countStr);
    }

    public static int getBannerShowCount() {
        String countStr = YYSharedPreferences.getSPDataValue(
                AppContext.getContext(),
                KEY_BANNER_SHOW_COUNT,
                "0");
        if (TextUtils.isEmpty(countStr)) {
            return 0;
        }
        if (!TextUtils.isDigitsOnly(countStr)) {
            return 0;
        }
        return Integer.parseInt(countStr);
    }

    public static int getBannerCacheTime() {
        // Parsed as an int like the counters, so only whole numbers in int range round-trip
        // through this key.
        String timeStr = YYSharedPreferences.getSPDataValue(
                AppContext.getContext(),
                KEY_BANNER_CACHE_TIME,
                "0");
        if (TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        if (!TextUtils.isDigitsOnly(timeStr)) {
            return 0;
        }
        return Integer.parseInt(timeStr);
    }

    public static void saveBannerCacheDateCount(final int count) {
        // The write is queued, not done here; callers cannot rely on the value being stored when
        // this returns.
        DefaultExecutorSupplier.getInstance()
                .forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.LOW) {
                    @Override
                    public void run() {
                        // The count is saved through string concatenation, which matches the text
                        // form the getters parse.
                        YYSharedPreferences.setSPDataValue(
                                EvveZaApplication.getContext(),
                                KEY_BANNER_CACHE_DATE_COUNT,
                                count + ""
                        );
                    }
                });
    }

    public static void saveBannerCacheTime(final int time) {
        DefaultExecutorSupplier.getInstance()
                .forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.LOW) {
                    @Override
                    public void run() {
                        YYSharedPreferences.setSPDataValue(
                                EvveZaApplication.getContext(),
                                KEY_BANNER_CACHE_TIME,
                                time + ""
                        );
                    }
                });
    }

    public static void saveBannerShowCount(final int count) {
        DefaultExecutorSupplier.getInstance()
                .forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.LOW) {
                    @Override
                    public void run() {
                        YYSharedPreferences.setSPDataValue(
                                EvveZaApplication.getContext(),
                                KEY_BANNER_SHOW_COUNT,
                                count + ""
                        );
                    }
                });
    }

}
