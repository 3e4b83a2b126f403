package app.engine;

import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.Map;

import app.core.module.stat.trace.Analytics;

/**
 * The tracking engine of one app id: events built by EventBuilder are received here and reported
 * through the app's analytics.
 */
public class TrackEngine {

    public final String appId;
    public final Logger logger = new Logger();

    public TrackEngine(String appId) {
        this.appId = appId;
    }

    public void receive(CustomEvent event) {
        if (event == null || event.eventName == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId == null ? "" : appId);
        params.put("params", event.params == null ? "" : event.params);
        params.put("tag", event.tag == null ? "" : event.tag);
        Analytics.getInstance().reportEvent(event.eventName, "custom", params);
    }

    /**
     * The engine's log; level 4 and above go to the app's log.
     */
    public static class Logger {
        public void log(int level, String message, Object... args) {
            if (level >= 4) {
                StringBuilder text = new StringBuilder(message);
                for (Object arg : args) {
                    text.append(' ').append(arg);
                }
                YYLog.logD("TrackEngine", text.toString());
            }
        }
    }
}
