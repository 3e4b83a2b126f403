package app.ad.common;

import com.evveza.ad.YYAdSdk;
import com.evveza.common.database.YYKv;

import app.ads.config.bean.ClearAdGdtConfig;

/**
 * Static ad-side settings: small counters kept in the ad key-value store, the night-mode flag of
 * the host and the server's clear-GDT switch.
 */
public final class AdConfig {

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
