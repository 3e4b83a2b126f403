/*
 * Coordinates ads for the reader scene. Binding requests the read-init config for the current
 * bookId; on success each part goes to a singleton store or ad manager, and then the whole config
 * goes to a ConfigCallback. onRefresh repeats the load without marking the sort cache ready, while
 * unbind clears per-book state. Call setBookId and setCallback before bindActivity.
 */
package com.evveza.scene.reader;

import android.app.Activity;

import com.evveza.common.http.base.NewApiListener;
import com.evveza.scene.base.AdVirtualScene;

import java.lang.ref.WeakReference;
import java.util.List;

import ma.my.m0.ma.mb.AdCacheManager;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;
import ad.reader.config.AdConfigDefaults;
import app.reader.cache.AppListCache;
import app.reader.cache.RewardCache;
import ad.popup.ExitAppPopAd;
import ad.popup.ExitReadPopAd;
import ad.page.AdPoolManager;
import ad.fullscreen.cache.AdSortCache;
import ad.fullscreen.cache.FullScreenManager;
import ma.my.m0.mi.insertad.FullInsertAdCache;
import ad.fullscreen.limit.FullScreenAdLimiter;
import app.ad.common.AdConfig;
import adsdk.config.runtime.AdCommerceConfig;
import adsdk.config.runtime.ConfigLoader;
import adsdk.config.runtime.ConfigStore;
import adsdk.dialog.AdRuntimeConfig;
import app.ads.config.ReadInitConfig;
import app.ads.config.bean.AdChapterItem;
import app.ads.config.bean.ChapterAdList;
import app.ads.config.bean.DynamicReqConfig;
import app.ads.config.bean.SlideConfig;
import app.ads.readsupport.ConfigCallback;
import app.ads.readsupport.ReadSupport;
import app.ads.readsupport.ReadSupportLoader;
import app.ad.manager.AdManager;
import jumeng.control.JuMengControl;
import ma.my.mh.m9.ad.AdRegistry;

public class YYAdRead extends AdVirtualScene implements ReadSupport {

    public YYAdRead() {
        super(3);
    }

    /**
     * Held weakly, so the caller must keep its own strong reference or notifications are dropped.
     */
    public WeakReference<ConfigCallback> callback;
    public DynamicReqConfig config;
    public int bookId;
    /**
     * Static, so all instances share one value, and setReadStyle on any instance changes it for
     * all.
     */
    public static int readStyle = 0;
    /**
     * Set by applyRule from the slide config; stays false until a non-null config arrives.
     */
    public boolean flagRestricted = false;

    /**
     * Resolves the weak callback at notify time; a null field or a cleared reference skips the
     * call.
     */
    private void notifyLoaded(ReadInitConfig readConfig) {
        if (callback != null) {
            ConfigCallback pass = callback.get();
            if (pass != null) {
                pass.onConfigLoaded(readConfig);
            }
        }
    }

    private void notifyRefreshed(ReadInitConfig readConfig) {
        if (callback != null) {
            ConfigCallback pass = callback.get();
            if (pass != null) {
                pass.onConfigLoaded(readConfig);
            }
        }
    }

