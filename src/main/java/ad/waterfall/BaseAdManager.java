/*
 * Loads ads for one ad site. Each request is kept in an insertion-ordered map keyed by site id.
 * The site's slot configuration is fetched from the server and turned into a pool strategy chosen
 * by the configuration's mode. A load round then runs on the background dispatcher, bounded by a
 * timeout message on the main looper. loadAds either starts a round at once with the configuration
 * it already has or first calls loadConfig. A round ends when the last registered request id
 * finishes or when the timeout fires; both paths reach onLoadFinished. refreshConfig and the
 * layered path (onLevelMatched, then requestConfig) park a newer configuration in onListReady
 * until loadNextRound promotes it.
 */
package ad.waterfall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.api.AdApi;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.ad.core.AppContext;
import ad.reader.config.AdConfigDefaults;
import app.interval.IntervalControl;
import app.reader.model.ReadPluginConfig;
import ma.my.m0.ma.mb.AdCacheManager;
import ad.config.AdSlotConfig;
import ad.config.RewardSiteConfig;
import ad.adapter.AdAdapterBase;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.AdData;
import app.ad.loader.safe.AdLoaderBinder;
import app.ad.loader.BannerAdLoader;
import app.ad.loader.DrawAdLoader;
import app.ad.loader.FeedAdLoader;
import app.ad.loader.FullScreenAdLoader;
import app.ad.loader.InsertAdLoader;
import app.ad.loader.NativeBannerAdLoader;
import app.ad.loader.NativeDrawAdLoader;
import app.ad.loader.NativeFeedAdLoader;
import app.ad.loader.NativeFloatingAdLoader;
import app.ad.loader.NativeInsertAdLoader;
import app.ad.loader.NativePatchAdLoader;
import app.ad.loader.NativePortraitAdLoader;
import app.ad.loader.NativeSplashAdLoader;
import app.ad.loader.RewardAdLoader;
import app.ad.loader.SplashAdLoader;
import app.ad.loader.WebStreamAdLoader;
import app.ad.core.AdRequest;
import ad.waterfall.pool.AdPoolBase;
import ad.waterfall.pool.CyclicRequestAdapter;
import ad.waterfall.pool.OptimizeRequestAdapter;
import ad.waterfall.pool.PriorityRequestAdapter;
import ad.waterfall.pool.ServerAdPool;
import ad.waterfall.pool.SortedAdPool;
import ad.view.util.AdButtonText;
import ad.view.util.AdLog;
import app.ad.manager.AdManager;
import app.task.core.scheduler.TaskScheduler;

/**
 * Subclasses must implement getSiteType, onLoadError and onLoadSuccess. They can also override the
 * hooks isLoadBlocked, onBeforeLoad, onSlotReceived, startLoading and getDelayMillis. The
 * AdSelector methods at the end all delegate to AdListUtils.
 */
public abstract class BaseAdManager<T extends AdData> implements AdSelector<T> {
    public static final String TAG = "YYManager";
    public final int maxRetry = 5;
    /**
     * Requests queued by loadWithRedirect for a refresh-mode loadConfig. Insertion order makes
     * pollWaitingPool return the oldest. Putting an existing site id again replaces the holder but
     * keeps its original position.
     */
    public final LinkedHashMap<Integer, AdRequestHolder<T>> waitingPools = new LinkedHashMap<>();
    /**
     * Pending requests keyed by site id. startLoadAds uses the first-inserted entry and leaves it
     * in the map. A repeated site id replaces the holder in place.
     */
    public final LinkedHashMap<Integer, AdRequestHolder<T>> pools = new LinkedHashMap<>();
    /**
     * Ids of the requests in the current round, guarded by locking on the list itself. When
     * onRequestFinished removes the last one, the round ends.
     */
    public final List<String> requestIds = new ArrayList<>();
    public int siteId;
    /**
     * Pool strategy built by createAdapter; it is null until a configuration is applied.
     * applyContentBean only fills it when it is null, while loadWithBean and refreshAdapter always
     * replace it.
     */
    public AdPoolBase adapter;
    public String adapterName;
    /**
     * Configuration the next round uses; loadConfig, onContentLoaded, loadFromJson and
     * loadNextRound set it.
     */
    public AdAdapterBase currentContentBean;
    /**
     * Newer configuration fetched by refreshConfig or requestConfig. It waits here until
     * loadNextRound moves it to currentContentBean and clears this field.
     */
    public AdAdapterBase onListReady;
    public Context context;
    /**
     * Set by startLoading through markRoundStarted; cleared only by clearRoundStarted.
     */
    public boolean roundStarted = false;
    /**
     * 广告是否正在加载中
     */
    public volatile boolean adLoading = false;
    /**
     * While true, startLoadAds returns without loading.
     */
    public boolean matchingAd;
    /**
     * Copied from slot.adLoadPolicy on every loadAds call.
     */
    public int requestStrategy = 3;
    /**
     * Set by a successful refreshConfig.
     */
    public boolean configRefreshed;
    /**
     * 分层配置
     */
    public IntervalControl layerHelper = new IntervalControl();
    /**
     * Created on the main looper, so messages posted from any thread are handled there. It carries
     * only the round timeout (what = 5).
     */
    public Handler handler;
    /**
     * Holder chosen by startLoadAds; loadAdsInBackground passes its slot to startLoading.
     */
    public AdRequestHolder<T> currentPool;
    /**
     * Gates requestConfig: while false the layered re-fetch sends nothing.
     */
    private boolean requestingLayered;
    /**
     * Failed layered fetches in the current sequence; a second failure ends the sequence.
     */
    private int retryCount;
    /**
     * Last reading level accepted by onLevelMatched: -1 initially and after resetState, -2 after a
     * failed layered fetch so that the previous level is no longer treated as unchanged.
     */
    private int level = -1;
    /**
     * True while loadConfig's request is in flight. It blocks a second loadConfig and makes
     * loadAds only queue its request.
     */
    private boolean loadingConfig;
    /**
     * Set after a failed layered fetch below the retry limit; it makes the next onLevelMatched
     * keep retryCount instead of starting a fresh sequence.
     */
    private boolean needReloadConfig;

