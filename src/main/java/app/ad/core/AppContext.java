package app.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.evveza.common.YYUtils;
import com.evveza.common.database.YYKv;
import com.evveza.common.io.YYFileUtils;
import com.evveza.common.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.adapter.AdAdapterBase;
import app.ad.adapter.AbstractAdSdkAdapter;
import ad.config.AdConfig;
import ad.loader.AdLoader;
import ad.pool.fill.ReadAdPoolManager;

import app.config2.OeSdkManager;
import app.config3.JsonUtils;
import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.UserSession;
import app.reader.mode.AppRunMode;
import app.router.annotation.Table;
import app.router.store.annotation.GetKey;
import app.api.model.Marker;
import app.router.store.ObjectStore;

/**
 * What the ad layer asks of the app: the application and the activity on top, ids of the app,
 * device and user, today's reading time, and event and error reports. One object
 * ({@link #getInstance()}) also keeps the ad on screen and the activity state, and is the ad SDK
 * side the pools ask for: the adapter of a provider, the page ad of a loaded ad, the ads opened
 * for preloaded sites.
 * <p>
 * VIP answers "not VIP": this build has no purchase check.
 */
public final class AppContext implements Marker {

    private static final String TAG = "AppContext";
    private static final String KV_ID = "yyad_kv_id";
    private static final String KEY_ACTIVE_TAGS = "user_active_tags";
    private static final String KEY_CHANNEL_ID = "app_channel_id";
    private static final String KEY_VIP_END_TIME = "reward_vip_end_time";
    private static final String HOOK_LOG = "YYHook/hook.log";

    private static final AppContext INSTANCE = new AppContext();

    private static volatile String channelId;
    private static volatile boolean rewardGranted;
    private static volatile boolean fullAdShowing;
    private static volatile boolean appInBackground;

    private static volatile boolean videoPaused;

    private static volatile ReadAdPoolManager readAdPool;

    private final ViewAdConverter converter = new ViewAdConverter();
    private final Map<String, AdLoader> loaders = new ConcurrentHashMap<>();
    private volatile AdapterRegistry adapterRegistry;
    private final Map<Integer, Map<String, List<Integer>>> preloadedLevels = new ConcurrentHashMap<>();

    private volatile Object currentAd;
    private volatile Object popupAd;
    private volatile Object showingPlacementId;

    private AppContext() {
    }

    // ---------------------------------------------------------------- application and activities

    public static Application getApplication() {
        return Util.getApp();
    }

    public static Context getContext() {
        return Util.getApp();
    }

    public static Context getAppContext() {
        return Util.getApp();
    }

    public static Context getApplicationContext() {
        return Util.getApp();
    }

    /** The activity on top, or the application while none is shown. */
    public static Context getActiveContext() {
        Activity top = INSTANCE.getTopActivity();
        return top != null ? top : Util.getApp();
    }

    public static Activity getCurrentActivity() {
        return INSTANCE.getTopActivity();
    }

    /** The one state object of the app. */
    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppContext getLauncher() {
        return INSTANCE;
    }

    public static AppContext getAdCache() {
        return INSTANCE;
    }

    public static AppContext getAdState() {
        return INSTANCE;
    }

    public static AppContext getAdStore() {
        return INSTANCE;
    }

    public static AppContext getActivityTracker() {
        return INSTANCE;
    }

    public static AppContext getActivityManager() {
        return INSTANCE;
    }

    public static AppContext getActivityMonitor() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    /** The fully qualified class name of the activity on top (ReadActivityHook compares those); "" when none. */
    public String getCurrentActivityClassName() {
        Activity top = getTopActivity();
        return top == null ? "" : top.getClass().getName();
    }

    /** The full-screen ad being shown, kept so that it is not collected while on screen. */
    public void setCurrentAd(Object ad) {
        currentAd = ad;
        fullAdShowing = ad != null;
    }

