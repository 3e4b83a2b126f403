package app.reader.main.util;

import android.content.Context;

import com.evveza.adreader.service.api.AppApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server a chapter counted for the reading task.
 */
public class ReadTaskReporter {
    public static final ReadTaskReporter INSTANCE = new ReadTaskReporter();

    private String lastKey;

    private ReadTaskReporter() {
    }

    public synchronized void report(Context context, String userId, String bookId, String chapterId) {
        String key = bookId + ":" + chapterId;
        if (key.equals(lastKey)) {
            return;
        }
        lastKey = key;
        Map<String, String> stat = new HashMap<>();
        stat.put("userId", userId == null ? "" : userId);
        stat.put("bookId", bookId);
        stat.put("chapterId", chapterId);
        stat.put("task", "read");
        AppApi.instance().reportReadStat(context, stat);
    }
}
