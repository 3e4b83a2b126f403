package app.reader.setting.event;

import android.content.Context;

import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import app.reader.main.data.prefs.AppPrefs;

/**
 * Sends the reading place of the open book to the cloud shelf: only for cloud progress or past
 * the fourth valid chapter, and only when it changed since the last post.
 */
public class ProgressSync {
    private static String lastPosted;

    public static synchronized void post(int bookId, int chapterId, int displayOffset, String source, int validChapterNo, boolean isCloudyProgress) {
        if (!isCloudyProgress && validChapterNo <= 4) {
            return;
        }
        String key = bookId + ":" + chapterId + ":" + displayOffset;
        if (key.equals(lastPosted)) {
            return;
        }
        lastPosted = key;
        Context context = Util.getApp();
        CloudyBookShelfApi.instance().updateCloudyShelf(context, null, bookId, chapterId, displayOffset,
                Util.Time.millis2String(System.currentTimeMillis()), source, new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() == 0) {
                            AppPrefs.markCloudySynced(bookId);
                        } else {
                            clearIfLast(key);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        clearIfLast(key);
                    }
                });
    }

    private static synchronized void clearIfLast(String key) {
        if (key.equals(lastPosted)) {
            lastPosted = null;
        }
    }

    public static synchronized void reset() {
        lastPosted = null;
    }
}
