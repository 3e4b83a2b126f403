package app.core.main.stat.report;

import android.content.Context;

import com.evveza.adreader.service.api.AppApi;

import java.util.HashMap;

/**
 * Reading statistics the splash sends: the login of this launch and deep-link reads, both with
 * the built-in book.
 */
public class ReadStatUploader {

    public static void reportLogin2Bi(Context context, String siteId, String bookId, String bookName) {
        AppApi.instance().reportLoginBi(context, siteId, bookId, bookName);
    }

    public static void uploadReadStat(Context context, String siteId, String defaultBookId, String defaultBookName,
            String bookId, String channelId) {
        HashMap<String, String> stat = new HashMap<>();
        stat.put("siteId", siteId);
        stat.put("defaultBookId", defaultBookId);
        stat.put("defaultBookName", defaultBookName);
        stat.put("bookId", bookId);
        stat.put("channelId", channelId);
        AppApi.instance().reportReadStat(context, stat);
    }

    /**
     * The reading time of the stretch: seconds read and listened, the battery level and each
     * book's record.
     */
    public static void upload(Context context, int readSeconds, int listenSeconds, float power,
            java.util.List<com.evveza.adreader.bean.ValidDurationDetailBean> books) {
        HashMap<String, String> stat = new HashMap<>();
        stat.put("readSeconds", String.valueOf(readSeconds));
        stat.put("listenSeconds", String.valueOf(listenSeconds));
        stat.put("power", String.valueOf(power));
        stat.put("books", new com.google.gson.Gson().toJson(books));
        AppApi.instance().reportReadStat(context, stat);
    }
}
