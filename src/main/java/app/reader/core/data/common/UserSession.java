package app.reader.core.data.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evveza.common.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in user and the user's choices on this device, kept in the SharedPreferences file
 * "user_session". VIP questions answer "not VIP": this build has no purchase check.
 */
public final class UserSession {

    private static final String FILE = "user_session";

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_USER_ACCOUNT = "user_account";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_AGREED_COUNT = "privacy_agreed_count";
    private static final String KEY_GUIDE_STEP = "guide_step";
    private static final String KEY_POPUP_DAILY_COUNT = "popup_daily_count";
    private static final String KEY_POPUP_DAILY_DATE = "popup_daily_date";
    private static final String KEY_LAST_START_DATE = "last_start_date";
    private static final String KEY_RECOMMEND = "recommend_enabled";
    private static final String KEY_RECOMMEND_RECORD = "recommend_record_";
    private static final String KEY_LOCAL_CODE = "local_config_code";
    private static final String KEY_DISPLAY_MODE = "display_mode";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final String KEY_VIP_END = "vip_end_time";
    private static final String KEY_SESSION_SECONDS = "session_seconds";
    private static final String KEY_LISTEN_SECONDS = "listen_seconds";
    private static final String KEY_LISTEN_UNLOCK_END = "listen_unlock_end_time";
    private static final String KEY_LISTEN_UNLOCK_MINUTES = "listen_unlock_minutes";

    /** Minutes of listening one reward video grants when the server names none. */
    private static final int DEFAULT_LISTEN_UNLOCK_MINUTES = 30;

    private static final int MAX_SEARCH_HISTORY = 10;

    /** Whether this launch is the first of today; decided once per process. */
    private static Boolean firstStartToday;

    private UserSession() {
    }

