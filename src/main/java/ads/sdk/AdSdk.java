/*
 * Keeps process-wide ad SDK state in static fields. init stores the config and context and
 * registers an activity-lifecycle listener, and the getters read those fields back. The
 * browser-opening choice falls back to a default until it is set explicitly. Calls made before
 * init see null for the context, config and lifecycle callbacks.
 */
package ads.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import ad.reader.config.AdConfigDefaults;
import app.lifecycle.DeepLinkLifecycle;
import com.evveza.thirdparty.api.partener.ApiManager;

/**
 * 广告SDK
 */
public class AdSdk {

    private static final AdSdk INSTANCE = new AdSdk();

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the ads of cp come through this SDK's own API (AdSdkProvider) rather than a partner
     * SDK: the cp the API's ads carry, "NEW_API_KEY", or a cp the API manager has a handler for.
     */
    public boolean usesNewApi(String cp) {
        return "NEW_API_KEY".equals(cp) || apiManager.hasAdapter(cp);
    }

    public static ApiManager getApiManager() {
        return apiManager;
    }

    public static ApiManager apiManager = new ApiManager();

    public static boolean isOpenBrowser() {
        // openBrowserSet is only ever turned on, so after the first setOpenBrowser call the
        // default from AdConfigDefaults is never consulted again.
        if (openBrowserSet) {
            return openBrowser;
        } else {
            return AdConfigDefaults.isOpenBrowserByDefault();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static DeepLinkLifecycle getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public static void init(Context context, Application application, AdConfig config) {
        adConfig = config;
        AdSdk.context = context;
        // Each call registers a new DeepLinkLifecycle with the application, and
        // getLifecycleCallbacks returns only the most recent one.
        lifecycleCallbacks = new DeepLinkLifecycle();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static boolean openBrowser;
    public static boolean openBrowserSet;

    public static void setOpenBrowser(boolean openBrowser) {
        AdSdk.openBrowserSet = true;
        AdSdk.openBrowser = openBrowser;
    }

    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static DeepLinkLifecycle lifecycleCallbacks;
    public static AdConfig adConfig;
}
