package app.reader.track.reward;

import com.evveza.common.YYUtils;
import com.evveza.common.database.YYKv;
import com.evveza.common.util.Util;

/**
 * Counts rewards granted by reward videos. The count is kept per day in the same
 * "yyyy-MM-dd_count" form the other daily ad counters use, so a new day reads back as 0.
 */
public final class RewardTracker {

    private static final String KV_ID = "yyad_kv_id";
    private static final String KEY_DAILY_REWARD = "reward_track_daily_count";

    private RewardTracker() {
    }

    /**
     * Called when a reward video grants its reward, before the caller hands the reward out.
     */
    public static void trackReward() {
        int count = getTodayCount() + 1;
        YYKv.putStringValueWithID(KV_ID, KEY_DAILY_REWARD, YYUtils.getCurrDate("yyyy-MM-dd") + "_" + count);
    }

    private static int getTodayCount() {
        return Util.Time.getValueOfCurrentDay(YYKv.getStringValueWithID(KV_ID, KEY_DAILY_REWARD, ""));
    }
}