    public Object getCurrentAd() {
        return currentAd;
    }

    /** The ad now shown (full screen, insert or reward). */
    public void markShowing(Object ad) {
        setCurrentAd(ad);
    }

    /** The ad of the popup being shown. */
    public void markPopup(Object ad) {
        popupAd = ad;
    }

    public Object getPopupAd() {
        return popupAd;
    }

    public void setShowingPlacementId(Object placementId) {
        showingPlacementId = placementId;
    }

    public Object getShowingPlacementId() {
        return showingPlacementId;
    }

    /** The ad on screen was closed. */
    public static void onFullAdClosed() {
        INSTANCE.currentAd = null;
        fullAdShowing = false;
    }

    public static boolean isFullAdShowing() {
        return fullAdShowing;
    }

    public static void onAppBackground() {
        appInBackground = true;
    }

    public static void onAppForeground() {
        appInBackground = false;
    }

    public static boolean isPaused() {
        return appInBackground;
    }

    public static void setVideoPaused(boolean paused) {
        videoPaused = paused;
    }

    public static boolean isVideoPaused() {
        return videoPaused;
    }

    // ---------------------------------------------------------------- ad sdk side

    /** The side that turns loaded ads into page ads; see {@link #getConverter()}. */
    public static AppContext getAdFactory() {
        return INSTANCE;
    }

    /** The side that hands out the SDK adapter of a provider; see {@link #createLoader(String)}. */
    public static AppContext getLoaderFactory() {
        return INSTANCE;
    }

    /** The side that keeps the ads opened for preloaded sites; see {@link #preload}. */
    public static AppContext getPreloader() {
        return INSTANCE;
    }

    public ViewAdConverter getConverter() {
        return converter;
    }

    /**
     * The SDK adapter that loads the ads of provider cp; null when none is set up for it, in which
     * case the loader it is given answers "no access this cp".
     */
    public AdLoader createLoader(String cp) {
        return cp == null ? null : loaders.get(cp);
    }

    /** The adapter set up for the config's provider, or else the registry's adapter for it. */
    public AdLoader createLoader(AdConfig config) {
        AdLoader loader = config == null ? null : createLoader(config.cp);
        return loader != null || config == null ? loader : getAdapter(config);
    }

    /** The side that keeps the partner SDK adapters; see {@link #getAdapter(AdConfig)}. */
    public static AppContext getAdapterManager() {
        return INSTANCE;
    }

    public static AppContext getAdController() {
        return INSTANCE;
    }

    /**
     * The partner SDK adapter of the config's cp, made and initialised on first use by the
     * SDKController registry; null when none is mapped or SDK init is not allowed yet.
     */
    public AbstractAdSdkAdapter getAdapter(AdConfig config) {
        AdapterRegistry registry = getAdapterRegistry();
        return registry == null ? null : registry.getAdapter(config);
    }

    /**
     * The registry of partner SDK adapters (com.evveza.ad.partner.SDKController), made on first
     * use. It is reached by name because it names every partner adapter, and this class must not
     * need them all to build; without it no adapter is handed out.
     */
    private AdapterRegistry getAdapterRegistry() {
        AdapterRegistry registry = adapterRegistry;
        if (registry == null) {
            synchronized (this) {
                registry = adapterRegistry;
                if (registry == null) {
                    try {
                        registry = (AdapterRegistry) Class.forName("com.evveza.ad.partner.SDKController")
                                .getDeclaredConstructor().newInstance();
                        adapterRegistry = registry;
                    } catch (ReflectiveOperationException | ClassCastException e) {
                        reportException(e);
                    }
                }
            }
        }
        return registry;
    }

    /** Hands out the partner SDK adapter of an ad config. */
    public interface AdapterRegistry {
        AbstractAdSdkAdapter getAdapter(AdConfig config);
    }

    public AbstractAdSdkAdapter getAdController(AdConfig config) {
        return getAdapter(config);
    }

