package app.reader.main.data.stats;

import android.content.Context;

import com.evveza.adreader.service.api.AppApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server a chapter was read (the read statistics).
 */
public class ReadReportApi {

    public static void reportChapterRead(Context context, int bookId, String bookName, int chapterId, boolean isListen,
                                         int words, int type, boolean repeated) {
        Map<String, String> stat = new HashMap<>();
        stat.put("bookId", String.valueOf(bookId));
        stat.put("bookName", bookName == null ? "" : bookName);
        stat.put("chapterId", String.valueOf(chapterId));
        stat.put("listen", isListen ? "1" : "0");
        stat.put("words", String.valueOf(words));
        stat.put("type", String.valueOf(type));
        stat.put("repeated", repeated ? "1" : "0");
        AppApi.instance().reportReadStat(context, stat);
    }
}
