package app.reader.core.util.config.stat;

import java.util.HashMap;
import java.util.Map;

import app.core.module.stat.trace.Analytics;

/**
 * Click statistics by type ("8002": a book of the search rank): forType(type).addClick(id) reports
 * the click of id under its type.
 */
public final class ClickStatManager {

    private static final Map<String, ClickStatManager> TYPES = new HashMap<>();

    private final String type;

    private ClickStatManager(String type) {
        this.type = type;
    }

    public static synchronized ClickStatManager forType(String type) {
        ClickStatManager manager = TYPES.get(type);
        if (manager == null) {
            manager = new ClickStatManager(type);
            TYPES.put(type, manager);
        }
        return manager;
    }

    public void addClick(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id == null ? "" : id);
        Analytics.getInstance().report(type, "click", params);
    }
}
