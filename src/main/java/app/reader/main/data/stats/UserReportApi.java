package app.reader.main.data.stats;

import android.content.Context;

import com.evveza.adreader.service.api.AppApi;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports of a new user's first reading.
 */
public class UserReportApi {

    public static void reportNewUserRead(Context context, int bookId, String bookName, ApiListener listener) {
        Map<String, String> stat = new HashMap<>();
        stat.put("bookId", String.valueOf(bookId));
        stat.put("bookName", bookName == null ? "" : bookName);
        stat.put("newUser", "1");
        AppApi.instance().reportReadStat(context, stat, listener);
    }
}
