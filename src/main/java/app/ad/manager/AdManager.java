/*
 * Central singleton for the ad layer. It owns the scene objects (reader, splash, hot splash, main,
 * welfare), the settings, the popup config manager, global on/off switches and a map of ad keys.
 * The welfare scene is built in the constructor; the other scenes and the popup manager are
 * created on first access. initSdk refreshes the reader, splash and welfare scenes, loads the full
 * insert ad cache and reloads popup configs, in that order. The debug switch lives in AdSettings
 * and is mirrored into the static DebugFlags by setPlatform.
 */
package app.ad.manager;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.evveza.common.YYLog;
import com.evveza.common.util.Util;
import com.evveza.scene.main.YYAdMain;
import com.evveza.scene.reader.YYAdRead;
import com.evveza.scene.splash.YYAdSplash;
import com.evveza.scene.splash.hot.YYAdHotSplash;
import com.evveza.scene.welfare.YYAdWelfare;

import java.util.HashMap;

import app.ad.core.AppContext;

import app.ads.readsupport.ConfigCallback;
import adsdk.dialog.AdRuntimeConfig;
import ad.reader.config.AdConfigDefaults;
import ma.my.m0.mi.insertad.FullInsertAdCache;
import ad.reader.hook.AppLinkTracker;
import app.ad.core.trans.TransIdTracker;
import app.ad.config.popup.AppPopConfigManager;

public class AdManager {

    public static AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    private AdSettings settings;

    private final AppLinkTracker appInitRequest;

    /**
     * Final and built in the constructor, unlike the other scenes, which are created lazily by
     * their getters.
     */
    public final YYAdWelfare welfareAd;

    private YYAdSplash splashAd;

    public YYAdMain mainAd;

    /**
     * 广告开关，默认开启
     */
    public boolean enabled = true;

    private boolean clickListenAndRead;

    private YYAdRead readAd;

    /**
     * Holds the ad keys set through setBannerAd and setScreenAd under "BannerAd" and "ScreenAd".
     */
    public HashMap<String, String> adParams;

    /**
     * Zero means not yet computed; getBannerHeight then falls back to 120dp.
     */
    private int bannerHeightPx = 0;

    public final String LOG_TAG = "YYAdL";

    private YYAdHotSplash hotSplashAd;

    private AppPopConfigManager appPopManager;

    private final QuickAppFilter quickAppFilter = new QuickAppFilter();

    /**
     * Static debug switch for code that has no AdManager instance at hand; it follows setPlatform.
     */
    public static class DebugFlags {
        public static boolean debug;
    }

    private AdManager() {
        // The welfare scene's pools reach AdManager.getInstance() while it is being built.
        instance = this;
        welfareAd = new YYAdWelfare();
        appInitRequest = new AppLinkTracker();
        adParams = new HashMap<>();
    }

    public void calcBannerHeight(int contentWidth, int bannerHeight) {

        // 内容宽度去掉 40dp 边距后按固定比例得到 banner 高度
        bannerHeightPx = (int) ((contentWidth - Util.Size.dp2px(40.0F)) * 0.7463768F);
    }

    public void initSdk(@NonNull ConfigCallback configCallback) {
        // The reader callback is set before the refresh, so it is already in place when the
        // refresh runs.
        getReadAd().setCallback(configCallback);
        getReadAd().onRefresh();
        getSplashAd().onRefresh();
        getWelfareAd().onRefresh();
        FullInsertAdCache.getInstance().loadConfig();
        // Goes through getInstance(), which normally is this same object.
        getInstance().getAppPopManager().reloadPopConfigs();
    }

    public void showWelfareShop(boolean isShow) {
        getWelfareAd().setShowWelfare(isShow);
    }

    public void setClickListenAndRead(boolean clickListenAndRead){
        this.clickListenAndRead = clickListenAndRead;
    }

    public void setHotSplashConfig(int splashInterval, int reqSwitch) {
        if(getSettings().isDebug()) {
            YYLog.logD(LOG_TAG, "服务器配置热启开屏间隔时间: " + splashInterval +
                    " 热启是否请求广告: " + reqSwitch);
        }
        AdConfigDefaults.setSplashInterval(splashInterval);
        // The interval goes to AdConfigDefaults, while the request switch goes to the hot splash
        // scene, creating that scene if needed.
        getHotSplashAd().setHotStartReqSwitch(reqSwitch);
    }

    public void init(Activity context, int selectedBookId,
                     @NonNull ConfigCallback callback) {
        getReadAd().setBookId(selectedBookId);
        getReadAd().setCallback(callback);
        // The book id and callback are set before the activity is bound.
        getReadAd().bindActivity(context);
    }

    public void preloadSplash() {
        getSplashAd().onRefresh();
    }

