package adsdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import ad.config.AdConfig;
import app.ad.core.AppContext;

/**
 * When the current request interval of an ad config began, in seconds since the epoch. Kept per
 * cp, place and site, so intervals survive restarts.
 */
public class AdTimeUtils {

    private static final String PREFS = "ad_request_time";

    private static String key(AdConfig config) {
        return config.cp + "_" + config.placeId + "_" + config.siteId;
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 0 when no request of this config was counted yet. */
    public static long getStartTime(AdConfig config) {
        if (config == null) {
            return 0;
        }
        return prefs().getLong(key(config), 0);
    }

    /** Starts a new interval for this config now. */
    public static void saveStartTime(AdConfig config) {
        if (config == null) {
            return;
        }
        prefs().edit().putLong(key(config), System.currentTimeMillis() / 1000).apply();
    }
}
