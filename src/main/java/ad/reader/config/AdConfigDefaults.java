package ad.reader.config;

import android.text.TextUtils;

import com.evveza.common.YYUtils;
import com.evveza.common.database.YYKv;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import ad.clickrule.ClickConfig;
import ad.clickrule.CpCountConfig;
import ad.config.AdConfig;
import ad.fullscreen.limit.FullScreenClickInfo;
import app.ads.config.bean.ChapterAdList;
import app.reader.model.DailyActRecord;
import app.reader.model.DailyAppList;
import app.reader.model.FreeReadRecord;
import app.reader.model.PluginSignal;
import app.reader.model.SwitchConfig;
import app.reward.fullscreen.ClickInfo;
import reward.config.ChapterRange;
import user.reward.UserPrompt;

/**
 * Ad counters, dates and small configs of the reader, kept in one key-value store so they
 * survive a restart, plus the values ReaderAdPrefs copies in from the older preference keys.
 * <p>
 * Daily values are stored with the day they belong to ("yyyy-MM-dd_<count>" for counters, a
 * "_day" key next to a JSON record); read on another day they give 0 or null, so they start
 * again each day without any write.
 */
public class AdConfigDefaults {

    private static final String KV_ID = "ad_config_defaults";

    private static final String KEY_FIRST_BOOT_DATE = "first_boot_date";
    private static final String KEY_FULL_SCREEN_CLICK = "full_screen_click_info";
    private static final String KEY_REWARD_TIP_CLICK = "reward_tip_click_info";
    private static final String KEY_DAILY_RECORD_75 = "daily_record_75";
    private static final String KEY_DAILY_RECORD_80 = "daily_record_80";
    private static final String KEY_REWARD_DAILY_COUNT = "reward_daily_count";
    private static final String KEY_CP_COUNT = "cp_count_config";
    private static final String KEY_DAILY_APP_LIST = "daily_app_list";
    private static final String KEY_SWITCH_CONFIG = "switch_config";
    private static final String KEY_FREE_READ_RECORD = "free_read_record";
    private static final String KEY_INSERT_SIGNAL = "insert_signal";
    private static final String KEY_EXPOSED = "exposed_";
    private static final String KEY_VALID_COUNT = "valid_count_";
    private static final String KEY_REQ_COUNT = "req_count_";
    private static final String KEY_LOAD_SEQ = "load_seq_";
    private static final String KEY_CURSOR = "sorted_cursor";
    private static final String KEY_TIME = "time_";
    private static final String KEY_SHOWN_COUNT = "banner_guide_shown_count";
    private static final String KEY_FREE_DEADLINE = "free_deadline";
    private static final String KEY_LAST_REWARD_TYPE = "last_reward_type";
    private static final String KEY_PROMPT = "user_prompt_";
    private static final String KEY_TIP_DATE = "reward_tip_date";
    private static final String KEY_RECOMMEND_BG = "recommend_bg_index";
    private static final String KEY_PDD_SWITCH = "pdd_ad_switch";
    private static final String KEY_HOOK_AUTO_OPEN = "hook_auto_open";
    private static final String KEY_FILTER_FAST = "filter_fast";
    private static final String KEY_GDT_PRELOAD_DATE = "gdt_preload_date";
    private static final String KEY_GDT_APP_DIALOG_TIME = "gdt_app_dialog_time";
    private static final String KEY_LOAD_SPLASH_TIME = "load_splash_ad_time";
    private static final String DAY_SUFFIX = "_day";

    private static final Gson GSON = new Gson();

    private static boolean readerStateLoaded;
    private static boolean touchStateLoaded;
    private static boolean launchHandled;

    private static int splashReqTime;
    private static String splashReqDate = "";
    private static final Map<Integer, Integer> splashReqCounts = new HashMap<>();
    private static int bannerFreeCount;
    private static int screenFreeCount;
    private static ChapterRange endRecommendConfig;
    private static ClickConfig screenTouchInfo;
    private static ChapterAdList chapterAdList;
    private static int splashInterval;

    private AdConfigDefaults() {
    }

    // ---- store helpers ----

    private static String today() {
        return YYUtils.getSimpleDate();
    }

    private static String getString(String key, String def) {
        return YYKv.getStringValueWithID(KV_ID, key, def);
    }

    private static void putString(String key, String value) {
        YYKv.putStringValueWithID(KV_ID, key, value);
    }

    private static int getStoredInt(String key, int def) {
        return YYKv.getIntValueWithID(KV_ID, key, def);
    }

    private static void putStoredInt(String key, int value) {
        YYKv.putIntValueWithID(KV_ID, key, value);
    }