    /**
     * The handler must exist before any load, because startLoading and every reset path use it.
     */
    public BaseAdManager() {
        initHandler();
    }

    /**
     * Builds a strategy only when none exists, so an existing adapter survives even if bean is a
     * different configuration; a null bean changes nothing.
     */
    private void applyContentBean(AdAdapterBase bean) {
        if (adapter == null && bean != null) {
            adapter = createAdapter(bean);
            updateAdapterName();
        }
    }

    /**
     * Removes every pending message and callback, which here means the round timeout.
     */
    private void cancelDelayedLoad() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Mode 4 gives OptimizeRequestAdapter, 3 gives ServerAdPool, 2 gives CyclicRequestAdapter and
     * any other value gives SortedAdPool; getAdapterType maps these back to 4, 3, 2 and 1.
     */
    private AdPoolBase createAdapter(AdAdapterBase bean) {
        // For site 1 with the plugin enabled, markConsumed runs whatever isPreload returns. A
        // preload bean gets PriorityRequestAdapter without bean.prepare(); otherwise it falls
        // through to the mode switch.
        if (siteId == 1 && AdConfigDefaults.isPluginEnabled()) {
            boolean isPreload = bean.isPreload();
            AdConfigDefaults.markConsumed();
            if (isPreload) {
                return new PriorityRequestAdapter(siteId,
                        bean.slotConfig.adContentList,
                        bean.slotConfig.defaultAdContentList);
            }
        }
        bean.prepare();
        // Over-bidding times are kept at 1 or more. A missing poolConfig or a value of 0 or -3
        // becomes 1, while 2 stays 2.
        if (bean.slotConfig.mode == 4) {
            int overBiddingTimes;
            if (bean.slotConfig.poolConfig != null) {
                overBiddingTimes = bean.slotConfig.poolConfig.overBiddingTimes;
            } else {
                overBiddingTimes = 0;
            }
            if (overBiddingTimes <= 0) {
                overBiddingTimes = 1;
            }
            if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                YYLog.logD(TAG, "降请求'6666'模式 广告位: " + siteId);
            }
            return new OptimizeRequestAdapter(siteId,
                    bean.slotConfig.adContentList,
                    bean.slotConfig.defaultAdContentList,
                    overBiddingTimes);
        } else if (bean.slotConfig.mode == 3) {
            if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                YYLog.logD(TAG, "并发模式 广告位: " + siteId);
            }
            return new ServerAdPool(siteId,
                    bean.slotConfig.adContentList,
                    bean.slotConfig.defaultAdContentList);
        } else if (bean.slotConfig.mode == 2) {
            if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                YYLog.logD(TAG, "优先级模式 广告位: " + siteId);
            }
            return new CyclicRequestAdapter(siteId,
                    bean.slotConfig.adContentList,
                    bean.slotConfig.defaultAdContentList);
        } else {
            if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                YYLog.logD(TAG, "轮播模式 广告位: " + siteId);
            }
            return new SortedAdPool(siteId,
                    bean.slotConfig.adContentList,
                    bean.slotConfig.defaultAdContentList);
        }
    }

    /**
     * Cancelling first keeps at most one timeout pending, so each startLoading restarts the full
     * window (5000 ms by default).
     */
    private void scheduleTimeout() {
        cancelDelayedLoad();
        Message message = Message.obtain();
        message.what = 5;
        handler.sendMessageDelayed(message, getDelayMillis());
    }

    /**
     * Builds a debug text with the item count and "cp：placeId" pairs, for example two items give a
     * count of 2 and a two-element bracketed list; it is empty when adContentList is null.
     */
    private String buildResponseSummary(AdSlotConfig response) {
        StringBuilder adCpInfo = new StringBuilder();
        String[] sources;
        if (response.adContentList != null) {
            adCpInfo.append(" 广告位数量：").append(response.adContentList.size());
            sources = new String[response.adContentList.size()];
            for (int i = 0; i < response.adContentList.size(); i++) {
                sources[i] = response.adContentList.get(i).cp + "：" + response.adContentList.get(i).placeId;
            }
            adCpInfo.append(" 广告厂商列表：").append(Arrays.toString(sources));
        }
        return adCpInfo.toString();
    }

    /**
     * Layered re-fetch of the configuration. On success the result goes to onListReady and layered
     * requests stop. This method never retries by itself; a retry only happens when onLevelMatched
     * is called again.
     */
    private void requestConfig(AdRequest slot) {
        if (!requestingLayered) return;
        AdApi.getNewAdList(siteId, slot.bookId, slot.chapterId, slot.originId, new NewApiListener<AdSlotConfig>() {
            @Override
            public void onSuccess(AdSlotConfig response) {
                if (response == null) {
                    if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                        String adCpInfo = "阅读分层，拉取广告配置: 服务器返回配置NULL 广告位: " + siteId;
                    }
                    // Failure trace: the first failure gives retryCount 1, which keeps retries
                    // allowed and sets level -2 and needReloadConfig; the second gives 2, which
                    // clears requestingLayered. The failure path below behaves the same.
                    retryCount++;
                    if (retryCount >= 2) {
                        // 达到最大请求次数
                        requestingLayered = false;
                    } else {
                        level = -2;
                        needReloadConfig = true;
                    }
                    onLoadError(20011, "重新拉取广告配置: 配置为Null: " + siteId);
                    return;
                }
                if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                    String adCpInfo = "阅读分层，拉取广告配置: 服务器返回配置 广告位: " + siteId + " 使用配置ID: " + response.siteCfgId;
                }
                requestingLayered = false;
                onListReady = new AdAdapterBase(response);
            }

            @Override
            public void onFailure(int code, String message) {
                if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                    String adCpInfo = "阅读分层，拉取广告配置: 服务器返回配置错误 广告位: " + siteId + "onFailure: " + code + " msg: " + message;
                }
                retryCount++;
                if (retryCount >= 2) {
                    requestingLayered = false;
                } else {
                    level = -2;
                    needReloadConfig = true;
                }
                onLoadError(20000, "重新拉取广告配置: 代码位: " + siteId + "onFailure: " + code + " msg: " + message);
            }
        });
    }

    /**
     * Only what == 5 reaches onHandlerMessage; any other message is ignored.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 5) {
                    onHandlerMessage();
                }
            }
        };
    }

    /**
     * Lets onLoadFinished run on the background dispatcher, with exceptions reported instead of
     * escaping the task. resetAfterRequestsDone below does the same for the request-completion
     * path.
     */
    private void resetAfterTimeout() {
        try {
            onLoadFinished();
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.reportError(e);
        }
    }

    private void resetAfterRequestsDone() {
        try {
            onLoadFinished();
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.reportError(e);
        }
    }

    /**
     * Target of the random delay posted by onLevelMatched.
     */
    private void delayedRequestLoad(AdRequest slot) {
        requestConfig(slot);
    }

    /**
     * Runs on the background dispatcher. Exceptions are reported rather than thrown. adLoading,
     * set when the load was posted, is cleared again when no round starts.
     */
    private void loadAdsInBackground(Context context) {
        try {
            if (isLoadBlocked()) {
                adLoading = false;
                return;
            }
            // Subclass hook, run on the background thread before the round is started.
            onBeforeLoad();
            startLoading(context, currentPool.slot);
            // A subclass with nothing to request skips super.startLoading, so no round timeout
            // (message 5) is pending to end the load.
            if (!handler.hasMessages(5)) {
                adLoading = false;
            }
        } catch (Exception e) {
            adLoading = false;
            e.printStackTrace();
            AppContext.reportError(e);
        }
    }
    
    public void clearRequestIds() {
        synchronized (requestIds) {
            requestIds.clear();
        }
    }

    /**
     * Drops the timeout, every queued request and the layered level state. The configuration,
     * adapter, request ids, requestingLayered and retryCount are kept; destroy also clears the
     * ids.
     */
    public void resetState() {
        handler.removeCallbacksAndMessages(null);
        clearWaitingPools();
        clearPools();
        level = -1;
        needReloadConfig = false;
        adLoading = false;
    }

    public void clearPools() {
        pools.clear();
    }

    /**
     * Unknown or repeated ids are ignored. With ids [a, b], finishing a leaves [b] and nothing
     * happens; finishing b empties the list and ends the round.
     */
    public void onRequestFinished(String requestId) {
        synchronized (requestIds) {
            if (!requestIds.contains(requestId)) {
                return;
            }
            requestIds.remove(requestId);
            if (requestIds.size() > 0) {
                return;
            }
            // In async mode onLoadFinished runs later on the background dispatcher. Otherwise it
            // runs inline while the requestIds lock is held.
            if (AdButtonText.isAsync()) {
                TaskScheduler.execute(Dispatcher.BACKGROUND, this::resetAfterRequestsDone);
            } else {
                onLoadFinished();
            }
        }
    }

    /**
     * Maps requestAdType to a loader, for example 11 to RewardAdLoader and 63 to
     * NativeFeedAdLoader; an unlisted type returns null. The parameter is the ad.core.slot
     * AdRequest, not the app.ad.core one used elsewhere in this class.
     */
    public AdLoaderBinder createAdapterByType(ad.core.slot.AdRequest slotConfig) {
        AdLoaderBinder adapter = null;
        switch (slotConfig.requestAdType) {
            case 10:
                adapter = new SplashAdLoader();
                break;
            case 11:
                adapter = new RewardAdLoader();
                break;
            case 12:
                adapter = new FullScreenAdLoader();
                break;
            case 13:
                adapter = new InsertAdLoader();
                break;
            case 14:
                adapter = new DrawAdLoader();
                break;
            case 15:
                adapter = new FeedAdLoader();
                break;
            case 16:
                adapter = new BannerAdLoader();
                break;
            case 60:
                adapter = new NativePatchAdLoader();
                break;
            case 61:
                adapter = new NativeInsertAdLoader();
                break;
            case 62:
                adapter = new NativeDrawAdLoader();
                break;
            case 63:
                adapter = new NativeFeedAdLoader();
                break;
            case 66:
                adapter = new NativeBannerAdLoader();
                break;
            case 67:
                adapter = new NativePortraitAdLoader();
                break;
            case 68:
                adapter = new NativeSplashAdLoader();
                break;
            case 69:
                adapter = new WebStreamAdLoader();
                break;
            case 70:
                adapter = new NativeFloatingAdLoader();
                break;
        }
        // The loader itself comes from the factory, chosen by the content item's config.
        if (adapter != null) {
            adapter.setLoader(AppContext.getLoaderFactory().createLoader(slotConfig.adContentItem.config));
        }
        return adapter;
    }

    public void clearRoundStarted() {
        roundStarted = false;
    }

    /**
     * Does nothing unless a newer configuration is waiting. The order is: make it current, notify
     * onLoadSuccess with original false, then rebuild the adapter. loadWithBean replaces any
     * existing adapter, unlike applyContentBean. No load is started here.
     */
    public void loadNextRound() {
        if (onListReady == null) return;
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String adCpInfo = "开始加载一轮广告，检测阅读分层配置是否有值 adContentListNew: " + onListReady.slotConfig;
        }
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String adCpInfo = "开始加载一轮广告，使用新版广告配置 广告位: " + siteId + " 广告配置ID: " + onListReady.slotConfig.siteCfgId;
        }
        currentContentBean = onListReady;
        onLoadSuccess(context, false);
        loadWithBean(currentContentBean);
        // Cleared only after the switch, so hasValidContent and getFallbackBean still see it
        // during onLoadSuccess.
        onListReady = null;

        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String adCpInfo = "开始加载一轮广告 使用广告配置: " + currentContentBean.slotConfig.siteCfgId + " 广告位: " + siteId;
        }

        if (siteId == 666) {
            layerHelper.update(currentContentBean);
        }
    }

    /**
     * currentContentBean is assigned only after the conversion succeeds, so an exception leaves
     * the previous configuration in place. The adapter is built only if none exists.
     */
    public void onContentLoaded(AdSlotConfig contentBean) {
        try {
            AdAdapterBase convertedBean = new AdAdapterBase(contentBean);
            currentContentBean = convertedBean;
            applyContentBean(convertedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always replaces and resets the adapter; null is ignored.
     */
    public void loadWithBean(AdAdapterBase contentListBean) {
        if (contentListBean == null) return;
        adapter = createAdapter(contentListBean);
        updateAdapterName();
        adapter.reset();
    }

    /**
     * Same as onContentLoaded but parses JSON first. A parse or conversion exception is printed
     * and leaves the current state unchanged.
     */
    public void loadFromJson(String contentList) {
        try {
            AdSlotConfig contentBean = Util.Gson.fromJson(contentList, AdSlotConfig.class);
            AdAdapterBase convertedBean = new AdAdapterBase(contentBean);
            currentContentBean = convertedBean;
            applyContentBean(convertedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh ArrayList copy, so callers can modify it without touching the pool. With no
     * adapter the result is an empty list.
     */
    public List<AdContentItem> getAdsByOrigin(int originId) {
        List<AdContentItem> contentBeans = null;
        if (adapter != null) {
            contentBeans = new ArrayList<>(adapter.fetchAds(originId, siteId));
        }
        if (contentBeans == null) {
            contentBeans = new ArrayList<>();
        }
        return contentBeans;
    }

    public void markRoundStarted() {
        roundStarted = true;
    }

    /**
     * 是否已经匹配广告
     */
    public void setMatchingAd(boolean matchingAd) {
        this.matchingAd = matchingAd;
    }

    /**
     * 阅读分层匹配后，延迟随机时间重新请求一次广告配置
     */
    public void onLevelMatched(AdRequest slot, int level, int delayTimeFactor) {
        // The debug text is built only when a configuration exists.
        if (AdManager.getInstance().getSettings().isDebugEnabled() && currentContentBean != null) {
            String adCpInfo = "处理广告池666分层逻辑匹配上，是否支持分层逻辑 isUnSupportRtl: " + currentContentBean.isUnSupportRtl() + " rtlSwitch: " + currentContentBean.slotConfig.rtlSwitch;
        }
        // Returns without a request when there is no configuration or it reports no layered
        // support.
        if (currentContentBean == null || currentContentBean.isUnSupportRtl()) return;
        if (this.level == level) return; // 分层未变化，不重新请求配置
        this.level = level;
        // A fresh sequence (needReloadConfig false) resets retryCount and re-enables requests. A
        // retry after a failure keeps the count, so the two-failure limit spans both calls.
        if (!needReloadConfig) {
            retryCount = 0;
            requestingLayered = true;
        }
        // delayTimeFactor is in minutes. A factor of 2 gives nextInt(120000), which is 0 to
        // 119999, and the +1 makes it 1 to 120000 ms. A factor of 0 gives 1 to 180000 ms. A
        // negative factor makes the bound negative, and nextInt throws IllegalArgumentException.
        int time = delayTimeFactor != 0 ? new Random().nextInt(delayTimeFactor * 60000)
                : new Random().nextInt(180000);
        time += 1;
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String adCpInfo = "处理广告池666分层逻辑匹配上，延迟时间 time: " + time + "毫秒 是否失败重新加载配置: " + needReloadConfig;
        }
        needReloadConfig = false;
        YYHandler.getInstance().weakHandler.postDelayed(() -> delayedRequestLoad(slot),
                time);
    }

    /**
     * PriorityRequestAdapter is tested first and returns 101; no adapter gives 0.
     */
    public int getAdapterType() {
        int adapterType = 0;
        if (adapter == null) {
            adapterType = 0;
        } else if (adapter instanceof PriorityRequestAdapter) {
            adapterType = 101;
        } else if (adapter instanceof OptimizeRequestAdapter) {
            adapterType = 4;
        } else if (adapter instanceof ServerAdPool) {
            adapterType = 3;
        } else if (adapter instanceof SortedAdPool) {
            adapterType = 1;
        } else if (adapter instanceof CyclicRequestAdapter) {
            adapterType = 2;
        }
        return adapterType;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getAdapterName() {
        return adapterName;
    }

    /**
     * Peeks the first pending request and runs the round on the background dispatcher. Nothing
     * happens while matchingAd is set, when context is null or when no request is pending.
     * currentContentBean must be set before an entry reaches the check below.
     */
    public void startLoadAds(Context context) {
        if (matchingAd) return;
        if (adapter != null) adapter.reset();
        Map.Entry<Integer, AdRequestHolder<T>> entry = pollPool(false);
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            AdLog.logVerbose(new String[]{TAG, getAdapterName()}, "开始加载广告（一轮） entry: " + entry);
        }
        if (context != null && entry != null) {
            // With an invalid configuration, the first request is removed and its listener gets
            // 20012; no round starts.
            if (currentContentBean.isConfigInvalid()) {
                entry = pollPool(true);
                AdRequestHolder<T> holder = entry.getValue();
                holder.listener.onAdError2(20012, "ad config invalid");
                return;
            }
            currentPool = entry.getValue();
            if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                AdLog.logVerbose(new String[]{TAG, getAdapterName()}, "开始加载广告（一轮） siteId: " + currentPool.slot.siteId + " 配置id: " + currentContentBean.slotConfig.siteCfgId);
            }
            // Set before posting, so loadAds calls arriving before the background task runs only
            // queue their requests.
            adLoading = true;
            TaskScheduler.execute(Dispatcher.BACKGROUND, () -> loadAdsInBackground(context));
        }
    }

    public AdRequestHolder<T> getPool(int siteId) {
        // The size check outside the lock only short-circuits an empty map. The result is null
        // when the site id is absent.
        if (pools.size() <= 0) return null;
        synchronized (pools) {
            return pools.get(siteId);
        }
    }

    public Map.Entry<Integer, AdRequestHolder<T>> pollPool(boolean remove) {
        // Returns the first-inserted entry; when remove is true it is also dropped from the map.
        if (pools.size() <= 0) return null;
        synchronized (pools) {
            Iterator<Map.Entry<Integer, AdRequestHolder<T>>> it = pools.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry<Integer, AdRequestHolder<T>> entry = it.next();
                if (remove) {
                    it.remove();
                }
                return entry;
            }
            return null;
        }
    }

    public void updateAdapterName() {
        if (adapter == null) {
            // Placeholder name used when no strategy exists.
            adapterName = "AdapterName";
        } else {
            adapterName = adapter.getClass().getSimpleName();
        }
    }

    public boolean hasPool(@NonNull Integer key) {
        return pools.containsKey(key);
    }

    /**
     * Reports the configuration's noReqLimit, or 0 before any configuration.
     */
    public int getPoolLevel() {
        if (currentContentBean == null) return 0;
        return currentContentBean.slotConfig.noReqLimit;
    }

    /**
     * 获取等待队列中的首个元素，remove 为 true 时将其移出队列
     */
    public Map.Entry<Integer, AdRequestHolder<T>> pollWaitingPool(boolean remove) {
        if (waitingPools.size() <= 0) return null;
        synchronized (waitingPools) {
            Iterator<Map.Entry<Integer, AdRequestHolder<T>>> it = waitingPools.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry<Integer, AdRequestHolder<T>> entry = it.next();
                if (remove) {
                    it.remove();
                }
                return entry;
            }
            return null;
        }
    }

    /**
     * By default a load is never blocked. An override returning true makes loadAdsInBackground
     * clear adLoading and skip the round.
     */
    public boolean isLoadBlocked() {
        return false;
    }

    public void onBeforeLoad() {
    }

    public void onSlotReceived(AdRequest slot) {
    }

    public AdData getFallbackData() {
        return null;
    }

    public AdAdapterBase getFallbackBean() {
        // A waiting refreshed configuration takes precedence over the current one.
        return onListReady != null ? onListReady : currentContentBean;
    }

    /**
     * The reward settings of the current slot configuration; all 0 before it is known.
     */
    public RewardSiteConfig getRewardConfig() {
        // Because of getFallbackBean, a refreshed configuration that has not yet been promoted
        // already supplies these values.
        AdAdapterBase bean = getFallbackBean();
        return new RewardSiteConfig(bean == null ? null : bean.slotConfig);
    }

    public int getAdTypeFlag() {
        if (currentContentBean == null) return 0;
        // Returns the configuration's timeout value, or 0 before any configuration.
        return currentContentBean.slotConfig.timeout;
    }

    public boolean hasContentBean() {
        return currentContentBean != null && currentContentBean.hasAds();
    }

    public boolean hasValidContent() {
        // The waiting configuration is checked first; the current one counts only when the waiting
        // one is absent or has no ads.
        if (onListReady == null || !onListReady.hasAds()) {
            return currentContentBean != null && currentContentBean.hasAds();
        }
        return true;
    }

    public void initLevel(int level) {
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String adCpInfo = "处理广告池666分层逻辑匹配上，初始化层级Level设置阅读层级: " + level;
        }
        // Sets the level without any request, so a following onLevelMatched with the same level is
        // ignored.
        this.level = level;
    }

    public boolean isAdapterLoaded() {
        return adapter != null && adapter.isFinished();
    }

    public boolean needsRedirect() {
        if (currentContentBean == null) return false;
        return currentContentBean.isRedirect();
    }

    public boolean isDirectMode() {
        if (currentContentBean == null) return false;
        return currentContentBean.slotConfig.adPosition == 1;
    }

    /**
     * Main entry point. The request is registered first, replacing any earlier one for the same
     * site id. While a round or a config fetch is in progress, the listener only gets onAdExpose
     * and the request waits in pools. Otherwise a cached configuration with ads starts a round at
     * once; without one, the configuration is fetched.
     */
    public void loadAds(Context context, AdRequest slot, boolean preLoadAd, AdLoadListener managerListener) {
        this.context = context;
        this.requestStrategy = slot.adLoadPolicy;
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
            String adCpInfo = "在等待队列中添加广告位: " + slot.siteId
                    + " 请求策略: " + requestStrategy
                    + " 是否正在加载广告: " + adLoading
                    + " 是否正在加载配置: " + loadingConfig
                    + " manager: " + this;
        }
        addPool(slot.siteId, managerListener, slot, preLoadAd);
        onSlotReceived(slot);
        if (adLoading || loadingConfig) {
            if (managerListener != null) {
                managerListener.onAdExpose();
            }
            return;
        }
        if (hasContentBean()) {
            AdManager.getInstance().getSettings().isDebugEnabled();
            applyContentBean(currentContentBean);
            startLoadAds(context);
            return;
        }
        loadConfig(context, slot, false);
    }

    /**
     * At most one fetch runs at a time; a call during a fetch returns and its request simply
     * waits. With refresh true, results act on waitingPools; otherwise they act on pools and start
     * a round.
     */
    public void loadConfig(Context context, AdRequest slot, boolean refresh) {
        if (loadingConfig) return;
        loadingConfig = true;
        AdApi.getNewAdList(siteId, slot.bookId, slot.chapterId, slot.originId, new NewApiListener<AdSlotConfig>() {
            @Override
            public void onSuccess(AdSlotConfig response) {
                if (response == null) {
                    if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                        String adCpInfo = "服务器返回配置为空 广告位: " + siteId;
                    }
                    loadingConfig = false;
                    // A null response on site 1 also clears that site's cached configuration.
                    if (siteId == 1) {
                        AdCacheManager.getInstance().clearCache(context, siteId);
                    }
                    if (refresh) {
                        clearWaitingPools();
                    } else {
                        onLoadError(20011, "配置为Null: " + siteId);
                    }
                    return;
                }
                if (siteId == 57 && AdManager.getInstance().getSettings().isDebugEnabled()) {
                    String adCpInfo = "服务器返回配置 广告位: " + siteId + " 使用配置: " + response.siteCfgId;
                }
                currentContentBean = new AdAdapterBase(response);
                // The configuration is cached and onLoadSuccess is told it came from the server
                // (original true) before any round starts.
                AdCacheManager.getInstance().saveConfig(context, siteId, response);
                onLoadSuccess(context, true);

                if (!needsRedirect()) {
                    if (siteId == 57 && AdManager.getInstance().getSettings().isDebugEnabled()) {
                        String adCpInfo = "服务器返回配置 不需要重定向的情况下 preLoadAdConfig: " + refresh;
                    }
                    if (refresh) {
                        clearWaitingPools();
                    } else {
                        applyContentBean(currentContentBean);
                        startLoadAds(context);
                    }
                } else {
                    if (siteId == 57 && AdManager.getInstance().getSettings().isDebugEnabled()) {
                        String adCpInfo = "服务器返回配置 需要重定向的情况下 广告位: " + siteId;
                    }
                    // For a redirect, the first request is handed back through onAdClose2. In
                    // refresh mode it is removed from waitingPools; otherwise it is only read from
                    // pools.
                    Map.Entry<Integer, AdRequestHolder<T>> entry;
                    if (refresh) {
                        entry = pollWaitingPool(true);
                    } else {
                        entry = pollPool(false);
                    }
                    if (entry != null) {
                        AdRequestHolder<T> holder = entry.getValue();
                        holder.listener.onAdClose2(context, refresh, false);
                    }
                }
                // Cleared only after startLoadAds has posted the round, so loadAds calls meanwhile
                // only queue.
                loadingConfig = false;
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed refresh drops every waiting request; either mode reports 20000.
                if (refresh) {
                    clearWaitingPools();
                }
                loadingConfig = false;
                onLoadError(20000, "代码位: " + siteId + "onFailure: " + code + " msg: " + message);
            }
        });
    }

    /**
     * Base round start: mark loading, arm the timeout, mark the round. An override that skips
     * super leaves no timeout, and loadAdsInBackground then clears adLoading.
     */
    public void startLoading(Context context, AdRequest slot) {
        adLoading = true;
        scheduleTimeout();
        markRoundStarted();
    }

    /**
     * Every round ends here, via the last finished request, the timeout or a subclass.
     */
    public void onLoadFinished() {
        adLoading = false;
        cancelDelayedLoad();
    }

    public boolean poolsEmpty() {
        return pools.size() <= 0;
    }

    public abstract int getSiteType();

    /**
     * Each request in a round must register its id before it finishes; otherwise onRequestFinished
     * ignores its completion.
     */
    public void addRequestId(String requestId) {
        synchronized (requestIds) {
            requestIds.add(requestId);
        }
    }

    /**
     * After this, context stays null until the next loadAds sets it.
     */
    public void destroy() {
        resetState();
        clearRequestIds();
        context = null;
    }

    /**
     * Replaces any holder already stored for siteId.
     */
    public void addPool(int siteId, AdLoadListener<T> managerListener, AdRequest slot, boolean preLoadAd) {
        synchronized (pools) {
            AdRequestHolder<T> holder = new AdRequestHolder<>(managerListener, slot, preLoadAd);
            pools.put(siteId, holder);
        }
    }

    /**
     * Shown paths send 20000 for request failures and 20011 for a null configuration.
     */
    public abstract void onLoadError(int errCode, String errMsg);

    /**
     * original is true after loadConfig and false when loadNextRound promotes a refreshed
     * configuration.
     */
    public abstract void onLoadSuccess(Context context, boolean original);

    /**
     * The request is queued only when redirect is supported. A fetch already in flight makes
     * loadConfig return, leaving the request waiting.
     */
    public void loadWithRedirect(Context context, AdRequest slot, boolean isSupportRedirect, AdLoadListener managerListener) {
        if (isSupportRedirect) {
            addWaitingPool(slot.siteId, managerListener, slot);
        }
        loadConfig(context, slot, true);
    }

    /**
     * Round timeout in milliseconds; subclasses can change it.
     */
    public int getDelayMillis() {
        return 5000;
    }

    /**
     * Without a configuration, the ad shows when there is no chapter config or its toggle is 1.
     * Otherwise it shows once chapterNo reaches the smaller of recomChapterNo and startChapterNo.
     * With recomChapterNo 5 and startChapterNo 3 the threshold is 3, so chapter 3 shows and
     * chapter 2 does not.
     */
    public boolean shouldShowChapterAd(boolean isVipChapter, int chapterNo, ReadPluginConfig chapterAdsCfg, int startChapterNo) {
        if (currentContentBean == null) {
            if (chapterAdsCfg == null || chapterAdsCfg.getToggleStatus() == 1) {
                return true;
            } else if (chapterNo >= (chapterAdsCfg.getRecomChapterNo() < startChapterNo ? chapterAdsCfg.getRecomChapterNo() : startChapterNo)) {
                return true;
            }
            return false;
        }

        // Flag 2 with a non-VIP chapter returns false, and flag 0 never shows. Non-VIP chapters
        // under flag 1 use the same threshold rule as above.
        int targetFlag = currentContentBean.slotConfig.displayFlag;
        // 位 1 对应非 VIP 章节，位 2 对应 VIP 章节
        if ((targetFlag & 1) != 0) {
            if (!isVipChapter) {
                if (chapterAdsCfg == null || chapterAdsCfg.getToggleStatus() == 1) {
                    return true;
                } else if (chapterNo >= (chapterAdsCfg.getRecomChapterNo() < startChapterNo ? chapterAdsCfg.getRecomChapterNo() : startChapterNo)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        if ((targetFlag & 2) != 0) {
            if (isVipChapter) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers a request with preLoadAd false.
     */
    public void addPoolSimple(int siteId, AdLoadListener managerListener, AdRequest slot) {
        addPool(siteId, managerListener, slot, false);
    }

    /**
     * Drops the current and waiting configurations and the adapter, so the next loadAds fetches
     * the configuration again.
     */
    public void resetContent() {
        currentContentBean = null;
        onListReady = null;
        adapter = null;
        updateAdapterName();
    }

    /**
     * Replaces any waiting holder for the same site id; preLoadAd is always false here.
     */
    public void addWaitingPool(int siteId, AdLoadListener<T> managerListener, AdRequest slot) {
        synchronized (waitingPools) {
            AdRequestHolder<T> holder = new AdRequestHolder<>(managerListener, slot, false);
            waitingPools.put(siteId, holder);
        }
    }

    public void clearWaitingPools() {
        waitingPools.clear();
    }

    /**
     * Only a PriorityRequestAdapter is rebuilt, through createAdapter, which reruns the site 1
     * check and the mode selection.
     */
    public void refreshAdapter() {
        if (!(adapter instanceof PriorityRequestAdapter)) return;
        if (currentContentBean == null) return;
        adapter = createAdapter(currentContentBean);
        updateAdapterName();
        adapter.reset();
    }

    public void clearAdapterIfNotLoading() {
        // While loading, the adapter is kept. Once it is cleared, the next applyContentBean builds
        // a new one.
        if (!adLoading) adapter = null;
    }

    public void requestChapterAd(int bookId, int chapterId) {
        // The slot's origin is this manager's siteId; the fetched configuration lands in
        // onListReady.
        AdRequest slot = new AdRequest.Builder().setBookId(bookId).setChapterId(chapterId).setOriginId(siteId).build();
        refreshConfig(slot);
    }

    /**
     * Runs when the round timeout fires.
     */
    public void onHandlerMessage() {
        if (AdManager.getInstance().getSettings().isDebugEnabled()) {
        }
        // Clearing the ids makes late onRequestFinished calls from this round ignored before the
        // round is ended.
        synchronized (requestIds) {
            requestIds.clear();
            if (AdButtonText.isAsync()) {
                TaskScheduler.execute(Dispatcher.BACKGROUND, this::resetAfterTimeout);
            } else {
                onLoadFinished();
            }
        }
    }

    /**
     * No in-flight guard, unlike loadConfig. A success is promoted at once only when no
     * configuration is current; otherwise it waits for loadNextRound.
     */
    public void refreshConfig(AdRequest slot) {
        AdApi.getNewAdList(siteId, slot.bookId, slot.chapterId, slot.originId, new NewApiListener<AdSlotConfig>() {
            @Override
            public void onSuccess(AdSlotConfig response) {
                if (response == null) {
                    onLoadError(20011, "重新拉取广告配置: 配置为Null: " + siteId);
                    return;
                }
                if (AdManager.getInstance().getSettings().isDebugEnabled()) {
                    String adCpInfo = "重新拉取广告配置: 服务器返回配置 广告位: " + siteId + " 使用配置: " + response.siteCfgId + " siteId: " + siteId + " poolSwitch: "
                            + response.poolSwitch + " \nadCpInfo: " + buildResponseSummary(response);
                }
                onListReady = new AdAdapterBase(response);
                configRefreshed = true;
                if (currentContentBean == null) {
                    loadNextRound();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                onLoadError(20000, "重新拉取广告配置: 代码位: " + siteId + "onFailure: " + code + " msg: " + message);
            }
        });
    }

    /**
     * 实现AdSelector接口方法
     */
    @Override
    public void handleAdList(List list, AdData opportunity) {
        // Casts the raw list and the opportunity to T before handing them to AdListUtils.
        AdListUtils.removeInvalidAds(this, (List<T>) list, (T) opportunity);
    }

    @Override
    public void sortAds(List list) {
        AdListUtils.sortByEcpmDescLoadTimeDesc(this, list);
    }

    @Override
    public void clearAds(List list) {
        AdListUtils.sortByEcpm(this, list);
    }

    @Override
    public T pickBest(List list) {
        // Returns AdListUtils' pick cast to T.
        return (T) AdListUtils.firstValid(this, list);
    }
}
