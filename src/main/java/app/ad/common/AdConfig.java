package app.ad.common;

import com.evveza.ad.YYAdSdk;
import com.evveza.common.database.YYKv;

import app.ads.config.bean.ClearAdGdtConfig;

/**
 * Static ad-side settings: small counters kept in the ad key-value store, the night-mode flag of
 * the host and the server's clear-GDT switch.
 * <p>
 * An instance is also the answer of the touch668 config request: the full-screen insert limits
 * per place (51, 57, 84, and 87 by the place it came from).
 */
public final class AdConfig {

    /**
     * Null when the server sends no limits for that place, which keeps the insert ad off there.
     */
    public SiteConfig site51;
    public SiteConfig site57;
    public SiteConfig site84;
    public SiteConfig site87Of51;
    public SiteConfig site87Of57;
    public SiteConfig site87Of84;

    /**
     * Limits of one place. A read-time window end of 0 or an endChapter of 0 switches the place
     * off, a negative end means no upper bound; popTime 1 allows only the first day, 2 any day.
     */
    public static class SiteConfig {
        public int dailyLimit;
        public int readTimeStart;
        public int readTimeEnd;
        public int startChapter;
        public int endChapter;
        public int popTime;

        public int getReadTimeStart() {
            return readTimeStart;
        }

        public int getReadTimeEnd() {
            return readTimeEnd;
        }
    }

    private static final String KV_ID = "yyad_kv_id";

    /**
     * Null until the startup config arrives; null reads as switched off.
     */
    private static volatile ClearAdGdtConfig clearAdGdtConfig;

    private AdConfig() {
    }

    /**
     * An absent key reads 0.
     */
    public static int getInt(String key) {
        return YYKv.getIntValueWithID(KV_ID, key, 0);
    }

    public static void putInt(String key, int value) {
        YYKv.putIntValueWithID(KV_ID, key, value);
    }

    public static boolean isNightMode() {
        return YYAdSdk.isNightMode();
    }

    /**
     * Seconds in the background after which a return counts as a hot start, as the host app's hot
     * ad config gives it.
     */
    public static int getHotSplashInterval() {
        return YYAdSdk.getHotAdConfigTime();
    }

    public static void setClearAdGdtConfig(ClearAdGdtConfig config) {
        clearAdGdtConfig = config;
    }

    /**
     * True while the server asks to drop GDT ads that were not loaded today (clearStatus 1).
     */
    public static boolean isLimitedMode() {
        ClearAdGdtConfig config = clearAdGdtConfig;
        return config != null && config.clearStatus == 1;
    }

    /**
     * Same switch as isLimitedMode, under the name the GDT wrappers use.
     */
    public static boolean isDebugMode() {
        return isLimitedMode();
    }
}
