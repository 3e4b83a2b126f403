/*
 * Keeps per-day read totals in the PhoneDailyReadTime map, keyed by the number of days since the
 * epoch written as decimal strings. recordTodayAndPruneOld drops entries more than 7 days old and
 * seeds today with 0, saveTodayReadTime overwrites today's value, and isReadTimeBelowLimit
 * averages the earlier days. All three change or read the map the store returns, in place.
 */
package app.reader.state;

import app.router.store.ObjectStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ReadTimeUtil {

    public static void saveTodayReadTime(long readTime) {
        // Integer division of epoch milliseconds by 86,400,000 gives a UTC day count, so the day
        // changes at UTC midnight, not local midnight.
        String readDay = String.valueOf(System.currentTimeMillis() / (1000 * 60 * 60 * 24));
        // put overwrites the value, so the caller must pass the day's running total rather than an
        // increment.
        ObjectStore.INSTANCE.get(PhoneDailyReadTime.class).getReadTimeMap().put(readDay, readTime);
    }

    public static void recordTodayAndPruneOld() {
        long today = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
        Map<String, Long> map = ObjectStore.INSTANCE.get(PhoneDailyReadTime.class).getReadTimeMap();
        if (!map.isEmpty()) {
            List<String> list = null;
            for (String day : map.keySet()) {
                long d = parseDayIndex(day);
                long diff = today - d;
                // A day exactly 7 days back is kept: with today at 19,000, day 18,993 stays and
                // day 18,992 is dropped. Keys that fail to parse become 0 and are always dropped.
                if (diff > 7) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(day);
                }
            }
            // Removal waits until the keySet loop has finished, because removing entries during
            // that iteration would break it for standard java.util maps.
            if (list != null && !list.isEmpty()) {
                for (String d : list) {
                    map.remove(d);
                }
            }
        }
        // Today is added only if it is absent, so a total already saved today survives repeated
        // calls.
        if (map.get(String.valueOf(today)) == null) {
            map.put(String.valueOf(today), 0L);
        }
    }
    public static boolean isReadTimeBelowLimit() {
        long today = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
        PhoneDailyReadTime dailyReadTime = ObjectStore.INSTANCE.get(PhoneDailyReadTime.class);
        Map<String, Long> map = dailyReadTime.getReadTimeMap();
        if (map.isEmpty()) {
            return true;
        }
        long totalTime = 0L;
        int total = 0;
        for (String day : map.keySet()) {
            long d = parseDayIndex(day);
            long diff = today - d;
            // Skipping days older than 7 and skipping today leaves at most the seven previous days
            // in the sum.
            if (diff > 7) {
                continue;
            }
            if (today == d) {
                continue;
            }
            totalTime += unboxLongOrZero(map.get(day));
            total++;

        }
        // With fewer than 4 earlier days recorded, the check passes without averaging.
        if (total < 4) {
            return true;
        }
        // The truncated average must be under 5,400 (60 × 30 × 3); for example, 4 days summing to
        // 20,000 average 5,000 and pass.
        return totalTime / total < (60 * 30 * 3);
    }

    public static long unboxLongOrZero(Long value) {
        return value == null ? 0L : value;
    }

    /**
     * A non-numeric key maps to day 0, which the range checks treat as far in the past.
     */
    public static long parseDayIndex(String day) {
        try {
            return Long.parseLong(day);
        } catch (Exception e) {
            return 0L;
        }
    }
}