    /**
     * Partner SDKs may be started once the user has agreed to the privacy terms: the two switches
     * the splash stores, read as YYAdTools answers the ad SDK.
     */
    public static boolean canInitSdk() {
        return JsonUtils.getBoolean("user_privacy_next", false) && JsonUtils.getBoolean("user_agreement", false);
    }

    /** Sets up the SDK adapter of provider cp, once its SDK is initialised. */
    public void putLoader(String cp, AdLoader loader) {
        if (cp != null && loader != null) {
            loaders.put(cp, loader);
        }
    }

    /**
     * Records, for site 15 (screen) or 5 (banner), the open ads of the config a pool serves it
     * with: per provider, their touch levels, highest first. Ads with either switch off are left
     * out, and so is ad type 67 from the screen site's pool. Other sites are not kept.
     */
    public void preload(int siteId, AdAdapterBase contentBean, boolean isPool) {
        if ((siteId != 15 && siteId != 5) || contentBean == null || contentBean.slotConfig == null
                || contentBean.slotConfig.adContentList == null || contentBean.slotConfig.adContentList.isEmpty()) {
            return;
        }
        Map<String, List<Integer>> levels = new HashMap<>();
        for (AdConfig config : contentBean.slotConfig.adContentList) {
            if (config == null || config.flipSwitch == 0 || config.flipSwitchV == 0
                    || (siteId == 15 && isPool && config.adType == 67)) {
                continue;
            }
            List<Integer> list = levels.get(config.cp);
            if (list == null) {
                list = new ArrayList<>();
                levels.put(config.cp, list);
            }
            if (!list.contains(config.touchLevel)) {
                list.add(config.touchLevel);
            }
        }
        for (List<Integer> list : levels.values()) {
            Collections.sort(list, Collections.reverseOrder());
        }
        preloadedLevels.put(siteId, levels);
    }

    /** The read page's ad pool, registered once it has loaded its first config. */
    public static void register(Context context, ReadAdPoolManager pool) {
        readAdPool = pool;
    }

    /** The app context is there, so ad requests can be made. */
    public static boolean isReady() {
        return getContext() != null;
    }

    /** The user accepted the privacy agreement, so the ad layer may act on app starts. */
    public static boolean isActivated() {
        return com.evveza.ad.YYAdSdk.isUserAgreePrivacy();
    }

    /** The next hot splash is to be left out (a partner's splash click asked for it). */
    public static boolean isHotSplashBlocked() {
        return com.evveza.ad.YYAdSdk.isHideOpenAd();
    }

    /** The ad SDK has been set up (YYAdSdk.init ran). */
    public static boolean isInitialized() {
        return com.evveza.ad.YYAdSdk.isInit();
    }

    /** The reader is in its night skin, as the ad SDK's host answers it. */
    public static boolean isNightMode() {
        return com.evveza.ad.YYAdSdk.isNightMode();
    }

    /** The app itself as the marker of slots it makes. */
    public static Marker getMarker() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- app

    public static String getAppVersion() {
        return YYUtils.getAppVersionName(getContext());
    }

    public static String appVersion() {
        return getAppVersion();
    }

    /** The channel set at launch (e.g. from a deep link), else the build's channel. */
    public static String getChannelId() {
        String id = channelId;
        if (id == null) {
            id = YYKv.getStringValueWithID(KV_ID, KEY_CHANNEL_ID, "");
            if (TextUtils.isEmpty(id)) {
                id = JsonUtils.getChannel();
            }
            channelId = id;
        }
        return id;
    }

    public static String getChannel() {
        return getChannelId();
    }

    public static String channelId() {
        return getChannelId();
    }

    public static void setChannelId(String id) {
        channelId = id == null ? "" : id;
        YYKv.putStringValueWithID(KV_ID, KEY_CHANNEL_ID, channelId);
    }

