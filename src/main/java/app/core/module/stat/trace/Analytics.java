package app.core.module.stat.trace;

import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.core.main.stat.report.EventUploader;

/**
 * Statistics events of the app: an event id such as "50-2-1", an action ("show", "click") and
 * parameters. Events are written to the log under the tag "Analytics"; the number of events sent
 * since launch is kept.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private static volatile Analytics instance;

    private int eventCount;
    private long launchTime;

    private Analytics() {
    }

    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    /** Marks the start of a launch. */
    public void onAppLaunch() {
        launchTime = System.currentTimeMillis();
        send("app_launch", "show", null);
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public synchronized int getEventCount() {
        return eventCount;
    }

    // ------------------------------------------------------------------ parameters

    /** Parameters of an event on a site: siteId, cp and the extra values. */
    public Map<String, String> buildParams(int siteId, String cp, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", String.valueOf(siteId));
        params.put("cp", cp == null ? "" : cp);
        if (extra != null && !extra.isEmpty()) {
            params.put("extra", new JSONObject(extra).toString());
        }
        return params;
    }

    /** Parameters of a click: siteId, cp and one extra value (none when empty). */
    public Map<String, String> buildClickParams(int siteId, String cp, String extra) {
        Map<String, String> params = buildParams(siteId, cp, null);
        if (extra != null && !extra.isEmpty()) {
            params.put("extra", extra);
        }
        return params;
    }

    /** As buildClickParams. */
    public Map<String, String> buildSimpleParams(int siteId, String cp, String extra) {
        return buildClickParams(siteId, cp, extra);
    }

    /** Parameters of an event on an item of a list (banner, matrix, text link): its id, cp and extra. */
    public Map<String, String> buildItemParams(int itemId, String cp, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", String.valueOf(itemId));
        params.put("cp", cp == null ? "" : cp);
        if (extra != null && !extra.isEmpty()) {
            params.put("extra", extra);
        }
        return params;
    }

    // ------------------------------------------------------------------ traces

    /**
     * The event chain that led to a page: the parent trace, then this event and the id it was
     * about, joined by "_" ("33" + "33-8-1" on book 101 gives "33_33-8-1:101").
     */
    public String buildTrace(String parent, String eventId, String id) {
        StringBuilder trace = new StringBuilder();
        if (parent != null && !parent.isEmpty()) {
            trace.append(parent).append('_');
        }
        trace.append(eventId == null ? "" : eventId);
        if (id != null && !id.isEmpty()) {
            trace.append(':').append(id);
        }
        return trace.toString();
    }

    /** As buildTrace. */
    public String buildTraceId(String parent, String eventId, String id) {
        return buildTrace(parent, eventId, id);
    }

    /** As buildTrace, with the extra values appended as ",key=value". */
    public String buildTrace(String parent, String eventId, String id, Map<String, String> extra) {
        StringBuilder trace = new StringBuilder(buildTrace(parent, eventId, id));
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.entrySet()) {
                trace.append(',').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return trace.toString();
    }

    /** As buildTrace with extra values. */
    public String buildTraceWithParams(String parent, String eventId, String id, Map<String, String> extra) {
        return buildTrace(parent, eventId, id, extra);
    }

    /** Parameters of a click (as buildClickParams). */
    public Map<String, String> buildClickTrace(int siteId, String cp, String extra) {
        return buildClickParams(siteId, cp, extra);
    }

    // ------------------------------------------------------------------ events

    /** A trace for the ad SDK: category, action and source, with the values appended. */
    public String generateTrace(String category, String action, String source, java.util.HashMap<String, String> params) {
        return buildTrace(source, category + "-" + action, "", params);
    }

    public void event(String eventId, String action, Map<String, String> params) {
        send(eventId, action, params);
    }

    public void report(String eventId, String action) {
        send(eventId, action, null);
    }

    public void report(String eventId, String action, Map<String, String> params) {
        send(eventId, action, params);
    }

    public void report(String eventId, String action, int siteId, String cp, Map<String, String> extra) {
        send(eventId, action, buildParams(siteId, cp, extra));
    }

    public void reportEvent(String eventId, String action) {
        send(eventId, action, null);
    }

    /** The values may be of any kind; each is reported as its text. */
    public void reportEvent(String eventId, String action, Map<String, ?> params) {
        Map<String, String> values = null;
        if (params != null) {
            values = new HashMap<>();
            for (Map.Entry<String, ?> e : params.entrySet()) {
                values.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        send(eventId, action, values);
    }

    /** An event with three text values (e.g. a touch failure: the screen ad, banner ad and extra info). */
    public void reportEvent(String eventId, String action, String value1, String value2, String value3) {
        Map<String, String> params = new HashMap<>();
        params.put("value1", value1);
        params.put("value2", value2);
        params.put("value3", value3);
        send(eventId, action, params);
    }

    public void reportEvent(String eventId, String action, int siteId, String cp, Map<String, String> extra) {
        send(eventId, action, buildParams(siteId, cp, extra));
    }

    public void onEvent(String eventId, String action, Map<String, String> params) {
        send(eventId, action, params);
    }

    public void track(String eventId, String action, Map<String, String> params) {
        send(eventId, action, params);
    }

    public void trackEvent(String eventId, String action, Map<String, String> params) {
        send(eventId, action, params);
    }

    public void logEvent(String eventId, String action, Map<String, String> params) {
        send(eventId, action, params);
    }

    public void trackEvent(String eventId, String action, int siteId, String cp, Map<String, String> extra) {
        send(eventId, action, buildParams(siteId, cp, extra));
    }

    /** An event with a yes/no value, sent as flag 1 or 0; a null action means "show". */
    public void trackEvent(String eventId, String action, boolean flag) {
        Map<String, String> params = new HashMap<>();
        params.put("flag", flag ? "1" : "0");
        send(eventId, action == null ? "show" : action, params);
    }

    /** A "show" event; the callback hears when it has been sent. */
    public void trackEventSimple(String eventId, EventUploader.DownloadCallback callback) {
        send(eventId, "show", null);
        if (callback != null) {
            callback.responseSuccess("");
        }
    }

    /** A book opened from a shared link. */
    public void trackReadEvent(String eventId, String bookId, String shareUserId, String shareChannel,
                               int siteId, String cp) {
        Map<String, String> extra = new HashMap<>();
        extra.put("bookId", bookId == null ? "" : bookId);
        extra.put("shareUserId", shareUserId == null ? "" : shareUserId);
        extra.put("shareChannel", shareChannel == null ? "" : shareChannel);
        send(eventId, "show", buildParams(siteId, cp, extra));
    }

    /** An event about a book and chapter with a remark. */
    public void trackBookEvent(String eventId, String bookId, int chapterId, int siteId, String remark) {
        Map<String, String> extra = new HashMap<>();
        extra.put("bookId", bookId == null ? "" : bookId);
        extra.put("chapterId", String.valueOf(chapterId));
        extra.put("remark", remark == null ? "" : remark);
        send(eventId, "show", buildParams(siteId, "", extra));
    }

    private void send(String eventId, String action, Map<String, String> params) {
        synchronized (this) {
            eventCount++;
        }
        Log.i(TAG, eventId + " " + action + (params == null ? "" : " " + new JSONObject(params)));
    }
}
