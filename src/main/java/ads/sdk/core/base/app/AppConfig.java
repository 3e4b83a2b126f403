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

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                    instance.reload();
                }
            }
        }
        return instance;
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
}