    private static SharedPreferences prefs() {
        return Util.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    // ---------------------------------------------------------------- account

    public static String getUserId() {
        return prefs().getString(KEY_USER_ID, "");
    }

    public static String getUserToken() {
        return prefs().getString(KEY_USER_TOKEN, "");
    }

    public static String getUserAccount() {
        return prefs().getString(KEY_USER_ACCOUNT, "");
    }

    /** Signs a user in on this device (id and token from the account service). */
    public static void setUser(String userId, String token, String account) {
        prefs().edit().putString(KEY_USER_ID, userId == null ? "" : userId)
                .putString(KEY_USER_TOKEN, token == null ? "" : token)
                .putString(KEY_USER_ACCOUNT, account == null ? "" : account).apply();
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getUserToken());
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /** The key of this user's coin balance in the account table. */
    public static String getCoinKey() {
        return "coin_" + getUserId();
    }

    // ---------------------------------------------------------------- VIP (never granted here)

    /** Always false: no purchase or VIP state is checked in this build. */
    public static boolean isVip() {
        return false;
    }

    /** Always false: ad-free is a paid state. */
    public static boolean isAdFree() {
        return false;
    }

    /** Popup ads are kept away from ad-free users. */
    public static boolean isPopupBlocked() {
        return isAdFree();
    }

    /** The user's VIP state as the VIP rules read it: always 0, no VIP. */
    public static int getVipState() {
        return 0;
    }

    /** The user's VIP level as the VIP rules read it: always 0, no VIP. */
    public static int getUserLevel() {
        return 0;
    }

    /** Always false: no book is known as paid. */
    public static boolean isPaidBook(int bookId) {
        return false;
    }

    /** Keeps the end of a VIP period told by the server; it grants nothing by itself. */
    public static void setVipEndDate(Date endDate) {
        prefs().edit().putLong(KEY_VIP_END, endDate == null ? 0L : endDate.getTime()).apply();
    }

    // ---------------------------------------------------------------- privacy agreement

    public static int getAgreedCount() {
        return prefs().getInt(KEY_AGREED_COUNT, 0);
    }

    public static void setPrivacyAgreed() {
        prefs().edit().putInt(KEY_AGREED_COUNT, getAgreedCount() + 1).apply();
    }

    public static boolean hasAcceptedAgreement() {
        return getAgreedCount() > 0;
    }

    // ---------------------------------------------------------------- profile and tags

    /** The chosen gender name ("boy", "girl", or the unknown name); null before any choice. */
    public static String getGender() {
        return prefs().getString(KEY_GENDER, null);
    }

    public static void setGender(String gender) {
        prefs().edit().putString(KEY_GENDER, gender).apply();
    }

    /** The push tag of the user's gender: 男, 女 or 未知. */
    public static String getUserTag() {
        String gender = getGender();
        if ("boy".equals(gender)) {
            return "男";
        }
        if ("girl".equals(gender)) {
            return "女";
        }
        return "未知";
    }

    public static String[] getPushTags() {
        return new String[]{getUserTag()};
    }

    // ---------------------------------------------------------------- app state

    /** True for the first launch of each day; the answer holds for the rest of the process. */
    public static synchronized boolean isFirstStartToday() {
        if (firstStartToday == null) {
            String today = today();
            firstStartToday = !today.equals(prefs().getString(KEY_LAST_START_DATE, ""));
            prefs().edit().putString(KEY_LAST_START_DATE, today).apply();
        }
        return firstStartToday;
    }

    public static int getGuideStep() {
        return prefs().getInt(KEY_GUIDE_STEP, 0);
    }

    public static void setGuideStep(int step) {
        prefs().edit().putInt(KEY_GUIDE_STEP, step).apply();
    }

    public static int getPopupDailyCount() {
        return prefs().getInt(KEY_POPUP_DAILY_COUNT, 0);
    }

    public static void setPopupDailyCount(int count) {
        prefs().edit().putInt(KEY_POPUP_DAILY_COUNT, count).apply();
    }

    public static String getPopupDailyDate() {
        return prefs().getString(KEY_POPUP_DAILY_DATE, "");
    }

    public static void setPopupDailyDate(String date) {
        prefs().edit().putString(KEY_POPUP_DAILY_DATE, date).apply();
    }

    /** The code of the content configuration this device last took over; empty before the first. */
    public static String getLocalCode() {
        return prefs().getString(KEY_LOCAL_CODE, "");
    }

    /** The display mode the user chose in the settings; null while none was chosen. */
    public static String getDisplayMode() {
        return prefs().getString(KEY_DISPLAY_MODE, null);
    }

    public static boolean isRecommendEnabled() {
        return prefs().getBoolean(KEY_RECOMMEND, true);
    }

    public static void toggleRecommend() {
        prefs().edit().putBoolean(KEY_RECOMMEND, !isRecommendEnabled()).apply();
    }

    public static String getRecommendedValue(int itemId) {
        return prefs().getString(KEY_RECOMMEND_RECORD + itemId, "");
    }

    public static void saveRecommendRecord(int itemId, String hash) {
        prefs().edit().putString(KEY_RECOMMEND_RECORD + itemId, hash).apply();
    }

    /** Search words, newest first. */
    public static String[] getSearchHistory() {
        String joined = prefs().getString(KEY_SEARCH_HISTORY, "");
        return TextUtils.isEmpty(joined) ? new String[0] : joined.split("\n");
    }

    public static void addSearchHistory(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(word.replace('\n', ' '));
        for (String old : getSearchHistory()) {
            if (!old.equals(word) && list.size() < MAX_SEARCH_HISTORY) {
                list.add(old);
            }
        }
        prefs().edit().putString(KEY_SEARCH_HISTORY, TextUtils.join("\n", list)).apply();
    }

    public static void clearSearchHistory() {
        prefs().edit().remove(KEY_SEARCH_HISTORY).apply();
    }

    /** Adds the reading and listening seconds of a session to the totals. */
    public static void syncSession(long readSeconds, long listenSeconds) {
        SharedPreferences p = prefs();
        p.edit().putLong(KEY_SESSION_SECONDS, p.getLong(KEY_SESSION_SECONDS, 0L) + Math.max(0L, readSeconds))
                .putLong(KEY_LISTEN_SECONDS, p.getLong(KEY_LISTEN_SECONDS, 0L) + Math.max(0L, listenSeconds)).apply();
    }

    // ---------------------------------------------------------------- listening permission

    /**
     * Listening settings: unlockCount is the minutes of listening one reward video grants.
     */
    public static class ListenConfig {
        private final int unlockCount;

        ListenConfig(int unlockCount) {
            this.unlockCount = unlockCount;
        }

        public int getUnlockCount() {
            return unlockCount;
        }
    }

    public static ListenConfig getListenConfig() {
        return new ListenConfig(prefs().getInt(KEY_LISTEN_UNLOCK_MINUTES, DEFAULT_LISTEN_UNLOCK_MINUTES));
    }

    /** The minutes one reward video grants, as the server's listen settings name them. */
    public static void setListenUnlockMinutes(int minutes) {
        if (minutes > 0) {
            prefs().edit().putInt(KEY_LISTEN_UNLOCK_MINUTES, minutes).apply();
        }
    }

    /** When the listening permission a reward video granted runs out (0: never granted). */
    public static long getListenUnlockEndTime() {
        return prefs().getLong(KEY_LISTEN_UNLOCK_END, 0L);
    }

    public static void setListenUnlockEndTime(long endTime) {
        prefs().edit().putLong(KEY_LISTEN_UNLOCK_END, endTime).apply();
    }

    /** Whole minutes of listening permission left, 0 when none. */
    public static int getRemainMinutes() {
        long left = getListenUnlockEndTime() - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) (left / 60000L);
    }
}
