package app.reader.main.data.prefs;

import com.evveza.ad.reader.bean.ChapterAdsCfg;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.google.gson.Gson;

import app.config3.JsonUtils;
import app.reader.core.data.common.UserSession;

/**
 * Small values the reader keeps between runs.
 */
public class AppPrefs {
    private static final String KEY_CHAPTER_ADS_CFG = "reader_chapter_ads_cfg";
    private static final String KEY_SUPER_UNLOCK_CFG = "reader_super_unlock_cfg";
    private static final String KEY_READ_CHAPTERS = "reader_read_chapter_count";
    private static final String KEY_NEW_USER_READ = "reader_new_user_read_count";
    private static final String KEY_NEW_USER_REPORTED = "reader_new_user_reported";
    private static final String KEY_CLOUDY_SYNCED = "reader_cloudy_synced_";

    private static volatile ChapterAdsCfg chapterAdsCfg;
    private static volatile SuperUnlockCfg superUnlockCfg;

    /** Whether the VIP offer is switched on for this app; off while no configuration says so. */
    public static boolean isVipSwitchOn() {
        return JsonUtils.getBoolean("reader_vip_switch", false);
    }

    public static String getUserId() {
        return UserSession.getUserId();
    }

    public static ChapterAdsCfg getChapterAdsCfg() {
        if (chapterAdsCfg == null) {
            chapterAdsCfg = JsonUtils.fromJson(JsonUtils.getString(KEY_CHAPTER_ADS_CFG, null), ChapterAdsCfg.class);
        }
        return chapterAdsCfg;
    }

    public static void setChapterAdsCfg(ChapterAdsCfg cfg) {
        chapterAdsCfg = cfg;
        JsonUtils.putString(KEY_CHAPTER_ADS_CFG, cfg == null ? null : new Gson().toJson(cfg));
    }

    public static SuperUnlockCfg getSuperUnlockCfg() {
        if (superUnlockCfg == null) {
            superUnlockCfg = JsonUtils.fromJson(JsonUtils.getString(KEY_SUPER_UNLOCK_CFG, null), SuperUnlockCfg.class);
        }
        return superUnlockCfg;
    }

    public static void setSuperUnlockCfg(SuperUnlockCfg cfg) {
        superUnlockCfg = cfg;
        JsonUtils.putString(KEY_SUPER_UNLOCK_CFG, cfg == null ? null : new Gson().toJson(cfg));
    }

    /** Adds to the count of chapters read (and sets it to base first when base is above 0). */
    public static void addReadChapterCount(int base, int add) {
        long count = base > 0 ? base : JsonUtils.getLong(KEY_READ_CHAPTERS, 0);
        JsonUtils.putLong(null, KEY_READ_CHAPTERS, count + add);
    }

    public static int getReadChapterCount() {
        return (int) JsonUtils.getLong(KEY_READ_CHAPTERS, 0);
    }

    public static int getNewUserReadCount() {
        return (int) JsonUtils.getLong(KEY_NEW_USER_READ, 0);
    }

    /** reported true resets the new user's page count; otherwise add is added to it. */
    public static void updateNewUserReport(boolean reported, int add) {
        if (reported) {
            JsonUtils.putBoolean(KEY_NEW_USER_REPORTED, true);
            JsonUtils.putLong(null, KEY_NEW_USER_READ, 0);
        } else {
            JsonUtils.putLong(null, KEY_NEW_USER_READ, getNewUserReadCount() + add);
        }
    }

    public static void markCloudySynced(int bookId) {
        JsonUtils.putBoolean(KEY_CLOUDY_SYNCED + bookId, true);
    }

    public static boolean isCloudySynced(int bookId) {
        return JsonUtils.getBoolean(KEY_CLOUDY_SYNCED + bookId, false);
    }
}
