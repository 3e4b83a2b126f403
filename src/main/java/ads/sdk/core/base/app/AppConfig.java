package ads.sdk.core.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.ad.core.AppContext;

/**
 * App-wide settings the ad SDK reads: the browser user agent (kept across starts) and whether this
 * launch came from the "ks" source.
 */
public class AppConfig {

    private static final String PREFS = "ad_app_config";
    private static final String KEY_UA = "user_agent";

    private static volatile AppConfig instance;

    private final Config config = new Config();
    private volatile boolean ksSource;

    /**
     * Code of the last listen play the permission-expired dialog was shown for.
     */
    public volatile long lastPlayCode;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    AppConfig created = new AppConfig();
                    created.reload();
                    instance = created;
                }
            }
        }
        return instance;
    }

    /** The screen's metrics. */
    public android.util.DisplayMetrics getDisplayMetrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }

    public Config getConfig() {
        return config;
    }

    public boolean isKsSource() {
        return ksSource;
    }

    public void setKsSource(boolean ksSource) {
        this.ksSource = ksSource;
    }

    /** Reads the stored settings again. */
    public void reload() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            config.userAgent = prefs.getString(KEY_UA, config.userAgent);
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class Config {
        private String userAgent;

        public String getUserAgent() {
            return userAgent;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            SharedPreferences prefs = prefs();
            if (prefs != null && !TextUtils.isEmpty(userAgent)) {
                prefs.edit().putString(KEY_UA, userAgent).apply();
            }
        }
    }

    private static final java.util.Set<Integer> BLOCKED_BOOKS = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /** A book taken off the store: none of its chapters are fetched. */
    public static boolean isBlocked(int bookId) {
        return BLOCKED_BOOKS.contains(bookId);
    }

    public static void setBlocked(int bookId, boolean blocked) {
        if (blocked) {
            BLOCKED_BOOKS.add(bookId);
        } else {
            BLOCKED_BOOKS.remove(bookId);
        }
    }
}
