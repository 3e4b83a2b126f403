package com.evveza.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evveza.ad.bean.AdContentList;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Persistent counters and dates of the ad SDK, kept in one SharedPreferences file. Without an
 * SDK context nothing is stored and every getter answers its default.
 */
public class YYAdShp {

    private static final String SP_NAME = "yyad_sp";

    private static final String KEY_TT_AD_LOAD_SEQ = "key_tt_ad_load_seq";
    private static final String KEY_TT_REQ_DATE = "key_tt_req_date";
    private static final String KEY_SCREEN_SPLASH_REQ_TIMES = "key_read_screen_splash_req_time";
    private static final String KEY_SCREEN_SPLASH_REQ_DATE = "key_read_screen_splash_req_date";
    private static final String KEY_AD_CONF_LIST = "key_ad_conf_list_";
    private static final String KEY_FIRST_BOOT_DATE = "key_first_boot_date";
    private static final String KEY_AD_SHOW_TIMES = "key_ad_show_times_";
    private static final String KEY_GDT_PRELOAD_DATE = "key_gdt_preload_date";
    private static final String KEY_GDT_APP_DIALOG_TIME = "key_gdt_app_dialog_time";
    private static final String KEY_LOAD_SPLASH_TIME = "key_load_splash_time";
    private static final String KEY_WELFARE_INSERT_SHOW_TIME = "key_welfare_insert_show_time";
    private static final String KEY_REWARD_VIDEO_VIEW_TIME = "key_reward_video_view_time";
    private static final String KEY_REWARD_SHOW_CONFIG = "key_reward_show_config";

    private static SharedPreferences sp() {
        Context context = YYAdSdk.getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static int getInt(String key, int def) {
        SharedPreferences sp = sp();
        return sp == null ? def : sp.getInt(key, def);
    }

    private static void putInt(String key, int value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    private static long getLong(String key, long def) {
        SharedPreferences sp = sp();
        return sp == null ? def : sp.getLong(key, def);
    }

    private static void putLong(String key, long value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    private static String getString(String key, String def) {
        SharedPreferences sp = sp();
        return sp == null ? def : sp.getString(key, def);
    }

    private static void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static int getTTAdLoadSeq() {
        return getInt(KEY_TT_AD_LOAD_SEQ, 0);
    }

    public static void saveTTAdLoadSeq(int seq) {
        putInt(KEY_TT_AD_LOAD_SEQ, seq);
    }

    public static String getTTReqDate() {
        return getString(KEY_TT_REQ_DATE, "");
    }

    public static void saveTTReqDate(String date) {
        putString(KEY_TT_REQ_DATE, date);
    }

    public static int getScreenSplashReqTimes() {
        return getInt(KEY_SCREEN_SPLASH_REQ_TIMES, 0);
    }

    public static void saveScreenSplashReqTimes(int times) {
        putInt(KEY_SCREEN_SPLASH_REQ_TIMES, times);
    }

    public static String getScreenSplashReqDate() {
        return getString(KEY_SCREEN_SPLASH_REQ_DATE, "");
    }

    public static void saveScreenSplashReqDate(String date) {
        putString(KEY_SCREEN_SPLASH_REQ_DATE, date);
    }

    /**
     * The per-book config saved by older versions, or null.
     */
    public static AdContentList getAdConfList(int bookId) {
        String json = getString(KEY_AD_CONF_LIST + bookId, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AdContentList.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void removeAdConfList(int bookId) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().remove(KEY_AD_CONF_LIST + bookId).apply();
        }
    }

    public static String getFirstBootDate() {
        return getString(KEY_FIRST_BOOT_DATE, "");
    }

    public static void saveFirstBootDate(String date) {
        putString(KEY_FIRST_BOOT_DATE, date);
    }

    /**
     * Seconds in the background after which a return shows the hot splash, as the host app's
     * hot ad config gives it.
     */
    public static int getHotStartSplashTime() {
        return YYAdSdk.getHotAdConfigTime();
    }

    public static int getScreenPopAdExposedCount(String key) {
        return getInt(key, 0);
    }

    public static void saveScreenPopAdExposedCount(String key, int count) {
        putInt(key, count);
    }

    /**
     * Today's show count of one site goes up by one; another day starts again from 1.
     */
    public static void incrAdShowTimes(int siteId) {
        String key = KEY_AD_SHOW_TIMES + siteId;
        String value = getString(key, "");
        String prefix = today() + "_";
        int count = 0;
        if (value.startsWith(prefix)) {
            try {
                count = Integer.parseInt(value.substring(prefix.length()));
            } catch (NumberFormatException ignored) {
            }
        }
        putString(key, prefix + (count + 1));
    }

    /**
     * The GDT splash preload is due once a day.
     */
    public static boolean isGDTNeedPreload() {
        return !today().equals(getString(KEY_GDT_PRELOAD_DATE, ""));
    }

    public static void saveGDTPreloadTime() {
        putString(KEY_GDT_PRELOAD_DATE, today());
    }

    public static void setGdtAppDialogTime() {
        putLong(KEY_GDT_APP_DIALOG_TIME, System.currentTimeMillis());
    }

    /**
     * True until the first splash load has been recorded.
     */
    public static boolean isFirstLoadSplash() {
        return getLong(KEY_LOAD_SPLASH_TIME, 0L) == 0L;
    }

    public static void updateLoadSplashTime() {
        putLong(KEY_LOAD_SPLASH_TIME, System.currentTimeMillis());
    }

    public static void updateWelfareInsertAdShowTime() {
        putLong(KEY_WELFARE_INSERT_SHOW_TIME, System.currentTimeMillis());
    }

    /**
     * Time (ms) until which a watched reward video keeps ads away.
     */
    public static void saveRewardVideoViewTime(long endTime) {
        putLong(KEY_REWARD_VIDEO_VIEW_TIME, endTime);
    }

    /**
     * The stored reward-video show config (JSON of FaultTolerantBean); null when none is stored.
     */
    public static com.evveza.ad.reader.bean.FaultTolerantBean getRewardShowConfig() {
        String json = getString(KEY_REWARD_SHOW_CONFIG, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, com.evveza.ad.reader.bean.FaultTolerantBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Today's show count of one site (0 on another day).
     */
    public static int getAdShowTimes(int siteId) {
        String value = getString(KEY_AD_SHOW_TIMES + siteId, "");
        String prefix = today() + "_";
        if (!value.startsWith(prefix)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getRewardVideoViewTime() {
        return getLong(KEY_REWARD_VIDEO_VIEW_TIME, 0L);
    }
}
