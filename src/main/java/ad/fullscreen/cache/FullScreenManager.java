package ad.fullscreen.cache;

import java.util.HashMap;
import java.util.Map;

import ad.view.util.DateUtils;
import app.ad.model.view.ViewAd;
import app.ads.core.bean.config.TouchConfig;

/**
 * Full-screen touch state of the reading page: which cps may take a full-screen touch (the policy
 * groups of the read-init touchCfg), how many they took today, and when the last one happened.
 * Counts live in memory only and restart with the day.
 */
public class FullScreenManager {

    private static final FullScreenManager INSTANCE = new FullScreenManager();

    private TouchConfig touchConfig;
    /** Full-screen touches per cp today. */
    private final Map<String, Integer> clickCounts = new HashMap<>();
    private int totalClicks;
    private String countDate = DateUtils.currentDateTime();
    /** Wall-clock millis of the last full-screen touch, 0 before the first one. */
    private long lastClickTime;
    /**
     * Seconds a full-screen touch holds the next one back. The touch config carries no such value,
     * so it stays 0, which means no hold.
     */
    private int cacheSeconds;

    public static FullScreenManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setTouchConfig(TouchConfig touchConfig) {
        this.touchConfig = touchConfig;
    }

    /** The day's cap of full-screen touches from the touch config; 0 when there is none. */
    public synchronized int getDailyLimit() {
        return touchConfig == null ? 0 : touchConfig.maxCount;
    }

    /** How many full-screen touches the cp's policy allows; 0 for a cp without a policy. */
    public synchronized int getCpSlideLimit(String cp) {
        TouchConfig.PolicyGroup group = findGroup(cp);
        return group == null ? 0 : group.count;
    }

    public int getCacheSeconds() {
        return cacheSeconds;
    }

    /**
     * True once cacheSeconds have passed since the last full-screen touch, or when none happened.
     */
    public boolean isClickThresholdReached() {
        return lastClickTime == 0 || System.currentTimeMillis() - lastClickTime >= cacheSeconds * 1000L;
    }

    /**
     * A cp takes part in full-screen touch when the touch config has a policy group for it.
     */
    public synchronized boolean isSupportedCp(String cp) {
        return findGroup(cp) != null;
    }

    /**
     * True while cp may still take a full-screen touch today: it is supported, under its own count
     * and under the config's overall maxCount (0 means no cap).
     */
    public synchronized boolean isCpCapped(String cp) {
        TouchConfig.PolicyGroup group = findGroup(cp);
        if (group == null) {
            return false;
        }
        checkDate();
        Integer count = clickCounts.get(cp);
        int cpClicks = count == null ? 0 : count;
        if (group.count > 0 && cpClicks >= group.count) {
            return false;
        }
        return touchConfig.maxCount <= 0 || totalClicks < touchConfig.maxCount;
    }

    /**
     * Records a full-screen touch on view. adState is the ad's full-screen state at that moment;
     * only ready (2 or 3) and marked (1) states count.
     */
    public synchronized void onFullScreenClick(ViewAd view, int adState) {
        if (view == null || adState <= 0) {
            return;
        }
        checkDate();
        String cp = view.commonParams().getCp();
        Integer count = clickCounts.get(cp);
        clickCounts.put(cp, count == null ? 1 : count + 1);
        totalClicks++;
        lastClickTime = System.currentTimeMillis();
    }

    private TouchConfig.PolicyGroup findGroup(String cp) {
        if (touchConfig == null || touchConfig.policyGroups == null || cp == null) {
            return null;
        }
        for (TouchConfig.PolicyGroup group : touchConfig.policyGroups) {
            if (group != null && cp.equals(group.cpName)) {
                return group;
            }
        }
        return null;
    }

    /** Starts the day's counts afresh when the day has changed (the main screen was created). */
    public synchronized void init() {
        checkDate();
    }

    private void checkDate() {
        String today = DateUtils.currentDateTime();
        if (!today.equals(countDate)) {
            countDate = today;
            clickCounts.clear();
            totalClicks = 0;
        }
    }
}
