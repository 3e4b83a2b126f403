package reader.ads.core;

import android.content.Context;

import java.util.Map;

import app.ad.core.AppContext;

/**
 * The ad backend's view of the host app: context, reading time, login state and event reports,
 * all answered by {@link AppContext}.
 */
public class AdSdk {

    public static Context getContext() {
        return AppContext.getContext();
    }

    /** Today's reading time in seconds. */
    public static int getReadTime() {
        return AppContext.getReadTime();
    }

    public static boolean isLogin() {
        return AppContext.isLogin();
    }

    public static long getInstallTime() {
        return AppContext.getInstallTime();
    }

    public static String getActiveTags() {
        return AppContext.getActiveTags();
    }

    public static void reportEvent(String eventId, String action) {
        AppContext.reportEvent(eventId, action);
    }

    public static void reportSiteEvent(String eventId, String action, int siteId, String cp, Map<String, String> extra) {
        AppContext.reportEvent(eventId, action, siteId, cp, extra);
    }

    public static int getToastTheme() {
        return AppContext.getToastStyle();
    }
}