    /** The app's key for request signing: the manifest meta-data APP_KEY; "" if none. */
    public static String appKey() {
        try {
            Context app = getContext();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object key = meta == null ? null : meta.get("APP_KEY");
            return key == null ? "" : String.valueOf(key);
        } catch (Exception e) {
            return "";
        }
    }

    /** The platform sent with ad requests. */
    public static String getPlatformTag() {
        return "android";
    }

    // The further values of the signed URL. Their settings are not part of this build, so each is
    // empty, and YYUrl leaves empty values out of the URL.

    public static String sharedAds() {
        return "";
    }

    public static String showAds() {
        return "";
    }

    public static String cachedAds() {
        return "";
    }

    public static String lowerLimit() {
        return "";
    }

    public static String tag() {
        return "";
    }

    public static String cacheCount() {
        return "";
    }

    public static long timestamp() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The time the app was first installed, in ms. */
    public static long getInstallTime() {
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long getInsTs() {
        return getInstallTime();
    }

    /** The first time the app was opened after the agreement, in ms; 0 before. */
    public static long getFirstOpenTime() {
        return JsonUtils.getLong("first_open_time", 0L);
    }

    public static boolean isDebugMode() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return isDebugMode();
    }

    /** The run mode of this launch (see AppRunMode; 4 is the dynamic mode). */
    public static int getState() {
        return AppRunMode.ScreenModeUtils.getMode();
    }

    public static int getUserState() {
        return getState();
    }

    // ---------------------------------------------------------------- device

    public static String getDeviceId() {
        return JsonUtils.getDeviceId(getContext());
    }

    public static String deviceId() {
        return getDeviceId();
    }

    public static String getOaid() {
        return OeSdkManager.getOaid();
    }

    public static String getOaId() {
        return getOaid();
    }

    // ---------------------------------------------------------------- user

    public static String getUserId() {
        return UserSession.getUserId();
    }

    public static String userId() {
        return getUserId();
    }

    /**
     * WeChat open id of the signed-in user for the GDT user data. Nothing in the app stores one,
     * so it is empty.
     */
    public static String getWxOpenId() {
        return "";
    }

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /** Always false: no purchase or VIP state is checked in this build. */
    public static boolean isVip() {
        return false;
    }

    /** Ads show in a chapter unless it was paid for. */
    public static boolean isChapterAdAllowed(int bookId, int chapterId) {
        return isAdAllowed() && !isChapterPaid(bookId, chapterId);
    }

    /** Always false: no chapter purchase is known in this build. */
    public static boolean isChapterPaid(int bookId, int chapterId) {
        return false;
    }

    /** Ads are shown unless the user is VIP (never in this build). */
    public static boolean isAdAllowed() {
        return !isVip();
    }

    public static boolean isAdEnabledForUser() {
        return isAdAllowed();
    }

    public static boolean isEnabled() {
        return isAdAllowed();
    }

    /** The VIP check of ad requests stays on. */
    public static boolean isVipCheckEnabled() {
        return true;
    }

    /** Keeps the end of a VIP period won as a reward; it does not make the user VIP here. */
    public static void setVipEndTime(Date endTime) {
        YYKv.putLongValueWithID(KV_ID, KEY_VIP_END_TIME, endTime == null ? 0L : endTime.getTime());
    }

    /** The user's activity tags from the server; "" when none. */
    public static String getActiveTags() {
        return YYKv.getStringValueWithID(KV_ID, KEY_ACTIVE_TAGS, "");
    }

    // ---------------------------------------------------------------- reading time

    /** Seconds read today, kept per day in the PhoneDailyReadTime table. */
    public static int getTodayReadTime() {
        String today = String.valueOf(System.currentTimeMillis() / (1000L * 60 * 60 * 24));
        Map<String, Long> map = ObjectStore.INSTANCE.get(DailyReadTime.class).getReadTimeMap();
        Long seconds = map == null ? null : map.get(today);
        return seconds == null ? 0 : seconds.intValue();
    }

