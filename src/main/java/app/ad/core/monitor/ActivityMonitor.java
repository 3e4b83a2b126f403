package app.ad.core.monitor;

import com.evveza.ad.bi.AdStorageManager;

/**
 * What the ad layer does when the app's screens come and go: its analytics go to the one ad store
 * (AdStorageManager), which sends what it holds once the main screen is up and writes its buffers
 * out when an app screen pauses.
 */
public class ActivityMonitor {

    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    public void onMainActivityCreated() {
        AdStorageManager.getInstance().uploadAdData();
    }

    public void onAppActivityPaused() {
        AdStorageManager.getInstance().PauseSave();
    }
}