    private static long getLong(String key, long def) {
        return YYKv.getLongValueWithID(KV_ID, key, def);
    }

    private static void putLong(String key, long value) {
        YYKv.putLongValueWithID(KV_ID, key, value);
    }

    /**
     * Today's value of a counter stored as "yyyy-MM-dd_<count>"; 0 for another day or a value
     * that does not parse.
     */
    private static int getDaily(String key) {
        String prefix = today() + "_";
        String value = getString(key, "");
        if (value == null || !value.startsWith(prefix)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void putDaily(String key, int count) {
        putString(key, today() + "_" + count);
    }

    private static <T> T getObject(String key, Class<T> cls) {
        String json = getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    private static void putObject(String key, Object value) {
        putString(key, value == null ? "" : GSON.toJson(value));
    }

    /**
     * A record saved today, or null when it was saved on another day.
     */
    private static <T> T getDailyObject(String key, Class<T> cls) {
        if (!today().equals(getString(key + DAY_SUFFIX, ""))) {
            return null;
        }
        return getObject(key, cls);
    }

    private static void putDailyObject(String key, Object value) {
        putObject(key, value);
        putString(key + DAY_SUFFIX, today());
    }

    // ---- loading ----

    /**
     * Nothing is held back: every getter reads the store. Kept so the pools can ask for the
     * stored values before they hand out ads.
     */
    public static void loadDefaults() {
        refreshConfig();
    }

    /**
     * Drops the values copied in from the older preference keys, so ReaderAdPrefs copies them
     * again on its next load.
     */
    public static void refreshConfig() {
        readerStateLoaded = false;
        touchStateLoaded = false;
    }

    public static boolean isReaderStateLoaded() {
        return readerStateLoaded;
    }

    public static void markReaderStateLoaded() {
        readerStateLoaded = true;
    }

    public static boolean isTouchStateLoaded() {
        return touchStateLoaded;
    }

    public static void markTouchStateLoaded() {
        touchStateLoaded = true;
    }

    // ---- values copied in by ReaderAdPrefs and the config loaders ----

    /**
     * The first boot date of the older key is kept only while none is stored yet.
     */
    public static void setFirstBootTime(String date) {
        if (!TextUtils.isEmpty(date) && TextUtils.isEmpty(getFirstInstallDate())) {
            saveFirstInstallDate(date);
        }
    }

    public static void setSplashReqTime(int times) {
        splashReqTime = times;
    }

    public static void setSplashReqDate(String date) {
        splashReqDate = date == null ? "" : date;
    }

    public static void setSplashReqCount(int slot, int count) {
        splashReqCounts.put(slot, count);
    }

    public static void setBannerFreeCount(int count) {
        bannerFreeCount = count;
    }

    public static void setScreenFreeCount(int count) {
        screenFreeCount = count;
    }

    public static void setEndRecommendConfig(ChapterRange config) {
        endRecommendConfig = config;
    }

    public static void setScreenTouchInfo(ClickConfig info) {
        screenTouchInfo = info;
    }

    public static void setChapterAdList(ChapterAdList list) {
        chapterAdList = list;
    }

    /**
     * Hot-splash interval of the server config, in seconds.
     */
    public static void setSplashInterval(int interval) {
        splashInterval = interval;
    }

    /**
     * Seconds of the first splash load; 0 while no splash was loaded yet.
     */
    public static void setLoadSplashAdTime(int time) {
        if (time > 0 && getStoredInt(KEY_LOAD_SPLASH_TIME, 0) == 0) {
            putStoredInt(KEY_LOAD_SPLASH_TIME, time);
        }
    }

    /**
     * True until the first splash load is marked consumed: the first splash of an install loads
     * the single highest-priority config.
     */
    public static boolean isPluginEnabled() {
        return getStoredInt(KEY_LOAD_SPLASH_TIME, 0) == 0;
    }

    public static void markConsumed() {
        putStoredInt(KEY_LOAD_SPLASH_TIME, (int) (System.currentTimeMillis() / 1000));
    }

    public static boolean isLaunchHandled() {
        return launchHandled;
    }

    public static void setLaunchHandled(boolean handled) {
        launchHandled = handled;
    }

    /**
     * Package-named builds take their channel id from the package on every launch.
     */
    public static boolean isChannelEnabled() {
        return true;
    }

    // ---- daily counters by key ----

    /**
     * Today's count under the key (exposures of the pop ads, chapter-end ads...).
     */
    public static int getInt(String key) {
        return getDaily(key);
    }

    public static void putInt(String key, int value) {
        putDaily(key, value);
    }

    public static void saveInt(String key, int value) {
        putDaily(key, value);
    }

    public static void setDailyCount(String key, int count) {
        putDaily(key, count);
    }

    /**
     * Reward videos watched today.
     */
    public static int getDailyCount() {
        return getDaily(KEY_REWARD_DAILY_COUNT);
    }

    public static void setDailyCount(int count) {
        putDaily(KEY_REWARD_DAILY_COUNT, count);
    }

    // ---- plain counters ----

    public static int getExposedCount(String key) {
        return getStoredInt(KEY_EXPOSED + key, 0);
    }

    public static void setExposedCount(String key, int count) {
        putStoredInt(KEY_EXPOSED + key, count);
    }

    public static int getShownCount() {
        return getStoredInt(KEY_SHOWN_COUNT, 0);
    }

    public static void saveShownCount(int count) {
        putStoredInt(KEY_SHOWN_COUNT, count);
    }

    public static int getRecommendBgIndex() {
        return getStoredInt(KEY_RECOMMEND_BG, 0);
    }

    public static void setRecommendBgIndex(int index) {
        putStoredInt(KEY_RECOMMEND_BG, index);
    }

    public static int loadCursor() {
        return getStoredInt(KEY_CURSOR, 0);
    }

    public static void saveCursor(int cursor) {
        putStoredInt(KEY_CURSOR, cursor);
    }

    /**
     * Load rounds of a site today.
     */
    public static int getLoadSeq(int siteId) {
        return getDaily(KEY_LOAD_SEQ + siteId);
    }

    public static void saveLoadSeq(int siteId, int loadSeq) {
        putDaily(KEY_LOAD_SEQ + siteId, loadSeq);
    }

    // ---- request counts of one ad config ----

    /**
     * The counts of one config are kept per cp, place and site.
     */
    public static String getKey(AdConfig config) {
        return config.cp + "_" + config.placeId + "_" + config.siteId;
    }

    public static String buildKey(AdConfig config) {
        return getKey(config);
    }

    /**
     * Valid requests of the config today.
     */
    public static int getValidCount(String key) {
        return getDaily(KEY_VALID_COUNT + key);
    }

    /**
     * Records one more valid request after the count read by getValidCount.
     */
    public static void saveValidCount(String key, int count) {
        putDaily(KEY_VALID_COUNT + key, count + 1);
    }

    public static int getDefault(String key) {
        return getValidCount(key);
    }

    public static void saveDefault(String key, int count) {
        saveValidCount(key, count);
    }

    /**
     * Requests of the config today.
     */
    public static int getReqCount(String key) {
        return getDaily(KEY_REQ_COUNT + key);
    }

    /**
     * Records one more request after the count read by getReqCount.
     */
    public static void saveReqCount(String key, int count) {
        putDaily(KEY_REQ_COUNT + key, count + 1);
    }

    // ---- dates ----

    public static String getFirstInstallDate() {
        return getString(KEY_FIRST_BOOT_DATE, "");
    }

    public static void saveFirstInstallDate(String date) {
        putString(KEY_FIRST_BOOT_DATE, date);
    }

    public static String getFirstLaunchDate() {
        return getFirstInstallDate();
    }

    public static void setFirstLaunchDate(String date) {
        saveFirstInstallDate(date);
    }

    // ---- free time ----

    /**
     * End (ms) of a free period stored under the key.
     */
    public static void saveTime(String key, long endTime) {
        putLong(KEY_TIME + key, endTime);
    }

    public static boolean isFreeTimeEnabled(String key) {
        return System.currentTimeMillis() < getLong(KEY_TIME + key, 0L);
    }

    public static boolean isFlagSet(String key) {
        return isFreeTimeEnabled(key);
    }

    /**
     * End (ms) of the ad-free time a watched reward video gave.
     */
    public static long getDeadline() {
        return getLong(KEY_FREE_DEADLINE, 0L);
    }

    public static void setRewardFreeUntil(long endTime) {
        putLong(KEY_FREE_DEADLINE, endTime);
    }

    public static void setReadFreeEndTime(long endTime) {
        putLong(KEY_FREE_DEADLINE, endTime);
    }

    public static void saveLastRewardType(int rewardType) {
        putStoredInt(KEY_LAST_REWARD_TYPE, rewardType);
    }

    // ---- reward prompts ----

    /**
     * Today's prompt record of a site for the current user; a new one when none is stored today.
     */
    public static UserPrompt getUserPrompt(int site) {
        UserPrompt prompt = getDailyObject(KEY_PROMPT + site, UserPrompt.class);
        if (prompt == null) {
            prompt = new UserPrompt();
            prompt.setDate(today());
        }
        return prompt;
    }

    public static UserPrompt getPrompt(int site) {
        return getUserPrompt(site);
    }

    /**
     * True once the reward tip was shown today.
     */
    public static boolean canUpdateTipDate() {
        return today().equals(getString(KEY_TIP_DATE, ""));
    }

    /**
     * Stores today as the day the reward tip was shown.
     */
    public static void resetRewardTipState() {
        putString(KEY_TIP_DATE, today());
    }

    public static FreeReadRecord getFreeReadRecord() {
        return getDailyObject(KEY_FREE_READ_RECORD, FreeReadRecord.class);
    }

    // ---- records and configs ----

    public static FullScreenClickInfo getFullScreenClickInfo() {
        return getDailyObject(KEY_FULL_SCREEN_CLICK, FullScreenClickInfo.class);
    }

    public static void saveFullScreenClickInfo(FullScreenClickInfo info) {
        putDailyObject(KEY_FULL_SCREEN_CLICK, info);
    }

    public static ClickInfo getRewardTipClickInfo() {
        return getDailyObject(KEY_REWARD_TIP_CLICK, ClickInfo.class);
    }

    public static void saveRewardTipClickInfo(ClickInfo info) {
        putDailyObject(KEY_REWARD_TIP_CLICK, info);
    }

    /**
     * The caller starts a new record itself when the stored one is of another day.
     */
    public static DailyActRecord getDailyRecord75() {
        return getObject(KEY_DAILY_RECORD_75, DailyActRecord.class);
    }

    public static void saveDailyRecord75(DailyActRecord record) {
        putObject(KEY_DAILY_RECORD_75, record);
    }

    public static DailyActRecord getDailyRecord80() {
        return getObject(KEY_DAILY_RECORD_80, DailyActRecord.class);
    }

    public static void saveDailyRecord80(DailyActRecord record) {
        putObject(KEY_DAILY_RECORD_80, record);
    }

    /**
     * Today's per-cp counts of watched reward videos.
     */
    public static CpCountConfig getCpCountConfig() {
        return getDailyObject(KEY_CP_COUNT, CpCountConfig.class);
    }

    public static void saveCpCountConfig(CpCountConfig config) {
        putDailyObject(KEY_CP_COUNT, config);
    }

    public static DailyAppList getDailyAppList() {
        return getDailyObject(KEY_DAILY_APP_LIST, DailyAppList.class);
    }

    public static void saveDailyAppList(DailyAppList list) {
        putDailyObject(KEY_DAILY_APP_LIST, list);
    }

    public static SwitchConfig getSwitchConfig() {
        return getObject(KEY_SWITCH_CONFIG, SwitchConfig.class);
    }

    public static void saveSwitchConfig(SwitchConfig config) {
        putObject(KEY_SWITCH_CONFIG, config);
    }

    /**
     * Insert pages shown today.
     */
    public static int readInsertCount() {
        PluginSignal signal = getObject(KEY_INSERT_SIGNAL, PluginSignal.class);
        if (signal == null || !today().equals(signal.tag)) {
            return 0;
        }
        return signal.index;
    }

    public static void saveInsertSignal(PluginSignal signal) {
        putObject(KEY_INSERT_SIGNAL, signal);
    }

    // ---- switches of the splash config ----

    public static void setPddAdSwitch(boolean on) {
        YYKv.putBoolValueWithID(KV_ID, KEY_PDD_SWITCH, on);
    }

    /**
     * Until the splash config says otherwise, API ads open in the app, as the last config said.
     */
    public static boolean isOpenBrowserByDefault() {
        return YYKv.getBoolValueWithID(KV_ID, KEY_PDD_SWITCH, false);
    }

    public static void setHookAutoOpen(int mode) {
        putStoredInt(KEY_HOOK_AUTO_OPEN, mode);
    }

    public static int getHookMode() {
        return getStoredInt(KEY_HOOK_AUTO_OPEN, 0);
    }

    public static void setFilterFast(int filterFast) {
        putStoredInt(KEY_FILTER_FAST, filterFast);
    }

    public static boolean isQuickAppFilterEnabled() {
        return getStoredInt(KEY_FILTER_FAST, 0) == 1;
    }

    /**
     * Factor on the bid price when none is configured for the cp: the price as it is.
     */
    public static float getDefaultPercent() {
        return 1F;
    }

    // ---- GDT ----

    /**
     * The GDT splash preload is due once a day.
     */
    public static boolean isPreloadEnabled() {
        return !today().equals(getString(KEY_GDT_PRELOAD_DATE, ""));
    }

    public static void markPreloaded() {
        putString(KEY_GDT_PRELOAD_DATE, today());
    }

    public static void markOpenAppDialogShown() {
        putLong(KEY_GDT_APP_DIALOG_TIME, System.currentTimeMillis());
    }
}