    /**
     * fillSortCache is true for the load from bindActivity and false for refreshes, so only that
     * load marks the sort cache ready.
     */
    private void loadBookData(int bookId, ConfigCallback callback, boolean fillSortCache) {
        loadAds(bookId, new NewApiListener<ReadInitConfig>() {
            @Override
            public void onSuccess(ReadInitConfig data) {
                // A null config stops here: no store is updated and the callback is not called.
                if (data == null) return;
                FullScreenManager.getInstance().setTouchConfig(data.touchConfig);
                if (fillSortCache) {
                    AdSortCache.getInstance().markReady();
                }
                ConfigLoader.dispatchConfigs(data.secondOrderList);
                AdConfig.setClearAdGdtConfig(data.clearAdGdtConfig);
                AdRuntimeConfig.setNormalConfig(data.startBookAd);
                ConfigStore.updateConfigs(data.multiConfigList);
                ConfigStore.setMode(data.cmifs);
                AdCommerceConfig.setConfig(data.commerceAdConfig);
                setConfig(data.dynamicReqConfig);
                setReadStyle(data.isShowCancelAdsBtn);
                // Sources 75 and 80 get hover configs only when the registry returns an
                // AdPoolManager for them; any other or missing source is skipped.
                BaseAdManager pool = AdSourceRegistry.getInstance().getSource(75);
                if (pool instanceof AdPoolManager) {
                    ((AdPoolManager) pool).setHoverConfig(data.chapterHoverConfig);
                }
                BaseAdManager sourcePool = AdSourceRegistry.getInstance().getSource(80);
                if (sourcePool instanceof AdPoolManager) {
                    ((AdPoolManager) sourcePool).setHoverConfig(data.readChapterPopConfig);
                }
                RewardCache.getInstance().setReadAdCfg(data);
                AppListCache.getInstance().setAppListCfg(data.appListConfig);
                AdRuntimeConfig.setServerConfig(data.buckaConfig);
                AdRuntimeConfig.setConfigEnabled(data.trafficConfig);
                applyRule(data.pdfcConfig);
                FullScreenAdLimiter.getInstance().setFullScreenCfg(data.treasureBoxConfig);
                // The chapter list is wrapped in a new ChapterAdList each time, replacing the
                // previous defaults.
                List<AdChapterItem> chapterItems = data.adChapter;
                ChapterAdList chapterAdList = new ChapterAdList();
                chapterAdList.adChapter = chapterItems;
                AdConfigDefaults.setChapterAdList(chapterAdList);
                AdRuntimeConfig.setAdClosed(data.isAdClosed);
                AdRuntimeConfig.setChapterEndConfig(data.chapterEndAd);
                // This is the method parameter, not the weak field, and it runs only after every
                // store has been updated.
                callback.onConfigLoaded(data);
            }

            @Override
            public void onFailure(int status, String message) {

            }
        });
        // These run once loadAds returns, without waiting for onSuccess, and also when the request
        // fails.
        AdManager.getInstance().getAppPopManager().reloadPopConfigs();
        FullInsertAdCache.getInstance().loadConfig();
    }

    @Override
    public void bindActivity(Activity activity) {
        super.bindActivity(activity);
        // Uses the current bookId, which is 0 unless setBookId ran first.
        loadBookData(bookId, YYAdRead.this::notifyLoaded, true);
        prefetch(bookId);
        new JuMengControl().fetchAndCopy(activity);
        AdCacheManager.getInstance().preload(87, 87, null);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Together with the zeroed bookId, this means a later bind starts without the previous
        // book's chapter-end config or sort-cache state.
        AdRuntimeConfig.setChapterEndConfig(null);
        AdSortCache.getInstance().resetState();
        setBookId(0);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadBookData(bookId, YYAdRead.this::notifyRefreshed, false);
        prefetch(bookId);
        AdCacheManager.getInstance().preload(87, 87, null);
    }

    public DynamicReqConfig getConfig() {
        return config;
    }


    public boolean isRestricted() {
        return flagRestricted;
    }

    public boolean isStyleOne() {
        return readStyle == 1;
    }

    /**
     * The reward tip shows its ad icon only while a reward config matches the reader.
     */
    public boolean isRewardTipEnabled() {
        return RewardCache.getInstance().getMatchedRewardConfig() != null;
    }

    public void release() {
        AdRegistry.preload();
        ExitAppPopAd.getInstance().preloadAd();
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setReadStyle(int readStyle) {
        this.readStyle = readStyle;
    }

    public void setCallback(ConfigCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    public void setConfig(DynamicReqConfig config) {
        this.config = config;
    }

    /**
     * A null config keeps the previous flag; otherwise slideSwitch 2 gives true and any other
     * value, such as 1, gives false.
     */
    public void applyRule(SlideConfig slideConfig) {
        if (slideConfig != null) {
            flagRestricted = slideConfig.slideSwitch == 2;
        }
    }

    /**
     * Chapter count clamped at zero: bid 5 and rp 12 give 7, and bid 12 and rp 5 give 0. Both
     * popups receive the same count.
     */
    public void syncProgress(int bid, int rp) {
        int counter = rp - bid;
        if (counter <= 0) {
            counter = 0;
        }
        ExitReadPopAd.getInstance().setChapterCount(counter);
        FullInsertAdCache.getInstance().setChapterReadCount(counter);
    }

    @Override
    public void prefetch(int bookId) {
        ReadSupportLoader.loadAds(this, bookId);
    }

    @Override
    public void loadAds(int bookId, NewApiListener listener) {
        ReadSupportLoader.requestReadInit(this, bookId, listener);
    }

    public void onExit() {
    }

}
