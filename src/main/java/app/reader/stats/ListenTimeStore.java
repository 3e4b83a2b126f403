/*
 * Keeps today's total listening seconds in memory and persists it in key-value storage as the day
 * key, an underscore and the count. The cached count is tied to cachedDayKey, so a change of day
 * key makes it reload or reset.
 */
package app.reader.stats;

import com.evveza.common.database.YYKv;

import app.config3.AppEnvironment;

public class ListenTimeStore {

    public static final ListenTimeStore INSTANCE = new ListenTimeStore();
    private String cachedDayKey;
    private int cachedSeconds;

    private ListenTimeStore() {
    }

    public static ListenTimeStore getInstance() {
        return INSTANCE;
    }

    /**
     * Reads storage only when the day key differs from the cached one. If nothing is stored, or
     * the stored string lacks today's key, the total is 0. Otherwise the digits after the key and
     * underscore are parsed; for example, a stored "K_120" with day key "K" gives 120.
     */
    public int getTodaySeconds() {
        String dayKey = AppEnvironment.dayInfo.getDayKey();
        if (!dayKey.equals(cachedDayKey)) {
            String stored = YYKv.getStringValueWithID(
                    ReadDataKeys.PREF_NAME, ReadDataKeys.KEY_LISTEN_TIME, "");
            if ("".equals(stored) || !stored.contains(dayKey)) {
                this.cachedSeconds = 0;
            } else {
                String raw = stored.substring((dayKey + "_").length());
                this.cachedSeconds = Integer.parseInt(raw);
            }
        }
        this.cachedDayKey = dayKey;
        return cachedSeconds;
    }

    /**
     * A new day restarts the count at 0 before adding. The updated total is written back on every
     * call.
     */
    public void addTodaySeconds(int time) {
        String dayKey = AppEnvironment.dayInfo.getDayKey();
        if (!dayKey.equals(cachedDayKey)) {
            this.cachedSeconds = 0;
        }
        this.cachedDayKey = dayKey;
        this.cachedSeconds += time;
        YYKv.putStringValueWithID(
                ReadDataKeys.PREF_NAME, ReadDataKeys.KEY_LISTEN_TIME,
                cachedDayKey + "_" + cachedSeconds);
    }
}
