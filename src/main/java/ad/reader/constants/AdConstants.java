/*
 * Shared constants for ad logic: request codes, scene, position, state, mode, level and style
 * values, event and record names, limits, and durations.
 */
package ad.reader.constants;

public interface AdConstants {
    int REQUEST_CODE_1003 = 1003;
    int REQUEST_CODE_1004 = 1004;

    int COUNT_5 = 5;
    int COUNT_30 = 30;
    int SCENE_1 = 1;
    int SCENE_2 = 2;
    int POSITION_1 = 1;
    int POSITION_2 = 2;
    int POSITION_3 = 3;
    int STATE_1 = 1;
    int STATE_2 = 2;
    int SOURCE_1 = 1;
    /**
     * Integer.MAX_VALUE serves as an effectively unbounded limit.
     */
    int MAX_LIMIT = Integer.MAX_VALUE;
    boolean DEFAULT_SWITCH = false;

    String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    int REQUEST_CODE_1001 = 1001;
    int REQUEST_CODE_1002 = 1002;
    int MODE_2 = 2;
    int MODE_1 = 1;
    float ASPECT_RATIO = 0.833333f;
    int KIND_1 = 1;
    int STYLE_1 = 1;
    int STYLE_2 = 2;
    String SCREEN_CLICK_RECORD = "screen_click.record";
    String REWARD_PLAY_EVENT = "rewardplay";
    String REWARD_CLOSE_EVENT = "rewardclose";
    int LEVEL_3 = 3;
    int LEVEL_2 = 2;
    int LEVEL_1 = 1;
    int LIMIT_10000 = 10000;
    int LIMIT_120 = 120;
    String LIVE_TYPE = "live";
    String OTHER_TYPE = "other";

    /**
     * Durations are in milliseconds and derive from DURATION_60S; for example, DURATION_15MIN is
     * 15 * 60000 = 900000.
     */
    long DURATION_30S = 30_000L;
    long DURATION_60S = 60_000L;
    long DURATION_15MIN = 15 * DURATION_60S;
    long DURATION_20MIN = 20 * DURATION_60S;
    long DURATION_30MIN = 30 * DURATION_60S;
    long DURATION_40MIN = 40 * DURATION_60S;
    long DURATION_45MIN = 45 * DURATION_60S;
    long DURATION_50MIN = 50 * DURATION_60S;
    long DURATION_110MIN = 110 * DURATION_60S;
    long DURATION_60MIN = 60 * DURATION_60S;
    long DURATION_180MIN = 180 * DURATION_60S;
    /**
     * In seconds, not milliseconds: 24 * 60 * 60 = 86400. Multiply by 1000 before comparing it
     * with the durations above.
     */
    long SECONDS_PER_DAY = 24 * 60 * 60;
    int TYPE_1 = 1;
}
