package app.reader.main.data.prefs;

import com.evveza.adreader.service.api.AppApi;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * The reader's analytics events: a trace is the chain of screens that led to an event.
 */
public class BiReporter {
    private static final BiReporter INSTANCE = new BiReporter();

    public static BiReporter getInstance() {
        return INSTANCE;
    }

    private BiReporter() {
    }

    public String buildTrace(String trace, String code, String id) {
        String item = code + ":" + id;
        return trace == null || trace.isEmpty() ? item : trace + "|" + item;
    }

    public Map<String, String> buildParams(int bookId, String trace, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("trace", trace == null ? "" : trace);
        params.put("extra", extra == null ? "" : extra);
        return params;
    }

    public void report(String code, String action, Map<String, String> params) {
        AppApi.instance().reportEvent(Util.getApp(), code + ":" + action + ":" + params.get("bookId"), params);
    }
}
