package com.evveza.adreader.service.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.common.util.Util;

import app.reader.core.data.common.UserSession;
import app.reader.welfare.readaward.ReadSettingManager;

public class AppDataDb {

    // ---------------------------------------------------------------- listening (appside)

    private static final String SPEECH_FILE = "speech_settings";

    private static SharedPreferences speechPrefs() {
        return Util.getApp().getSharedPreferences(SPEECH_FILE, Context.MODE_PRIVATE);
    }

    /** Not VIP unless the account says so (no VIP is granted here). */
    public static boolean isVip() {
        return UserSession.isVip();
    }

    public static ReadSettingInfo getReadSettingInfo() {
        return ReadSettingManager.getInstance().getReadSettingInfo();
    }

    /** Online voice speed ("5" normal). */
    public static String getSpeechSpeed() {
        return speechPrefs().getString("speed", "5");
    }

    public static void setSpeechSpeed(String speed) {
        speechPrefs().edit().putString("speed", speed).apply();
    }

    /** Offline (local) voice speed. */
    public static String getSpeechLocalSpeed() {
        return speechPrefs().getString("local_speed", "5");
    }

    public static void setSpeechLocalSpeed(String speed) {
        speechPrefs().edit().putString("local_speed", speed).apply();
    }

    public static int getSpeechVoiceIndex() {
        return speechPrefs().getInt("voice_index", 0);
    }

    public static void setSpeechVoiceIndex(int index) {
        speechPrefs().edit().putInt("voice_index", index).apply();
    }

    public static String getSpeechVoiceName() {
        return speechPrefs().getString("voice_name", "");
    }

    public static void setSpeechVoiceName(String name) {
        speechPrefs().edit().putString("voice_name", name).apply();
    }

    /** When the sleep timer stops listening (0: no timer). */
    public static long getSpeechTimingEndTime() {
        return speechPrefs().getLong("timing_end", 0L);
    }

    public static void setSpeechTimingEndTime(long endTime) {
        speechPrefs().edit().putLong("timing_end", endTime).apply();
    }

    /** The book being listened to. */
    public static int getSpeechBookId() {
        return speechPrefs().getInt("book_id", 0);
    }

    public static void setSpeechBookId(int bookId) {
        speechPrefs().edit().putInt("book_id", bookId).apply();
    }

    public static boolean isSpeechRunning() {
        return speechPrefs().getBoolean("running", false);
    }

    public static void setSpeechRunning(boolean running) {
        speechPrefs().edit().putBoolean("running", running).apply();
    }

    /** End of the listening permission a reward video granted. */
    public static void setListenUnlockEndTime(long endTime) {
        UserSession.setListenUnlockEndTime(endTime);
    }

    /** A reward video unlocked listening: counts the unlock. */
    public static void onListenUnlocked() {
        speechPrefs().edit().putInt("unlock_count", speechPrefs().getInt("unlock_count", 0) + 1).apply();
    }

    public static String getSearchHistory() {
        return android.text.TextUtils.join(",", UserSession.getSearchHistory());
    }

    public static String[] getSearchHistoryList() {
        return UserSession.getSearchHistory();
    }

    /** Keeps the account info the server handed back. */
    public static void saveUserInfo(com.evveza.adreader.bean.user.UserSaveInfo info) {
        com.evveza.adreader.util.manager.AppBasicInfoManager.getInstance().saveUserSaveInfo(info);
    }

    public static String getSexType() {
        return UserSession.getGender();
    }

    public static String getToken() {
        return UserSession.getUserToken();
    }

    public static String getUserId() {
        return UserSession.getUserId();
    }
}
