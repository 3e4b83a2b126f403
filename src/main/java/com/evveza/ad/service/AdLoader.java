package com.evveza.ad.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.base.v2.manager.YYManagerListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.AdContentList;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.base.BaseAdController;
import com.evveza.ad.partner.SplashAdObj;
import com.evveza.ad.partner.YYTS.cache.TSBookCacheManager;
import com.evveza.ad.reader.bean.ChapterAdsCfg;
import com.evveza.common.YYUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dispatcher of the v1 ad SDK. It loads each site's ad config from the server and keeps it per
 * site, and hands out one partner controller per cp and app key.
 */
public class AdLoader {

    /**
     * Partner controllers by cp. They are looked up by name, so a partner whose module is not
     * part of the build simply has no controller.
     */
    private static final Map<String, String> PARTNER_CONTROLLERS = new HashMap<>();

    static {
        PARTNER_CONTROLLERS.put("toutiao", "com.evveza.ad.newpartner.toutiao.TTController");
        PARTNER_CONTROLLERS.put("guangdiantong", "com.evveza.ad.newpartner.guangdiantong.GDTController");
        PARTNER_CONTROLLERS.put("baidu", "com.evveza.ad.newpartner.baidu.BDController");
        PARTNER_CONTROLLERS.put("kuaishou", "com.evveza.ad.newpartner.kuaishou.KSController");
        PARTNER_CONTROLLERS.put("gromore", "com.evveza.ad.newpartner.gmore.GMController");
        PARTNER_CONTROLLERS.put("vivo", "com.evveza.ad.newpartner.vivo.VVController");
        PARTNER_CONTROLLERS.put("oppo", "com.evveza.ad.newpartner.oppo.OPController");
        PARTNER_CONTROLLERS.put("huawei", "com.evveza.ad.newpartner.huawei.HwController");
        PARTNER_CONTROLLERS.put("galtedor", "com.evveza.ad.newpartner.galtedor.MLController");
        PARTNER_CONTROLLERS.put("umeng", "com.evveza.ad.newpartner.umeng.UMController");
        PARTNER_CONTROLLERS.put("meishu", "com.evveza.ad.newpartner.meishu.MSController");
        PARTNER_CONTROLLERS.put("qtt", "com.evveza.ad.newpartner.qutoutiao.QTTController");
        PARTNER_CONTROLLERS.put("evveza", "com.evveza.ad.newpartner.evveza.YYController");
        PARTNER_CONTROLLERS.put("xiaomi", "com.evveza.ad.newpartner.xiaomi.XMController");
        PARTNER_CONTROLLERS.put("youkeying", "com.evveza.ad.newpartner.klevin.KLController");
        PARTNER_CONTROLLERS.put("yueyoutuishu", "com.evveza.ad.newpartner.yyts.YYTSController");
        // server-to-server DSPs, one adapter each behind the API controller
        for (String dsp : new String[]{"julang", "ydzx", "pdd", "zhihu", "token"}) {
            PARTNER_CONTROLLERS.put(dsp, "com.evveza.ad.newpartner.api.ApiController");
        }
    }

    private static final AdLoader instance = new AdLoader();

    private Context context;
    private final Map<String, BaseAdController> partners = new ConcurrentHashMap<>();
    private final Map<Integer, AdContentList> siteConfigs = new ConcurrentHashMap<>();
    private final Map<Integer, Boolean> loadingSites = new ConcurrentHashMap<>();
    private final Map<Integer, List<Runnable>> pendingDone = new HashMap<>();
    /**
     * Sites (keyed by site id, then book id) whose config names the yueyoutuishu book ads.
     */
    private final Map<Integer, Map<Integer, Boolean>> tuiShuSites = new ConcurrentHashMap<>();

    private final List<SplashAdObj> splashCache = new ArrayList<>();
    public SplashAdObj showSplashAd;
    private boolean isShowingSplashAd;
    private WeakReference<Activity> splashActivity;

    private AdLoader() {
    }