    public static int getReadTimeToday() {
        return getTodayReadTime();
    }

    public static int getReadTime() {
        return getTodayReadTime();
    }

    public static int getReadSeconds() {
        return getTodayReadTime();
    }

    public static int getReadSeconds(Activity activity) {
        return getTodayReadTime();
    }

    public static int getCurrentSeconds() {
        return getTodayReadTime();
    }

    // ---------------------------------------------------------------- rewards and tips

    public static void markRewardGranted() {
        rewardGranted = true;
    }

    public static boolean isRewardGranted() {
        return rewardGranted;
    }

    public static String getRewardLoadingTip() {
        return "视频加载中…";
    }

    public static String getLoadingStyle() {
        return getRewardLoadingTip();
    }

    public static void showRewardFailTip(Context context) {
        com.evveza.common.toast.YYToast.showToast(context == null ? getContext() : context,
                "视频加载失败，请稍后再试", android.widget.Toast.LENGTH_SHORT, getToastStyle());
    }

    /** The toast look: 0 plain. */
    public static int getToastStyle() {
        return 0;
    }

    public static int getToastOffset() {
        return 0;
    }

    // ---------------------------------------------------------------- events and errors

    public static void reportEvent(String eventId, String action) {
        Analytics.getInstance().reportEvent(eventId, action);
    }

    public static void reportEvent(String eventId, String action, int siteId, String cp, Map<String, String> extra) {
        Analytics.getInstance().reportEvent(eventId, action, siteId, cp, extra);
    }

    public static void report(String eventId, String action) {
        reportEvent(eventId, action);
    }

    public static void report(String eventId, String action, int siteId, String cp, Map<String, String> extra) {
        reportEvent(eventId, action, siteId, cp, extra);
    }

    public static void reportEventWithParams(String eventId, String action, int siteId, String cp, Map<String, String> extra) {
        reportEvent(eventId, action, siteId, cp, extra);
    }

    public static void trackEvent(String eventId, String action, int siteId, String cp, Map<String, String> extra) {
        reportEvent(eventId, action, siteId, cp, extra);
    }

    public static void logEvent(String eventId, String action) {
        reportEvent(eventId, action);
    }

    /** An ad placement was opened (e.g. a splash of a partner app id). */
    public static void openAdPlacement(String placementId) {
        Map<String, String> extra = new HashMap<>();
        extra.put("placementId", placementId == null ? "" : placementId);
        reportEvent("ad_placement", "open", 0, "", extra);
    }

    public static void reportError(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void reportException(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "error", e);
    }

    /** Appends a line of the start-activity hook to its log file. */
    public static void saveHookLog(String log) {
        File file = YYFileUtils.getFile(getContext(), HOOK_LOG);
        if (file != null) {
            YYFileUtils.writeStrFile(file, log + "\n");
        }
    }

    /** A short text about the screen (full-screen) ad of the activity, for hook logs. */
    public static String getScreenAdInfo(Activity activity) {
        return "screenAd=" + (INSTANCE.currentAd == null ? "none" : INSTANCE.currentAd.getClass().getSimpleName())
                + " activity=" + (activity == null ? "none" : activity.getClass().getSimpleName());
    }

    /** A short text about the banner (popup) ad of the activity, for hook logs. */
    public static String getBannerAdInfo(Activity activity) {
        return "popupAd=" + (INSTANCE.popupAd == null ? "none" : INSTANCE.popupAd.getClass().getSimpleName())
                + " activity=" + (activity == null ? "none" : activity.getClass().getSimpleName());
    }

    /** The per-day reading seconds (the phone_daily_read_time table of app.reader.state). */
    @Table(name = "phone_daily_read_time", lazy = true)
    interface DailyReadTime {
        @GetKey(name = "readTimeMap")
        Map<String, Long> getReadTimeMap();
    }
}