    public YYAdMain getMainAd() {
        // Created on first call. The second null check inside the lock stops two racing callers
        // from both creating one; the other scene getters and getAppPopManager use the same
        // pattern.
        if (mainAd == null) {
            synchronized (YYAdMain.class) {
                if (mainAd == null) {
                    mainAd = new YYAdMain();
                }
            }
        }
        return mainAd;
    }

    public YYAdRead getReadAd() {
        if (readAd == null) {
            synchronized (YYAdRead.class) {
                if (readAd == null) {
                    readAd = new YYAdRead();
                }
            }
        }
        return readAd;
    }

    public YYAdSplash getSplashAd() {
        if (splashAd == null) {
            synchronized (YYAdSplash.class) {
                if (splashAd == null) {
                    splashAd = new YYAdSplash();
                }
            }
        }
        return splashAd;
    }

    /**
     * 获取banner广告高度
     *
     * @return 广告高度，未计算时为 120dp
     */
    public int getBannerHeight() {
        // A computed height of exactly 0 also falls back to 120dp.
        return bannerHeightPx == 0 ? Util.Size.dp2px(120.0F) : bannerHeightPx;
    }

    /**
     * 获取用户配置
     *
     * @return 用户配置项
     */
    public AdSettings getSettings() {
        if (settings == null) settings = new AdSettings();
        return settings;
    }

    /**
     * Same settings object as getSettings, under the names other callers use.
     */
    public AdSettings getSetting() {
        return getSettings();
    }

    public AdSettings getConfig() {
        return getSettings();
    }

    public AdSettings getDebugConfig() {
        return getSettings();
    }

    public AdSettings getAppConfig() {
        return getSettings();
    }

    /**
     * The SDK adapter of provider cp, made and initialised with appId on first use (SDKController
     * keeps it); null when the provider has none or SDK init is not allowed yet.
     */
    public app.ad.adapter.AbstractAdSdkAdapter obtainLoader(String cp, String appId) {
        // A fresh config is built on each call with only provider and key filled; appId is passed
        // as appKey.
        ad.config.AdConfig config = new ad.config.AdConfig();
        config.cp = cp;
        config.appKey = appId;
        return AppContext.getInstance().getAdapter(config);
    }

    public QuickAppFilter getQuickAppFilter() {
        return quickAppFilter;
    }

    public void startSplash() {
        getSplashAd().loadLocalConfig();
    }

    public YYAdHotSplash getHotSplashAd() {
        if (hotSplashAd == null) {
            synchronized (YYAdHotSplash.class) {
                if (hotSplashAd == null) {
                    hotSplashAd = new YYAdHotSplash();
                }
            }
        }
        return hotSplashAd;
    }

    /**
     * True when no hot splash is to be shown at all: a VIP whose free-ad switch is on. Everybody
     * else (every non-VIP user) gets the hot splash checks.
     */
    public boolean shouldSkipHotSplash() {
        return AppContext.isVip() && VipFreeAdState.getInstance().isFreeAd();
    }

    public AppLinkTracker getAppInitRequest() {
        return appInitRequest;
    }

    public HashMap<String, String> getAdParams() {
        // Returns the live map itself, so callers' changes show up in adParams.
        return adParams;
    }

    public AppPopConfigManager getAppPopManager() {
        if (appPopManager == null) {
            synchronized (AppPopConfigManager.class) {
                if (appPopManager == null) {
                    appPopManager = new AppPopConfigManager();
                }
            }
        }
        return appPopManager;
    }

    public YYAdWelfare getWelfareAd() {
        return welfareAd;
    }

    public void setPlatform(int platformId, boolean debug) {
        getSettings().setPlatform(platformId, debug);
        // DebugFlags stays in step only when the switch changes through this method; calling
        // AdSettings.setPlatform directly leaves it unchanged.
        DebugFlags.debug = debug;
    }

    public boolean isAdClosed() {
        // Separate from enabled: this reads AdRuntimeConfig, while isAdBlocked reads the local
        // switch.
        return AdRuntimeConfig.isAdClosed();
    }

    public boolean isClickListenAndRead() {
        return clickListenAndRead;
    }

    /**
     * 是否全局屏蔽广告
     */
    public boolean isAdBlocked() {
        // True only after disableAd, until enableAd runs.
        return !enabled;
    }

    public void disableAd() {
        enabled = false;
    }

    public void enableAd() {
        enabled = true;
    }

    public void setBannerAd(String key) {
        // Replaces any banner key set before; setScreenAd works the same way under "ScreenAd".
        adParams.put("BannerAd", key);
    }

    public void reportTransId(String transId) {
        // The trans id goes to TransIdTracker, not into adParams.
        TransIdTracker.getInstance().setTransId(transId);
    }

    public void setScreenAd(String key) {
        adParams.put("ScreenAd", key);
    }
}
