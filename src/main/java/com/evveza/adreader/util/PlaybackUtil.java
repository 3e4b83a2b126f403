package com.evveza.adreader.util;

import android.content.Context;

import com.evveza.adreader.service.db.AppDataDb;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.core.data.common.UserSession;

public class PlaybackUtil {

    // ---------------------------------------------------------------- listening (appside)

    /** A sleep timer is set and has not run out. */
    public static boolean isTimingActive(Context context) {
        return AppDataDb.getSpeechTimingEndTime() > System.currentTimeMillis();
    }

    /**
     * Listening is allowed for a VIP, or while the time a reward video unlocked has not run out.
     */
    public static boolean hasListenPermission(Context context) {
        return AppDataDb.isVip() || UserSession.getListenUnlockEndTime() > System.currentTimeMillis();
    }

    /** The listen service is reading a book aloud. */
    public static boolean isSpeechServiceRunning(Context context) {
        return AppDataDb.isSpeechRunning();
    }

    /** Extra data of a listen reward video: the book and chapter it unlocks listening in. */
    public static String getRewardExtra(Context context, int bookId, int chapterIndex) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("bookId", bookId);
            extra.put("chapterIndex", chapterIndex);
            extra.put("scene", "listen");
        } catch (JSONException e) {
            return "";
        }
        return extra.toString();
    }
}
