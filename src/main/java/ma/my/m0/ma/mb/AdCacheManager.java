package ma.my.m0.ma.mb;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evveza.ad.api.AdApi;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.lambda.Function1;
import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.config.AdSlotConfig;
import app.ad.core.AppContext;

/**
 * Keeps the latest ad config of each site, in memory and on disk, so a site can be served before
 * the server answers again. loadAd/preload fetch a site's config and report the outcome as
 * {@link #RESULT_FAILED}, {@link #RESULT_EMPTY} or {@link #RESULT_READY}.
 */
public class AdCacheManager {

    /** The request failed or the server sent no config. */
    public static final int RESULT_FAILED = 1;
    /** A config came back but lists no ad. */
    public static final int RESULT_EMPTY = 2;
    /** A config with ads is cached. */
    public static final int RESULT_READY = 3;

    private static final String PREFS = "ad_site_config_cache";
    private static final String KEY_PREFIX = "site_";

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final Map<Integer, AdSlotConfig> configs = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** Fetches the site's config, caches it and passes the result code to callback (may be null). */
    public void loadAd(int siteId, int originId, Function1<Integer> callback) {
        AdApi.getNewAdList(siteId, 0, 0, originId, new NewApiListener<AdSlotConfig>() {
            @Override
            public void onSuccess(AdSlotConfig response) {
                Context context = AppContext.getContext();
                if (response == null) {
                    clearCache(context, siteId);
                    deliver(callback, RESULT_FAILED);
                    return;
                }
                saveConfig(context, siteId, response);
                deliver(callback, hasAds(response) ? RESULT_READY : RESULT_EMPTY);
            }

            @Override
            public void onFailure(int code, String message) {
                deliver(callback, RESULT_FAILED);
            }
        });
    }

    /** Like loadAd, but answers at once from the cache when the site already has ads there. */
    public void preload(int siteId, int originId, Function1<Integer> callback) {
        if (isEnabled(siteId)) {
            deliver(callback, RESULT_READY);
            return;
        }
        loadAd(siteId, originId, callback);
    }

    private static void deliver(Function1<Integer> callback, int result) {
        if (callback != null) {
            callback.call(result);
        }
    }

    private static boolean hasAds(AdSlotConfig config) {
        return config != null && ((config.adContentList != null && !config.adContentList.isEmpty())
                || (config.defaultAdContentList != null && !config.defaultAdContentList.isEmpty()));
    }

    /** The cached config of the site, read from disk on first use; null when there is none. */
    public AdSlotConfig getConfig(int siteId) {
        AdSlotConfig config = configs.get(siteId);
        if (config != null) {
            return config;
        }
        SharedPreferences prefs = prefs(AppContext.getContext());
        if (prefs == null) {
            return null;
        }
        String json = prefs.getString(KEY_PREFIX + siteId, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            config = gson.fromJson(json, AdSlotConfig.class);
        } catch (Exception e) {
            return null;
        }
        if (config != null) {
            configs.put(siteId, config);
        }
        return config;
    }

    public void saveConfig(Context context, int siteId, AdSlotConfig config) {
        if (config == null) {
            return;
        }
        configs.put(siteId, config);
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putString(KEY_PREFIX + siteId, gson.toJson(config)).apply();
        }
    }

    public void clearCache(Context context, int siteId) {
        configs.remove(siteId);
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().remove(KEY_PREFIX + siteId).apply();
        }
    }

    /** True when the site has a cached config that lists ads. */
    public boolean isEnabled(int siteId) {
        return hasAds(getConfig(siteId));
    }

    public boolean isFeatureEnabled(int siteId) {
        return isEnabled(siteId);
    }

    public boolean isSlotEnabled(int siteId) {
        return isEnabled(siteId);
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
