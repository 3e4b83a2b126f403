package app.ad.record;

import android.text.TextUtils;

import com.evveza.common.util.Util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records which external activities were started and with which (URL-encoded) link. Only the first
 * link of each target is kept.
 */
public class ActivityRecord {

    private static final ActivityRecord INSTANCE = new ActivityRecord();

    /**
     * Target activity name to link, in the order the targets were first seen.
     */
    private final Map<String, String> records = new LinkedHashMap<>();

    public static ActivityRecord getInstance() {
        return INSTANCE;
    }

    /**
     * An empty name is never recorded, so it always counts as recorded.
     */
    public synchronized boolean hasRecord(String activityName) {
        return TextUtils.isEmpty(activityName) || records.containsKey(activityName);
    }

    /**
     * True for the app's own screens, the classes of the app's package; the screens of the ad SDKs
     * are not recorded.
     */
    public boolean isRecorded(String activityName) {
        return activityName != null && activityName.startsWith(Util.getApp().getPackageName() + ".");
    }

    /** A hot start begins a new session: the targets are recorded afresh. */
    public synchronized void onHotStart() {
        records.clear();
    }

    public synchronized void record(String activityName, String link) {
        if (TextUtils.isEmpty(activityName) || records.containsKey(activityName)) {
            return;
        }
        records.put(activityName, link);
    }

}