    public static AdLoader getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context != null ? context : YYAdSdk.getContext();
    }

    /**
     * The controller of one partner, created and initialised with the app key on first use. Null
     * for an unknown cp or a partner module missing from the build.
     */
    public BaseAdController getPartner(String cp, String appKey) {
        if (cp == null) {
            return null;
        }
        String key = cp + "_" + appKey;
        BaseAdController controller = partners.get(key);
        if (controller != null) {
            return controller;
        }
        String className = PARTNER_CONTROLLERS.get(cp);
        if (className == null) {
            return null;
        }
        try {
            controller = (BaseAdController) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
        controller.init(appKey);
        partners.put(key, controller);
        return controller;
    }

    /**
     * Fetches the config of one site; a load already running for the site is not repeated. The
     * config is kept only when the server answers code 0 with a list.
     */
    public void loadAdConfig(int siteId, int bookId, int chapterId, int origSiteId) {
        loadAdConfig(siteId, bookId, chapterId, origSiteId, null);
    }

    /**
     * The same load; done (may be null) runs once the answer is handled, whether or not a config
     * was kept. When a load of the site is already under way, done runs once that load is handled.
     */
    public void loadAdConfig(int siteId, int bookId, int chapterId, int origSiteId, Runnable done) {
        synchronized (pendingDone) {
            if (Boolean.TRUE.equals(loadingSites.get(siteId))) {
                if (done != null) {
                    pendingDone.get(siteId).add(done);
                }
                return;
            }
            loadingSites.put(siteId, true);
            pendingDone.put(siteId, new ArrayList<>());
        }
        AdApi.getAdContentList(siteId, bookId, chapterId, origSiteId, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                finishLoad(siteId, done);
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    keepAdConfig(siteId, bookId, chapterId, response);
                } finally {
                    finishLoad(siteId, done);
                }
            }
        });
    }

    private void finishLoad(int siteId, Runnable done) {
        List<Runnable> waiting;
        synchronized (pendingDone) {
            loadingSites.remove(siteId);
            waiting = pendingDone.remove(siteId);
        }
        if (done != null) {
            done.run();
        }
        if (waiting != null) {
            for (Runnable r : waiting) {
                r.run();
            }
        }
    }

    private void keepAdConfig(int siteId, int bookId, int chapterId, ApiResponse response) {
        if (response.getCode() != 0) {
            return;
        }
        AdContentList list = YYUtils.jsonToObjectByMapStr(response.getData(), AdContentList.class);
        if (list == null) {
            return;
        }
        // A site whose config names the in-house book ads starts their book cache, as the read-page
        // screen does with its own config.
        checkCPContainsTuiShu(String.valueOf(response.getData()).contains("yueyoutuishu"), siteId, bookId);
        AdContentList content = new AdContentList(siteId);
        content.setAdContentList(list.getAdContentList());
        content.setDefaultAdContentList(list.getDefaultAdContentList());
        content.setMode(list.getMode());
        content.setFailThreshold(list.getFailThreshold());
        content.setFailExpires(list.getFailExpires());
        content.setRetryCount(list.getRetryCount());
        content.setDisplayFlag(list.getDisplayFlag());
        content.setEnableMatNotify(list.getEnableMatNotify());
        content.setWay(list.getWay());
        content.setTimes(list.getTimes());
        content.setFirstShowPage(list.getFirstShowPage());
        content.setIsMultiLevel(list.getIsMultiLevel());
        content.setAdPosition(list.getAdPosition());
        content.setShowDislike(list.getShowDislike());
        content.setDislikeTime(list.getDislikeTime());
        content.setConcurrency(list.getConcurrency());
        content.setButtonStyle(list.getButtonStyle());
        content.siteCfgId = list.siteCfgId;
        content.reportAdPool = list.reportAdPool;
        content.poolConfig = list.poolConfig;
        content.extra2 = list.extra2;
        content.set(bookId, chapterId, true);
        siteConfigs.put(siteId, content);
    }

    /**
     * Shelf cover ad (site 11, a cell of the shelf grid). ad is the content that just failed, or
     * null for a first load; the watcher (may be null) hears noADConfig when nothing is left to try.
     */
    public void loadBookShelfCoverAd(Activity activity, AdContent ad, ViewGroup container) {
        loadBookShelfCoverAd(activity, ad, container, null);
    }

    public void loadBookShelfCoverAd(Activity activity, AdContent ad, ViewGroup container, AdEventWatcher watcher) {
        loadSiteAd(AdSite.bookShelfCover, ad, watcher, (controller, content) -> controller.loadBookShelfCover(activity, content, container));
    }

    /**
     * Shelf list ad with the picture on the left (site 43, a row of the shelf list); as
     * {@link #loadBookShelfCoverAd(Activity, AdContent, ViewGroup, AdEventWatcher)}.
     */
    public void loadBookShelfLeftImg(Activity activity, AdContent ad, ViewGroup container) {
        loadBookShelfLeftImg(activity, ad, container, null);
    }

    public void loadBookShelfLeftImg(Activity activity, AdContent ad, ViewGroup container, AdEventWatcher watcher) {
        loadSiteAd(AdSite.bookShelfListSite, ad, watcher, (controller, content) -> controller.loadBookShelfLeftImg(activity, content, container));
    }

    private interface PlacementLoad {
        void load(BaseAdController controller, AdContent content);
    }

    /**
     * A first load (failed null) fetches the site's config and tries its first tier; after a
     * failure the tier that follows the failed content is tried.
     */
    private void loadSiteAd(int siteId, AdContent failed, AdEventWatcher watcher, PlacementLoad load) {
        if (failed == null) {
            loadAdConfig(siteId, 0, 0, 0, () -> loadTier(siteConfigs.get(siteId), null, watcher, load));
        } else {
            loadTier(siteConfigs.get(siteId), failed, watcher, load);
        }
    }

    /**
     * Hands the first content of the next tier whose partner is in the build to its controller;
     * tiers without one are passed over.
     */
    private void loadTier(AdContentList list, AdContent after, AdEventWatcher watcher, PlacementLoad load) {
        AdContent from = after;
        while (list != null) {
            List<AdContent> tier = list.getAdContent(from, false, false, 1);
            if (tier == null || tier.isEmpty()) {
                break;
            }
            for (AdContent content : tier) {
                BaseAdController controller = getPartner(content.getCp(), content.getAppKey());
                if (controller != null) {
                    load.load(controller, content);
                    return;
                }
            }
            from = tier.get(0);
        }
        if (watcher != null) {
            watcher.noADConfig();
        }
    }

    public AdContentList getAdContentList(int siteId) {
        return siteConfigs.get(siteId);
    }

    /**
     * Stores a config the caller fetched itself (the read-page screen config).
     */
    public void setScreenAdContentList(int bookId, int chapterId, int siteId, int tacticsId, int siteCfgId, AdContentList adContentList) {
        if (adContentList == null) {
            siteConfigs.remove(siteId);
            return;
        }
        adContentList.siteCfgId = siteCfgId;
        if (adContentList.getAdContentList() != null) {
            for (AdContent c : adContentList.getAdContentList()) {
                c.tacticsId = tacticsId;
            }
        }
        adContentList.set(bookId, chapterId, true);
        siteConfigs.put(siteId, adContentList);
    }

    /**
     * Drops the kept config of a site, so the next load asks the server again.
     */
    public void resetAdList(int siteId) {
        AdContentList list = siteConfigs.remove(siteId);
        if (list != null) {
            list.reset();
        }
    }

    /**
     * Material reports are sent only for a site whose loaded config enables them.
     */
    public boolean enableMatNotify(int siteId) {
        AdContentList list = siteConfigs.get(siteId);
        return list != null && list.isStatus() && list.isEnableMatNotify();
    }

    /**
     * Once a site takes its ads from the common pool, the site's own config keeps only the
     * contents the pool does not request already, so no placement is requested twice.
     */
    public void filtrationLateAdContentWithSiteId(int siteId, AdContentList poolList) {
        AdContentList siteList = siteConfigs.get(siteId);
        if (siteList == null || poolList == null || siteList.getAdContentList() == null) {
            return;
        }
        List<AdContent> poolContents = new ArrayList<>();
        if (poolList.getAdContentList() != null) {
            poolContents.addAll(poolList.getAdContentList());
        }
        if (poolList.getDefaultAdContentList() != null) {
            poolContents.addAll(poolList.getDefaultAdContentList());
        }
        List<AdContent> kept = new ArrayList<>(siteList.getAdContentList());
        Iterator<AdContent> iterator = kept.iterator();
        while (iterator.hasNext()) {
            AdContent c = iterator.next();
            for (AdContent p : poolContents) {
                if (c.getCp() != null && c.getCp().equals(p.getCp())
                        && c.getAppKey() != null && c.getAppKey().equals(p.getAppKey())
                        && c.getPlaceId() != null && c.getPlaceId().equals(p.getPlaceId())) {
                    iterator.remove();
                    break;
                }
            }
        }
        siteList.setAdContentList(kept);
    }

    public void checkCPContainsTuiShu(boolean contains, int siteId, int bookId) {
        Map<Integer, Boolean> books = tuiShuSites.get(siteId);
        if (books == null) {
            books = new ConcurrentHashMap<>();
            tuiShuSites.put(siteId, books);
        }
        books.put(bookId, contains);
        if (contains) {
            TSBookCacheManager.getInstance().init(siteId, bookId);
        }
    }

    public boolean isContainsTuiShu(int siteId, int bookId) {
        Map<Integer, Boolean> books = tuiShuSites.get(siteId);
        return books != null && Boolean.TRUE.equals(books.get(bookId));
    }

    public void setSplashActivity(Activity activity) {
        splashActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getSplashActivity() {
        return splashActivity == null ? null : splashActivity.get();
    }

    public void addAdObjToCache(SplashAdObj splashAdObj) {
        if (splashAdObj == null) {
            return;
        }
        synchronized (splashCache) {
            splashCache.add(splashAdObj);
        }
    }

    public void setShowSplashAd(SplashAdObj splashAdObj) {
        showSplashAd = splashAdObj;
    }

    public void setShowingSplashAd() {
        isShowingSplashAd = true;
    }

    public boolean isShowingSplashAd() {
        return isShowingSplashAd;
    }

    /**
     * Clears the cached splash results and the shown one before a new splash load.
     */
    public void resetSplashCache() {
        synchronized (splashCache) {
            splashCache.clear();
        }
        showSplashAd = null;
        isShowingSplashAd = false;
    }

    // ---- placements of the ad core (v1 handlers in com.evveza.ad.handle) ----

    /**
     * The v2 listener of the reward handler that asked last; when the v1 config of its site has
     * nothing left to try, it is told to go on through the v2 manager (redirectManager).
     */
    private YYManagerListener<?> handleListener;

    public void setHandleListener(YYManagerListener<?> listener) {
        this.handleListener = listener;
    }

    private AdEventWatcher redirectWatcher() {
        final YYManagerListener<?> listener = handleListener;
        return new AdEventWatcher() {
            @Override
            public void noADConfig() {
                if (listener != null) {
                    listener.redirectManager();
                }
            }

            @Override
            public void closed(AdContent ad) {
            }

            @Override
            public void showed(AdContent ad) {
            }

            @Override
            public void adClick() {
            }
        };
    }

    private static AdEventWatcher noAdWatcher(final AdLoadListener listener) {
        if (listener == null) {
            return null;
        }
        return new AdEventWatcher() {
            @Override
            public void noADConfig() {
                listener.noAdLoaded();
            }

            @Override
            public void closed(AdContent ad) {
            }

            @Override
            public void showed(AdContent ad) {
            }

            @Override
            public void adClick() {
            }
        };
    }

    /**
     * Cold/hot splash (site 1). The watcher hears noADConfig when no partner is left to try.
     */
    public void loadSplashAd(Activity activity, AdContent ad, ViewGroup container, View skipView, boolean isBk) {
        loadSplashAd(activity, ad, container, skipView, isBk, null);
    }

    public void loadSplashAd(Activity activity, AdContent ad, ViewGroup container, View skipView, boolean isBk, AdSplashEventWatcher watcher) {
        loadSiteAd(AdSite.splash, ad, watcher, (controller, content) -> controller.loadSplash(activity, content, container, skipView, isBk, 0));
    }

    /**
     * Reward video of site 14. show false preloads only: the partner hands the loaded ad over as
     * a cached shower for a later show. vip is not needed by the load.
     */
    public void loadRewardVideoAd(Activity activity, AdContent ad, boolean show, boolean vip) {
        loadSiteAd(AdSite.rewardVideo, ad, redirectWatcher(), (controller, content) ->
                controller.loadRewardVideoAd(activity, content, null, content.getPlaceId(), 0, "", show));
    }

    /**
     * Reward video of an activity site (sign-in, unlock, listen...). The extra travels to the
     * partner as the media extra its reward report sends back to the server; isBk true preloads
     * without showing.
     */
    public void loadActRewardVideoAd(Activity activity, int siteId, AdContent ad, String ownerId, String rewardName,
                                     int bookId, int chapterId, String extra) {
        loadActRewardVideoAd(activity, siteId, ad, ownerId, rewardName, bookId, chapterId, extra, false);
    }

    public void loadActRewardVideoAd(Activity activity, int siteId, AdContent ad, String ownerId, String rewardName,
                                     int bookId, int chapterId, String extra, boolean isBk) {
        String mediaExtra = extra == null ? "" : extra;
        loadSiteAd(siteId, ad, redirectWatcher(), (controller, content) ->
                controller.loadRewardVideoAd(activity, content, null, content.getPlaceId(), 0, mediaExtra, !isBk));
    }

    /**
     * Whether the site's config was loaded and kept.
     */
    public boolean hasRewardAdConfig(int siteId) {
        AdContentList list = siteConfigs.get(siteId);
        return list != null && list.isStatus();
    }

    public boolean checkRewardVideoHaveConfig() {
        return hasRewardAdConfig(AdSite.rewardVideo);
    }

    /**
     * Shows left today: the site's config caps them by its times (0 or no config: no cap).
     */
    public boolean checkRewardAdHaveTime(int siteId) {
        AdContentList list = siteConfigs.get(siteId);
        if (list == null || list.getTimes() <= 0) {
            return true;
        }
        return YYAdShp.getAdShowTimes(siteId) < list.getTimes();
    }

    public boolean checkRewardVideoHaveTime() {
        return checkRewardAdHaveTime(AdSite.rewardVideo);
    }

    /**
     * Whether the ad-free time of a watched reward video still runs.
     */
    public boolean isRewardVideoEffect() {
        return YYAdShp.getRewardVideoViewTime() > System.currentTimeMillis();
    }

    /**
     * Ad-free minutes a reward of the common reward pool (667) grants: the time of the pool
     * config's first content, 30 when the pool names none.
     */
    public int getAdFreeTimes() {
        AdContentList list = siteConfigs.get(AdSite.rewardPool);
        if (list != null && list.getAdContentList() != null && !list.getAdContentList().isEmpty()) {
            int time = list.getAdContentList().get(0).getTime();
            if (time > 0) {
                return time;
            }
        }
        return 30;
    }

    /**
     * Reader ads are hidden for ad-free VIPs, while a reward's ad-free time runs, and before the
     * chapter the config starts them at (offset counted from the book's first chapter).
     */
    public boolean isHideAd(int siteId, boolean isVipChapter, int chapterOffset, ChapterAdsCfg cfg) {
        if (YYAdSdk.getNormalAdFreeVip() || isRewardVideoEffect()) {
            return true;
        }
        return cfg != null && chapterOffset < cfg.getChapterNo();
    }

    public void loadChapterEndAd(Activity activity, ViewGroup container, int bookId, int chapterId, boolean isVipChapter,
                                 ChapterAdsCfg cfg, AdContent ad) {
        loadSiteAd(AdSite.chapterEnd, ad, null, (controller, content) -> controller.loadChapterEnd(activity, content, container));
    }

    /**
     * Read-page open ad (site 42), shown in container inside root; the listener (may be null)
     * hears noAdLoaded when nothing is left to try.
     */
    public void loadReadPageOpenAd(Activity activity, ViewGroup container, ViewGroup root, int bookId, int chapterId,
                                   boolean isVipChapter, ChapterAdsCfg cfg, AdContent ad, AdResponse response,
                                   AdLoadListener listener) {
        loadSiteAd(AdSite.readPageOpen, ad, noAdWatcher(listener), (controller, content) -> controller.loadReadPageScreen(activity, content, container));
    }

    /**
     * Full-page reader ad (site 15) with the config the presenter stored through
     * setScreenAdContentList. False when the ad is hidden or no config is kept.
     */
    public boolean loadNewReadPageScreenAd(Activity activity, ViewGroup container, ViewGroup root, int bookId, int chapterId,
                                           boolean isVipChapter, ChapterAdsCfg cfg, AdContent ad, AdResponse response,
                                           int chapterCount, AdLoadListener listener) {
        if (isHideAd(AdSite.readPageScreen, isVipChapter, chapterId - bookId, cfg)) {
            return false;
        }
        AdContentList list = siteConfigs.get(AdSite.readPageScreen);
        if (list == null) {
            return false;
        }
        loadTier(list, ad, noAdWatcher(listener), (controller, content) -> controller.loadReadPageScreen(activity, content, container));
        return true;
    }

    public void loadFullScreenAd(Activity activity, String ownerId, AdContent ad, boolean isVideo, AdLoadListener listener) {
        loadSiteAd(AdSite.fullScreenVideo, ad, noAdWatcher(listener), (controller, content) -> controller.loadFullScreenVideo(activity, content, null));
    }

    public void loadInsertScreenAd(Activity activity, AdContent ad) {
        loadSiteAd(AdSite.insertScreen, ad, null, (controller, content) -> controller.loadInsertScreen(activity, content));
    }

    public void loadWelfareInsertScreenAd(Activity activity, AdContent ad) {
        loadSiteAd(AdSite.welfareInsertScreen, ad, null, (controller, content) -> controller.loadInsertScreen(activity, content));
    }

    public void loadWelfareSignIn(Activity activity, AdContent ad, ViewGroup container, AdLoadListener listener) {
        loadSiteAd(AdSite.welfareSignIn, ad, noAdWatcher(listener), (controller, content) -> controller.loadWelfareSignIn(activity, content, container));
    }

    public void loadLotteryResult(Activity activity, AdContent ad, ViewGroup container, AdLoadListener listener) {
        loadSiteAd(AdSite.lotteryResultSite, ad, noAdWatcher(listener), (controller, content) -> controller.loadLotteryResult(activity, content, container));
    }

    /**
     * Shelf icon ad (site 7).
     */
    public void loadBookShelfIconAd(Activity activity, AdContent ad, ViewGroup container) {
        loadBookShelfIconAd(activity, ad, container, null);
    }

    public void loadBookShelfIconAd(Activity activity, AdContent ad, ViewGroup container, AdEventWatcher watcher) {
        loadSiteAd(AdSite.bookShelfBottomIcon, ad, watcher, (controller, content) -> controller.loadFloatingIcon(activity, content, container));
    }

    /**
     * Floating icon of the given site (31 on the store, others as the caller names).
     */
    public void loadFloatingIconAd(Activity activity, AdContent ad, ViewGroup container, int siteId) {
        loadSiteAd(siteId, ad, null, (controller, content) -> controller.loadFloatingIcon(activity, content, container));
    }

    /**
     * The splash screen goes to the background: the cached splash results that were not shown are
     * dropped, so none is shown into a screen that is gone.
     */
    public void pauseSave() {
        synchronized (splashCache) {
            splashCache.clear();
        }
    }
}
