package app.ad.util;

import java.util.concurrent.ConcurrentHashMap;

import ad.config.AdConfig;

/**
 * Blocks an ad config (one cp slot) once FailControl finds too many failures, and remembers when
 * (in seconds) so FailControl can wait out the configured retry time before asking it again.
 */
public final class AdHelper {

    private static final ConcurrentHashMap<String, Long> blockTimes = new ConcurrentHashMap<>();

    private AdHelper() {
    }

    /**
     * 屏蔽该广告商广告位: records the moment of the block; a later block moves it on.
     */
    public static void clearAd(AdConfig config) {
        if (config == null) {
            return;
        }
        blockTimes.put(buildKey(config), System.currentTimeMillis() / 1000);
    }

    /**
     * Seconds since the epoch when the config was last blocked; 0 if it never was.
     */
    public static long getAdTime(AdConfig config) {
        if (config == null) {
            return 0;
        }
        Long time = blockTimes.get(buildKey(config));
        return time == null ? 0 : time;
    }

    private static String buildKey(AdConfig config) {
        return config.siteId + "_" + config.cp + "_" + config.placeId;
    }
}
