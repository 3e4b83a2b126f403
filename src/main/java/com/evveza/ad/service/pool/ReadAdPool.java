/*
 * Keeps one process-wide pool of preloaded native ads for the reader's page banner and page screen
 * slots, fills it from a server-supplied ad configuration, and hands the best-priced ads to
 * waiting listeners. A caller registers a listener through getAdCache. The first call fetches the
 * configuration; after that, loadAd sends one tier of partner requests, records their request ids
 * and arms a 3-second timeout. Partner callbacks arrive through addAd or adError, which sort
 * responses into four caches and call loadAdEnd. Once no request is outstanding, loadAdEnd purges
 * unusable ads, serves the oldest listener through fitAd, and then starts another round, moves to
 * the next tier or trims the pool to cap. Daily splash-request and load-sequence counters persist
 * through YYAdShp and restart when the date string from YYUtils.getSimpleDate changes.
 */
package com.evveza.ad.service.pool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evveza.ad.YYAdSdk;
import com.evveza.ad.YYAdShp;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.base.response.YYNativeAdResponse;
import com.evveza.ad.base.v2.config.NewPoolConfig;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.AdContentList;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.newpartner.base.BaseAdController;
import com.evveza.ad.reader.bean.ReadMultiConfigBean;
import com.evveza.ad.reader.bean.ReadScreenSplashConfigBean;
import com.evveza.ad.reader.cache.ReadCache;
import com.evveza.ad.service.AdLoader;
import com.evveza.ad.utils.YYAdUtils;
import com.evveza.common.YYUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReadAdPool {

    public static final int USE_POOL = 1;
    private boolean isInterceptScreenSplashReq;
    private boolean isRealReqScreenSplash;
    private boolean isSameWheelReq;
    private String screenSplashDate;
    private int screenSplashInterval;
    private int screenSplashMaxReqCount;
    /**
     * Counts rounds for the cp matched in getPrimeTTRit on the current day, and is copied onto
     * each of that cp's requests. generateTtAdLoadSeq bumps it once per fresh round, and
     * resetSeqAndDateIfNeed zeroes it when the day changes.
     */
    private int ttAdLoadSeq;
    private String ttPrimeRit;
    private String ttReqDate;
    /**
     * These four counters only grow while the process runs; they are never reset here, not even by
     * removeAdOnDestroy.
     */
    private int requestCount = 0;
    private int errorCount = 0;
    private int resultCount = 0;
    private int showCount = 0;
    /**
     * Request ids still awaited in the current tier. loadAdEnd does nothing until this list is
     * empty, and the timeout handler empties it to force the round to end.
     */
    final List<String> requestIdList = new ArrayList<>();
    /**
     * The four caches hold ready ads: type 3 responses, other bidding responses, type 7 responses
     * and other non-bidding responses. Each is locked on itself when changed, and removeAd
     * searches them in common, bidding, splash, 203 order.
     */
    final List<YYNativeAdResponse> screenSplashCache = new ArrayList<>();
    final List<YYNativeAdResponse> biddingCache = new ArrayList<>();
    final List<YYNativeAdResponse> banner203Cache = new ArrayList<>();
    final List<YYNativeAdResponse> commonAdCache = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so each map is read oldest-first. getSessionId returns
     * the id of the earliest site still present, and fitAd serves the earliest registered
     * listener.
     */
    final LinkedHashMap<Integer, String> sessionIdMap = new LinkedHashMap<>();
    final LinkedHashMap<Integer, AdPoolContract.PoolAdListener> poolAdListenerMap = new LinkedHashMap<>();
    boolean screenUsePool = false;
    boolean bannerUserPool = false;
    protected boolean isLoadingAd = false;
    public boolean isConfigEmpty = false;
    private int retryTime = 0;
    private boolean isLoadingConfig = false;
    final int REQUEST_AD_TIME_OUT = 5;
    final String REQUEST_AD_FINALLY = "IS_FINALLY";
    int origSiteId;
    /**
     * cap limits the total number of ads across all caches, and lowerCap is the number of common
     * ads that removeExcessAd protects. Both stay 0 until setPoolConfig receives a non-null
     * config.
     */
    int cap;
    int lowerCap;
    AdContentList adContentList;
    ReadMultiConfigBean bannerMultiConfig;
    ReadMultiConfigBean screenMultiConfig;
    /**
     * Number of common ads added since loadAd last ran. A non-zero value tells loadAdEnd that the
     * tier produced something to serve.
     */
    int tierCommonAdCount;
    ReadScreenSplashConfigBean screenSplashConfig;

    /**
     * Eagerly created singleton, so the Handler field below is built when the class initialises,
     * on whichever thread first touches the class.
     */
    private static final ReadAdPool readAdPool = new ReadAdPool();

    private ReadAdPool() {}

    public static ReadAdPool getInstance() {
        return readAdPool;
    }

    /**
     * Drops the configuration and loading state so that the next getAdCache fetches the
     * configuration again. The caches are only purged of invalid or wrong-type ads; valid ads stay
     * pooled.
     */
    public void removeAdOnDestroy() {
        screenUsePool = false;
        bannerUserPool = false;
        isLoadingAd = false;
        isConfigEmpty = false;
        retryTime = 0;
        isLoadingConfig = false;
        bannerMultiConfig = null;
        // Cancels a pending timeout, so a stale round cannot call loadAdEnd after teardown.
        removeTimeOutMessage();
        synchronized (banner203Cache) {
            removeUnUsedAd(banner203Cache);
        }
        synchronized (screenSplashCache) {
            removeUnUsedAd(screenSplashCache);
        }
        synchronized (biddingCache) {
            removeUnUsedAd(biddingCache);
        }
        synchronized (commonAdCache) {
            removeUnUsedAd(commonAdCache);
        }
        if (adContentList != null) {
            adContentList.reset();
        }
        adContentList = null;
    }

    /**
     * Writes the daily counters on a background executor so that the caller's thread does not
     * block on preference storage. The values are read when the task runs, not when it is
     * submitted.
     */
    public void pauseSave() {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.MEDIUM) {
                    @Override
                    public void run() {
                        super.run();
                        YYAdShp.saveTTAdLoadSeq(ttAdLoadSeq);
                        YYAdShp.saveTTReqDate(ttReqDate);
                        YYAdShp.saveScreenSplashReqTimes(screenSplashMaxReqCount);
                        YYAdShp.saveScreenSplashReqDate(screenSplashDate);
                    }
                });
    }

    public int getShowCount() {
        return showCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getResultCount() {
        return resultCount;
    }

    /**
     * Must run before the first load; otherwise the date fields stay null and the first date
     * comparison resets the counters.
     */
    public void init() {
        TTReqInit();
        ScreenSplashReqInit();
    }

    private void ScreenSplashReqInit() {
        screenSplashDate = YYAdShp.getScreenSplashReqDate();
        // An empty stored date is replaced by today, so a fresh install counts from the stored
        // request count rather than resetting on the first splash request.
        if (TextUtils.isEmpty(screenSplashDate)) {
            screenSplashDate = YYUtils.getSimpleDate();
        }
        screenSplashMaxReqCount = YYAdShp.getScreenSplashReqTimes();
    }

    private void TTReqInit() {
        ttReqDate = YYAdShp.getTTReqDate();
        if (TextUtils.isEmpty(ttReqDate)) {
            ttReqDate = YYUtils.getSimpleDate();
        }
        ttAdLoadSeq = YYAdShp.getTTAdLoadSeq();
    }

    public void addShowCount(int num) {
        this.showCount += num;
    }

    public void addRequestCount() {
        requestCount += 1;
    }

    public void addErrorCount() {
        errorCount += 1;
    }

    public void addResultCount() {
        resultCount += 1;
    }

    public boolean enableMatNotify() {
        return adContentList != null && adContentList.isStatus() && adContentList.isEnableMatNotify();
    }

    /**
     * Only the first session id per site is kept; later ids for that site are ignored until fitAd
     * removes the entry after serving that site.
     */
    public void addSessionId(int siteId, String sessionId) {
        synchronized (sessionIdMap) {
            if (sessionIdMap.containsKey(siteId)) {
                return;
            }
            sessionIdMap.put(siteId, sessionId);
        }
    }

    public String getSessionId() {
        // Unlocked quick exit for the empty map; the locked block checks again because another
        // thread may empty the map in between.
        if (sessionIdMap.size() <= 0) {
            return "";
        }
        synchronized (sessionIdMap) {
            Iterator<Map.Entry<Integer, String>> iterator = sessionIdMap.entrySet().iterator();
            if (!iterator.hasNext()) {
                return "";
            }
            Map.Entry<Integer, String> entry = iterator.next();
            return entry.getValue();
        }
    }

    private void removeRequestId(AdContent content) {
        if (content == null) {
            return;
        }
        synchronized (requestIdList) {
            // Removes one occurrence of the id by equality; an id not in the list leaves it
            // unchanged.
            requestIdList.remove(content.getRequestId());
        }
    }

    /**
     * Called once per fresh round with the highest-ecpm placement id of the cp matched in
     * getPrimeTTRit. Example: with the stored date equal to today and a sequence of 4, the
     * sequence becomes 5; on a new day it restarts at 0 and then becomes 1.
     */
    public void generateTtAdLoadSeq(String ritId) {
        resetSeqAndDateIfNeed();
        ttPrimeRit = ritId;
        ttAdLoadSeq += 1;
    }

    private void resetSeqAndDateIfNeed() {
        // getSimpleDate returns a date string, so a plain string compare detects the day change;
        // the zero is persisted at once rather than waiting for pauseSave.
        String currentTime = YYUtils.getSimpleDate();
        if (currentTime.equals(ttReqDate)) {
            return;
        }
        ttReqDate = currentTime;
        ttAdLoadSeq = 0;
        ttPrimeRit = "";
        YYAdShp.saveTTAdLoadSeq(0);
    }

    /**
     * The listener is registered first in every case, so a round that is already running serves it
     * through loadAdEnd, which keeps calling loadAd while listeners remain. Registering again for
     * the same site replaces the listener but keeps its original queue position.
     */
    public void getAdCache(Context context, int siteId, AdPoolContract.PoolAdListener poolAdListener) {
        synchronized (poolAdListenerMap) {
            poolAdListenerMap.put(siteId, poolAdListener);
        }
        if (adContentList == null) {
            // Only the first caller while no config load is in flight sets origSiteId, which is
            // then sent with the config request and stamped onto every ad request.
            if (!isLoadingConfig) {
                origSiteId = siteId;
                loadCommonPollAdConfig(context);
            }
            return;
        }
        // Starting a second round here would reset requestIdList under the running one, so a
        // caller that arrives mid-load waits for the current round.
        if (isLoadingAd || isLoadingConfig) {
            return;
        }
        loadAd(context, null);
    }

    /**
     * Both setters enable the pool for a slot and immediately filter that slot's entries from the
     * current config, if one has loaded. A config loaded later is filtered in its onResponse.
     */
    public void setReadScreenUsePool() {
        screenUsePool = true;
        filtrationLateAdContent();
    }

    public void setBannerUsePool() {
        bannerUserPool = true;
        filtrationLateAdContent();
    }

    private void filtrationLateAdContent() {
        if (adContentList != null && screenUsePool) {
            AdLoader.getInstance().filtrationLateAdContentWithSiteId(AdSite.readPageScreen, adContentList);
        }
        if (adContentList != null && bannerUserPool) {
            AdLoader.getInstance().filtrationLateAdContentWithSiteId(AdSite.readPageBanner, adContentList);
        }
    }

    public void setScreenSplashConfig(ReadScreenSplashConfigBean config) {
        screenSplashConfig = config;
    }

    /**
     * Only entries for the two reader sites are kept; the last matching entry in the list wins,
     * and null entries are skipped.
     */
    public void setMultiConfig(List<ReadMultiConfigBean> config) {
        if (config == null) {
            return;
        }
        for (ReadMultiConfigBean c : config) {
            if (c == null) {
                continue;
            }
            if (c.siteId == AdSite.readPageBanner) {
                bannerMultiConfig = c;
            } else if (c.siteId == AdSite.readPageScreen) {
                screenMultiConfig = c;
            }
        }
    }

    public void loadCommonPollAdConfig(Context context) {
        // Once a successful response fails to parse, isConfigEmpty blocks every later config load
        // until removeAdOnDestroy clears it.
        if (isConfigEmpty) {
            return;
        }
        // A call made while a load is still in flight is dropped only after three attempts have
        // been counted. retryTime is reset only by removeAdOnDestroy.
        if (isLoadingConfig && retryTime >= 3) {
            return;
        }
        isLoadingConfig = true;
        retryTime += 1;
        AdApi.getAdContentList(AdSite.commonPool, 0, 0, origSiteId, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                // A failure only clears the loading flag; the next getAdCache call retries the
                // load.
                isLoadingConfig = false;
            }

            @Override
            public void onResponse(ApiResponse response) {
                isLoadingConfig = false;
                // A non-zero code leaves adContentList null, so the next getAdCache call tries the
                // load again.
                if (response.getCode() == 0) {
                    AdContentList adContentList = YYUtils.jsonToObjectByMapStr(response.getData(), AdContentList.class);
                    if (adContentList != null) {
                        // Builds a fresh list bound to the common pool site and copies the server
                        // fields onto it. The final setMode call means the stored mode is always
                        // 3.
                        AdContentList content = new AdContentList(AdSite.commonPool);
                        content.setAdContentList(adContentList.getAdContentList());
                        content.setDefaultAdContentList(adContentList.getDefaultAdContentList());
                        content.set(0, 0, true);
                        content.setMode(adContentList.getMode());
                        content.setFailThreshold(adContentList.getFailThreshold());
                        content.setFailExpires(adContentList.getFailExpires());
                        content.setRetryCount(adContentList.getRetryCount());
                        content.setDisplayFlag(adContentList.getDisplayFlag());
                        content.setEnableMatNotify(adContentList.getEnableMatNotify());
                        content.setWay(adContentList.getWay());
                        content.setTimes(adContentList.getTimes());
                        content.setFirstShowPage(adContentList.getFirstShowPage());
                        content.setIsMultiLevel(adContentList.getIsMultiLevel());
                        content.setAdPosition(adContentList.getAdPosition());
                        content.setShowDislike(adContentList.getShowDislike());
                        content.setDislikeTime(adContentList.getDislikeTime());
                        content.setConcurrency(adContentList.getConcurrency());
                        content.setButtonStyle(adContentList.getButtonStyle());
                        content.siteCfgId = adContentList.siteCfgId;
                        content.reportAdPool = adContentList.reportAdPool;
                        content.setMode(3);

                        // The config must be published before filtering and loading, because both
                        // read the adContentList field.
                        ReadAdPool.this.adContentList = content;
                        filtrationLateAdContent();
                        setPoolConfig(adContentList.poolConfig);
                        // Starts the first round for the listener that triggered the load and for
                        // any listener that registered meanwhile.
                        loadAd(context, null);
                    } else {
                        isConfigEmpty = true;
                    }
                }
            }
        });
    }

    private void setPoolConfig(NewPoolConfig config) {
        if (config != null) {
            this.cap = config.cap;
            this.lowerCap = config.lowerCap;
        }
    }

    /**
     * A null content starts a fresh round, while a non-null content asks the config for the tier
     * that follows it. The round's bookkeeping is reset here and every non-intercepted content in
     * the tier is dispatched to its partner controller.
     */
    public void loadAd(Context context, AdContent content) {
        if (adContentList == null) {
            return;
        }
        // A null result means no tier is left, so loading stops. Listeners still queued stay in
        // the map until a later getAdCache starts a round.
        List<AdContent> list = adContentList.getAdContent(content, false, false, 0);
        tierCommonAdCount = 0;
        if (list == null) {
            isLoadingAd = false;
            return;
        }
        // Per-round setup runs only on a fresh round. isSameWheelReq lets
        // checkScreenSplashReqMaxCount count at most one splash request per round, and the
        // intercept decision is taken once and applies to the whole round.
        if (content == null) {
            isSameWheelReq = true;
            AdContent ttPrimeRit = getPrimeTTRit(adContentList);
            if (ttPrimeRit != null) {
                generateTtAdLoadSeq(ttPrimeRit.getPlaceId());
            }
            isInterceptScreenSplashReq = checkScreenSplashReq();
        }
        AdContent firstContent = list.get(0);
        // When the first entry is a bidding one, the tier that follows it is appended, so bidding
        // and the next waterfall tier are requested together.
        if (firstContent.isBidding()) {
            List<AdContent> tmpList = adContentList.getAdContent(firstContent, false, false, 0);
            if (tmpList != null) {
                list.addAll(tmpList);
            }
        }
        isLoadingAd = true;
        // All ids are registered before any request is sent, so a partner that answers
        // synchronously cannot empty the list and end the round early.
        requestIdList.clear();
        if (list.size() > 0) {
            // The timeout copies isFinally from the first content, which decides how loadAdEnd
            // treats a round that timed out.
            sendTimeOutMessage(context, list.get(0).isFinally);
        }
        for (AdContent c : list) {
            // Intercepted splash contents are skipped in both loops, so they neither get an id nor
            // are sent.
            if (checkScreenSplashReqIsIntercept(c)) {
                continue;
            }
            c.refreshRequestId();
            synchronized (requestIdList) {
                requestIdList.add(c.getRequestId());
            }
        }
        String sessionId = getSessionId();
        for (AdContent c : list) {
            if (checkScreenSplashReqIsIntercept(c)) {
                continue;
            }
            c.sessionId = sessionId;

            // Only the cp matched in getPrimeTTRit carries the daily load sequence and the prime
            // placement id.
            if ("toutiao".equals(c.getCp())) {
                c.ttAdLoadSeq = ttAdLoadSeq;
                c.ttPrimeRit = ttPrimeRit;
            }
            // A request count below 1 is raised to 1.
            if (c.reqCount <= 0) {
                c.reqCount = 1;
            }
            c.origSiteId = origSiteId;
            // Each request gets its own copy of extra2, so changes made by a partner do not leak
            // into the shared config.
            if (adContentList.extra2 != null && adContentList.extra2.size() > 0) {
                c.extra2 = new HashMap<>(adContentList.extra2);
            }

            BaseAdController ad = AdLoader.getInstance().getPartner(c.getCp(), c.getAppKey());
            // A content with no controller is skipped but its id stays in requestIdList, so this
            // round then ends only through the timeout.
            if (ad == null) {
                continue;
            }
            // The daily splash counter is updated only for splash requests that are actually sent,
            // after interception and controller lookup.
            if ("adSplash".equals(c.getStyle())) {
                checkScreenSplashReqMaxCount();
            }
            addRequestCount();
            ad.loadCommonPool(context, c, null);
        }
    }

    private void removeTimeOutMessage() {
        // A null token removes every callback and message on this handler, which here is only the
        // timeout.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Replaces any earlier timeout with one firing after 3000 ms, so only the latest round's
     * timeout can end a round.
     */
    private void sendTimeOutMessage(Context context, boolean isFinally) {
        removeTimeOutMessage();
        Bundle bundle = new Bundle();
        bundle.putBoolean(REQUEST_AD_FINALLY, isFinally);
        Message msg = new Message();
        msg.obj = context;
        msg.what = REQUEST_AD_TIME_OUT;
        msg.setData(bundle);
        mHandler.sendMessageDelayed(msg, 3000);
    }

    // Ends the current request round when the outstanding requests time out
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REQUEST_AD_TIME_OUT && msg.obj != null) {
                // Clearing the ids lets loadAdEnd proceed even though some partners have not
                // answered. A late answer then finds no id to remove and runs loadAdEnd again.
                requestIdList.clear();
                boolean isFinally = msg.getData().getBoolean(REQUEST_AD_FINALLY);
                // A synthetic content that carries only isFinally, so loadAdEnd's tier
                // continuation asks the config for the tier after an empty content.
                AdContent content = new AdContent();
                content.isFinally = isFinally;
                loadAdEnd((Context) msg.obj, content);
            }
        }
    };

    /**
     * Decides what happens once every request in the tier has settled. It serves the oldest
     * listener when the tier produced common ads or was marked final, and otherwise moves on to
     * the next tier.
     */
    private void loadAdEnd(Context context, AdContent content) {
        // Each partner answer calls this method, but only the answer that empties the list gets
        // past this check.
        if (requestIdList.size() > 0) {
            return;
        }
        removeTimeOutMessage();
        synchronized (banner203Cache) {
            removeUnUsedAd(banner203Cache);
        }
        synchronized (screenSplashCache) {
            removeUnUsedAd(screenSplashCache);
        }
        synchronized (biddingCache) {
            removeUnUsedAd(biddingCache);
        }
        synchronized (commonAdCache) {
            removeUnUsedAd(commonAdCache);
        }
        // Example: with lowerCap 3, if a non-final tier adds 2 common ads and no listener waits
        // after fitAd, the pool holds fewer than 3 common ads and the next tier loads. If the tier
        // adds none and is not final, the method skips straight to the next tier.
        if (tierCommonAdCount > 0 || requestNotEnd(content)) {
            fitAd();
            isLoadingAd = false;
            // Further listeners get a fresh round instead of the next tier, because each round
            // serves only one listener.
            if (poolAdListenerMap.size() > 0) {
                loadAd(context, null);
            } else {
                if (commonAdCache.size() < lowerCap && !requestNotEnd(content)) {
                    loadAd(context, content);
                } else {
                    // The pool is full enough or the waterfall is final, so loading stops and
                    // anything above cap is discarded.
                    removeExcessAd();
                }
            }
            return;
        }
        loadAd(context, content);
    }

    /**
     * Picks the non-bidding entry of that cp with the highest ecpm level; on a tie the earlier
     * entry in the list is kept.
     */
    private AdContent getPrimeTTRit(AdContentList contentList) {
        AdContent primeContent = null;
        for (AdContent c : contentList.getAdContentList()) {
            if (c.isBidding() || !"toutiao".equals(c.getCp())) {
                continue;
            }
            if (primeContent == null) {
                primeContent = c;
            } else if (c.getEcpmLevel() > primeContent.getEcpmLevel()) {
                primeContent = c;
            }
        }
        return primeContent;
    }

    /**
     * Callers hold the list's lock. Invalid ads are reported with status 4, and bidding ones also
     * get a bidding failure; valid ads of a type rejected by nativeAdTypeIsMatch are reported with
     * status 6. The iterator is used so that removal during the walk is allowed.
     */
    private void removeUnUsedAd(List<YYNativeAdResponse> list) {
        Iterator<YYNativeAdResponse> iterator = list.iterator();
        while (iterator.hasNext()) {
            YYNativeAdResponse response = iterator.next();
            if (!response.isValid()) {
                if (response.getAdContent().isBidding()) {
                    response.biddingFail(response.getEcpm(), 1, "");
                }
                addBiData(response.getAdContent(), 4, response.getAdContent().getRequestId(), getPoolAdCount(), "");
                iterator.remove();
                continue;
            }
            if (nativeAdTypeIsMatch(response)) continue;
            addBiData(response.getAdContent(), 6, response.getAdContent().getRequestId(), getPoolAdCount(), "");
            iterator.remove();
        }
    }

    private boolean nativeAdTypeIsMatch(YYNativeAdResponse response) {
        // Types 4, 5 and 6 are refused by the pool; every other type is kept.
        return response.getType() != 4 && response.getType() != 6 && response.getType() != 5;
    }

    /**
     * A failed partner request still counts toward ending the round, so the round continues
     * without it.
     */
    public void adError(Context context, AdContent content) {
        addErrorCount();
        removeRequestId(content);
        loadAdEnd(context, content);
    }

    /**
     * The first response's content stands for the request, both for the bidding floor and for the
     * request id released at the end. Bidding responses priced below that content's ecpm level are
     * rejected with status 7 and never pooled.
     */
    public void addAd(Context context, YYNativeAdResponse... nativeAdResponses) {
        addResultCount();
        AdContent requestContent = nativeAdResponses[0].getAdContent();
        for (YYNativeAdResponse nativeAdResponse : nativeAdResponses) {
            if (nativeAdResponse.getAdContent().isBidding() && nativeAdResponse.getEcpm() < requestContent.getEcpmLevel()) {
                nativeAdResponse.biddingFail(nativeAdResponse.getEcpm(), 0, "");
                nativeAdResponse.getAdContent().setRealEcpmLevel(nativeAdResponse.getEcpm());
                addBiData(nativeAdResponse.getAdContent(), 7, nativeAdResponse.getAdContent().getRequestId(), getPoolAdCount(), "");
            } else {
                // Type checks come before the bidding check, so a bidding response of type 7 or 3
                // goes to the 203 or splash cache rather than the bidding cache.
                if (addAdToBanner203Cache(nativeAdResponse)) continue;
                if (addAdToScreenSplashCache(nativeAdResponse)) continue;
                if (nativeAdResponse.getAdContent().isBidding()) {
                    addAdToBiddingCache(nativeAdResponse);
                } else {
                    addAdToCommonCache(nativeAdResponse);
                }
            }
        }
        removeRequestId(requestContent);
        loadAdEnd(context, requestContent);
    }

    private boolean addAdToBanner203Cache(YYNativeAdResponse nativeAdResponse) {
        if (nativeAdResponse.getType() == 7) {
            nativeAdResponse.getAdContent().setStyle("203image");
            synchronized (banner203Cache) {
                banner203Cache.add(nativeAdResponse);
            }
            addBiData(nativeAdResponse.getAdContent(), 1, "", getPoolAdCount(), "");
            return true;
        }
        return false;
    }

    private boolean addAdToScreenSplashCache(YYNativeAdResponse nativeAdResponse) {
        if (nativeAdResponse.getType() == 3) {
            nativeAdResponse.getAdContent().setStyle("adSplash");
            if (nativeAdResponse.getAdContent().isBidding()) {
                // A bidding splash ad's ecpm levels are replaced by its actual bid, so that
                // cacheSort and the screen comparison rank it by price.
                nativeAdResponse.getAdContent().setEcpmLevel(nativeAdResponse.getEcpm());
                nativeAdResponse.getAdContent().setRealEcpmLevel(nativeAdResponse.getEcpm());
            }
            synchronized (screenSplashCache) {
                screenSplashCache.add(nativeAdResponse);
            }
            addBiData(nativeAdResponse.getAdContent(), 1, "", getPoolAdCount(), "");
            return true;
        }
        return false;
    }

    private void addAdToBiddingCache(YYNativeAdResponse nativeAdResponse) {
        // Bidding ads are ranked by their actual bid rather than by the configured level.
        nativeAdResponse.getAdContent().setEcpmLevel(nativeAdResponse.getEcpm());
        nativeAdResponse.getAdContent().setRealEcpmLevel(nativeAdResponse.getEcpm());
        synchronized (biddingCache) {
            biddingCache.add(nativeAdResponse);
        }
        addBiData(nativeAdResponse.getAdContent(), 1, "", getPoolAdCount(), "");
    }

    private void addAdToCommonCache(YYNativeAdResponse nativeAdResponse) {
        synchronized (commonAdCache) {
            commonAdCache.add(nativeAdResponse);
        }
        // Only common ads count toward the tier result that loadAdEnd checks.
        tierCommonAdCount++;
        addBiData(nativeAdResponse.getAdContent(), 1, "", getPoolAdCount(), "");
    }

    private int getPoolAdCount() {
        // Reads the sizes without locks; the value is only used as the pool count in reports.
        return commonAdCache.size() + biddingCache.size() + banner203Cache.size() + screenSplashCache.size();
    }

    /**
     * Removes the oldest listener together with its site's session id and serves it by site. A
     * listener for any other site is dropped without a callback.
     */
    private void fitAd() {
        if (poolAdListenerMap.size() <= 0) {
            return;
        }
        Map.Entry<Integer, AdPoolContract.PoolAdListener> entry = getListenerIterator(true);
        int siteId = entry.getKey();
        AdPoolContract.PoolAdListener poolAdListener = entry.getValue();
        synchronized (sessionIdMap) {
            sessionIdMap.remove(siteId);
        }
        if (siteId == AdSite.readPageBanner) {
            fitReadPageBannerAd(poolAdListener);
        } else if (siteId == AdSite.readPageScreen) {
            fitReadPageScreenAd(poolAdListener);
        }
        logListAd();
    }

    /**
     * Serves the screen slot with either the top splash ad or the best common or bidding ad, or
     * with a multi-ad group when fitReadPageScreenAdMixture accepts. With all three caches empty,
     * the listener gets no callback.
     */
    private void fitReadPageScreenAd(AdPoolContract.PoolAdListener poolAdListener) {
        if (commonAdCache.size() + biddingCache.size() + screenSplashCache.size() <= 0) {
            return;
        }
        boolean isScreenSplash = false;
        List<YYNativeAdResponse> tmpList = new ArrayList<>();
        tmpList.addAll(commonAdCache);
        tmpList.addAll(biddingCache);
        if (tmpList.size() > 1) {
            cacheSort(tmpList);
        }
        if (screenSplashCache.size() > 1) {
            cacheSort(screenSplashCache);
        }

        // A splash ad wins only if nothing else is pooled or its level is strictly higher.
        // Example: a splash ad at 50 against a common ad at 50 loses, and the common ad path runs.
        if (screenSplashCache.size() > 0) {
            if (tmpList.size() <= 0) {
                isScreenSplash = true;
            } else if (screenSplashCache.get(0).getAdContent().getEcpmLevel() > tmpList.get(0).getAdContent().getEcpmLevel()) {
                isScreenSplash = true;
            }
        }
        if (!isScreenSplash && fitReadPageScreenAdMixture(poolAdListener, tmpList)) {
            return;
        }
        YYNativeAdResponse adResponse;
        if (isScreenSplash) {
            adResponse = screenSplashCache.get(0);
        } else {
            adResponse = tmpList.get(0);
        }

        adResponse.getAdContent().fromPool = USE_POOL;
        adResponse.getAdContent().fitAdType = 0;
        adResponse.getAdContent().fitAdIndex = 0;
        // The ad is removed before checkUseAd, so pricing by pddBidding compares it only against
        // the ads still pooled.
        removeAd(adResponse);
        checkUseAd(adResponse, 15, 0);
        List<YYNativeAdResponse> adResponses = new ArrayList<>();
        adResponses.add(adResponse);
        checkScreenSplashReqInterval(adResponse.getAdContent().getStyle());
        addShowCount(adResponses.size());
        // The layout code follows the chosen ad's style, so a splash ad gets 408 and anything else
        // gets 403.
        if ("adSplash".equals(adResponse.getAdContent().getStyle())) {
            adResponse.setLayout(408);
            poolAdListener.onAdLoad(adResponses, 408);
        } else {
            poolAdListener.onAdLoad(adResponses, 403);
        }
    }

    /**
     * Tries to serve two or three ads as one group. All four gates must pass: a screen multi
     * config, daily read time above readDuration times 60, enough common and bidding ads pooled,
     * and enough exposures on the listener. Otherwise it returns false and a single ad is served.
     */
    private boolean fitReadPageScreenAdMixture(AdPoolContract.PoolAdListener poolAdListener, List<YYNativeAdResponse> adResponseList) {
        if (screenMultiConfig == null) {
            return false;
        }
        if (YYAdSdk.getDailyReadTime() <= screenMultiConfig.readDuration * 60) {
            return false;
        }
        if (commonAdCache.size() + biddingCache.size() < screenMultiConfig.conformCount) {
            return false;
        }
        if (poolAdListener.adExposureCount() < screenMultiConfig.exposureCount) {
            return false;
        }
        // a mixed layout needs at least two ads
        if (adResponseList.size() < 2) {
            return false;
        }
        int layout = 0;
        int fitAdType = 0;
        String batchAdId = "";
        List<YYNativeAdResponse> fitAdContents = new ArrayList<>();
        YYNativeAdResponse response1 = adResponseList.get(0);
        YYNativeAdResponse response2 = adResponseList.get(1);
        int ecpmLevel = 0;
        // When the two best ads share an orientation they form a pair: 404 for two non-vertical
        // ads, 405 for two vertical ones. Otherwise the whole list is split by orientation and the
        // best vertical ad joins the best two horizontal ones under 406.
        if (response1.isVerticalAd() == response2.isVerticalAd()) {
            if (!response1.isVerticalAd()) {
                layout = 404;
                fitAdType = 2;
            } else {
                layout = 405;
                fitAdType = 1;
            }
            batchAdId = YYUtils.md5(response1.getAdContent().getRequestId() + response2.getAdContent().getRequestId());
            fitAdContents.add(response1);
            fitAdContents.add(response2);
            // For a pair led by the cp handled by pddBidding, the runner-up's level is the default
            // price floor; the scan below may replace it.
            if ("pdd".equals(response1.getAdContent().getCp())) {
                ecpmLevel = response2.getAdContent().getEcpmLevel();
            }

            removeAd(response1);
            removeAd(response2);
        } else {
            List<YYNativeAdResponse> verticalList = new ArrayList<>();
            List<YYNativeAdResponse> horizontalList = new ArrayList<>();
            for (int i = 0; i < adResponseList.size(); i++) {
                YYNativeAdResponse nativeAdResponse = adResponseList.get(i);
                if (nativeAdResponse.isVerticalAd()) {
                    verticalList.add(nativeAdResponse);
                } else {
                    horizontalList.add(nativeAdResponse);
                }
            }
            // The group needs at least one vertical and two horizontal ads. Returning here leaves
            // every cache untouched, so the caller falls back to a single ad.
            if (verticalList.size() < 1 || horizontalList.size() < 2) {
                return false;
            }
            fitAdType = 3;
            layout = 406;
            batchAdId = YYUtils.md5(verticalList.get(0).getAdContent().getRequestId() + horizontalList.get(0).getAdContent().getRequestId() + horizontalList.get(1).getAdContent().getRequestId());
            fitAdContents.add(verticalList.get(0));
            fitAdContents.add(horizontalList.get(0));
            fitAdContents.add(horizontalList.get(1));


            removeAd(verticalList.get(0));
            removeAd(horizontalList.get(0));
            removeAd(horizontalList.get(1));
        }

        if (fitAdContents.size() <= 0) {
            return false;
        }

        // Takes the level of the group's first ad of that cp, then the level of the first other ad
        // at or below it. Example: levels 90 for that cp, then 100 and 70 for others, give pddEcpm
        // 90 and ecpmLevel 70. With no ad of that cp, pddEcpm stays 0 and only other ads at or
        // below 0 qualify.
        int pddEcpm = 0;
        for (YYNativeAdResponse response : fitAdContents) {
            if ("pdd".equals(response.getAdContent().getCp())) {
                pddEcpm = response.getAdContent().getEcpmLevel();
                break;
            }
        }

        for (YYNativeAdResponse response : fitAdContents) {
            if (response.getAdContent().getEcpmLevel() <= pddEcpm) {
                if (!"pdd".equals(response.getAdContent().getCp())) {
                    ecpmLevel = response.getAdContent().getEcpmLevel();
                    break;
                }
            }
        }

        for (int i = 0; i < fitAdContents.size(); i++) {
            YYNativeAdResponse response = fitAdContents.get(i);
            response.setLayout(layout);
            response.setChildrenIndex(i);
            response.getAdContent().batchAdId = batchAdId;
            response.getAdContent().fromPool = USE_POOL;
            response.getAdContent().fitAdType = fitAdType;
            // Children are indexed from 0 for the layout, while fitAdIndex counts from 1 for
            // reporting.
            response.getAdContent().fitAdIndex = i + 1;

            checkUseAd(response, 15, ecpmLevel);
        }

        // Passing "mixed" makes the interval check treat a group like any other non-splash
        // display.
        checkScreenSplashReqInterval("mixed");
        addShowCount(fitAdContents.size());
        poolAdListener.onAdLoad(fitAdContents, layout);
        return true;
    }

    /**
     * Removes the ad from the first cache that holds it, searching in common, bidding, splash, 203
     * order.
     */
    private void removeAd(YYNativeAdResponse nativeAdResponse) {
        if (nativeAdResponse == null) {
            return;
        }
        synchronized (commonAdCache) {
            if (commonAdCache.remove(nativeAdResponse)) {
                return;
            }
        }
        synchronized (biddingCache) {
            if (biddingCache.remove(nativeAdResponse)) {
                return;
            }
        }
        synchronized (screenSplashCache) {
            if (screenSplashCache.remove(nativeAdResponse)) {
                return;
            }
        }
        synchronized (banner203Cache) {
            banner203Cache.remove(nativeAdResponse);
        }
    }

    /**
     * Counts non-splash screen displays toward reqInterval, which checkScreenSplashReq uses to
     * hold back splash requests. Nothing is counted once the daily cap is reached, or when
     * reqInterval is -1.
     */
    private void checkScreenSplashReqInterval(String style) {
        if (screenSplashConfig == null) {
            return;
        }
        if (screenSplashConfig.maxReqCountPerDay != 0 &&
                screenSplashMaxReqCount >= screenSplashConfig.maxReqCountPerDay) {
            return;
        }
        if (screenSplashConfig.reqInterval == -1) {
            return;
        }
        if ("adSplash".equals(style)) {
            // A splash display resets the count only when the interval was reached and a real
            // splash request went out.
            if (screenSplashInterval >= screenSplashConfig.reqInterval && isRealReqScreenSplash) {
                isRealReqScreenSplash = false;
                screenSplashInterval = 0;
            }
        } else {
            // Once the interval is reached the count stops growing. After a real splash request it
            // restarts at 1, so this display counts toward the next interval.
            if (screenSplashInterval >= screenSplashConfig.reqInterval) {
                if (isRealReqScreenSplash) {
                    isRealReqScreenSplash = false;
                    screenSplashInterval = 1;
                }
                return;
            }
            screenSplashInterval++;
        }
    }

    /**
     * Bidding ads get a win notification at their own bid, except ads of the cp handled by
     * pddBidding, which are priced against the rest of the pool. Every use is reported with status
     * 2, with the site code as extra info.
     */
    private void checkUseAd(YYNativeAdResponse response, int siteId, int nextEcpm) {
        if (response.getAdContent().isBidding()) {
            if ("pdd".equals(response.getAdContent().getCp())) {
                pddBidding(response, nextEcpm);
            } else {
                response.biddingSuccess(response.getEcpm(), 0);
            }
        }
        addBiData(response.getAdContent(), 2, "", getPoolAdCount(), String.valueOf(siteId));
    }

    /**
     * Prices a win against the highest pooled level below this ad's bid that is above nextEcpm.
     * Example: a bid of 100, pool levels 120, 80 and 50, and nextEcpm 0 give nextEcpm 80; with
     * pddPercent at 0.5 the price is (100-80)*0.5+80=90, and 90/0.75=120 is reported with 80. With
     * nothing below the bid, a bid of 60 reports 60/0.75=80 with 60.
     */
    private void pddBidding(YYNativeAdResponse nativeAdResponse, int nextEcpm) {
        int pddEcpm = nativeAdResponse.getEcpm();
        logListAd();
        List<YYNativeAdResponse> tmpList = new ArrayList<>();
        tmpList.addAll(commonAdCache);
        tmpList.addAll(banner203Cache);
        tmpList.addAll(biddingCache);
        tmpList.addAll(screenSplashCache);

        cacheSort(tmpList);
        // The list is sorted from high to low, so the first level below the bid is the highest
        // one. If that level is not above nextEcpm, no later level can be either.
        for (YYNativeAdResponse response : tmpList) {
            int ecpmLevel = response.getAdContent().getEcpmLevel();
            if (ecpmLevel < pddEcpm) {
                if (ecpmLevel > nextEcpm) {
                    nextEcpm = ecpmLevel;
                    break;
                }
            }
        }

        if (nextEcpm <= 0) {
            nativeAdResponse.biddingSuccess((int) (nativeAdResponse.getEcpm() / 0.75), nativeAdResponse.getEcpm());
        } else {
            double prizePrice = (pddEcpm - nextEcpm) * ReadCache.getInstance().pddPercent + nextEcpm;
            nativeAdResponse.biddingSuccess((int) (prizePrice / 0.75), nextEcpm);
        }
    }

    /**
     * Sorts by ecpm level from high to low; equal levels keep the earlier-loaded ad first.
     * cacheSortDescending differs only in putting the later-loaded ad first on a tie.
     */
    private void cacheSort(List<YYNativeAdResponse> adResponseList) {
        Collections.sort(adResponseList, (o1, o2) -> {
            int differ = o2.getAdContent().getEcpmLevel() - o1.getAdContent().getEcpmLevel();
            if (differ == 0) {
                return Long.compare(o1.getLoadTime(), o2.getLoadTime());
            }
            return differ;
        });
    }

    private void cacheSortDescending(List<YYNativeAdResponse> adResponseList) {
        Collections.sort(adResponseList, (o1, o2) -> {
            int differ = o2.getAdContent().getEcpmLevel() - o1.getAdContent().getEcpmLevel();
            if (differ == 0) {
                return Long.compare(o2.getLoadTime(), o1.getLoadTime());
            }
            return differ;
        });
    }

    /**
     * Serves the banner slot with one of three shapes: the top 203 ad under 301, the best common
     * or bidding ad under 230, or the best two of those under 302.
     */
    private void fitReadPageBannerAd(AdPoolContract.PoolAdListener poolAdListener) {
        synchronized (banner203Cache) {
            cacheSort(banner203Cache);
        }
        synchronized (biddingCache) {
            cacheSort(biddingCache);
        }
        synchronized (commonAdCache) {
            cacheSort(commonAdCache);
        }

        boolean isBanner = false;
        YYNativeAdResponse response_203 = getFirstNativeAd(banner203Cache);
        YYNativeAdResponse response_bidding = getFirstNativeAd(biddingCache);
        YYNativeAdResponse response_common = getFirstNativeAd(commonAdCache);

        int nextEcpm = 0;
        // The 203 ad wins when its level is at least the best common or bidding level; with no
        // other ad, that level counts as 0 and the 203 ad always wins.
        if (response_203 != null) {
            int maxEcpm = 0;
            if (response_bidding != null) {
                maxEcpm = response_bidding.getAdContent().getEcpmLevel();
                if (response_common != null) {
                    maxEcpm = maxEcpm < response_common.getAdContent().getEcpmLevel() ?
                            response_common.getAdContent().getEcpmLevel() : maxEcpm;
                }
            } else if (response_common != null) {
                maxEcpm = response_common.getAdContent().getEcpmLevel();
            }
            isBanner = response_203.getAdContent().getEcpmLevel() >= maxEcpm;
        }

        int layout;
        int fitAdType = 0;
        if (bannerMultiConfig == null) {
            layout = 230;
        } else {
            // The two-ad layout also needs conformCount of at least 2, which guarantees the merged
            // list below holds two ads.
            if (!isBanner && YYAdSdk.getDailyReadTime() > bannerMultiConfig.readDuration * 60 &&
                    commonAdCache.size() + biddingCache.size() >= bannerMultiConfig.conformCount && bannerMultiConfig.conformCount >= 2) {
                fitAdType = 1;
                layout = 302;
            } else {
                layout = 230;
            }
        }

        List<YYNativeAdResponse> responseList = new ArrayList<>();
        if (fitAdType == 1) {
            List<YYNativeAdResponse> tmpList = new ArrayList<>();
            tmpList.addAll(commonAdCache);
            tmpList.addAll(biddingCache);
            cacheSort(tmpList);
            YYNativeAdResponse response1 = tmpList.get(0);
            response1.setLayout(302);
            response1.setChildrenIndex(0);
            response1.getAdContent().fromPool = USE_POOL;
            response1.getAdContent().fitAdType = fitAdType;
            response1.getAdContent().fitAdIndex = 1;
            YYNativeAdResponse response2 = tmpList.get(1);
            response2.setLayout(302);
            response2.setChildrenIndex(1);
            response2.getAdContent().fromPool = USE_POOL;
            response2.getAdContent().fitAdType = fitAdType;
            response2.getAdContent().fitAdIndex = 2;
            int time1 = response1.getAdContent().getTime();
            int time2 = response2.getAdContent().getTime();
            // Both ads end up with the smaller of the two getTime values. Example: with times 5
            // and 8, the second ad's time becomes 5.
            if (time1 < time2) {
                response2.getAdContent().setTime(time1);
            } else {
                response1.getAdContent().setTime(time2);
            }
            responseList.add(response1);
            responseList.add(response2);
            if ("pdd".equals(response1.getAdContent().getCp())) {
                nextEcpm = response2.getAdContent().getEcpmLevel();
            }
        } else {
            if (isBanner) {
                response_bidding = response_203;
                layout = 301;
            } else {
                // With no 203 win, the better of the top common and top bidding ads is served; on
                // equal levels the common ad is chosen.
                response_bidding = response_bidding == null ? response_common :
                        (response_common == null ? response_bidding :
                                (response_common.getAdContent().getEcpmLevel() >=
                                        response_bidding.getAdContent().getEcpmLevel() ?
                                        response_common : response_bidding));
            }
            if (response_bidding == null) {
                // No pooled ad fits, so the method returns without a callback; fitAd has already
                // removed this listener from the queue.
                return;
            }
            response_bidding.setLayout(layout);
            response_bidding.setChildrenIndex(0);
            response_bidding.getAdContent().fromPool = USE_POOL;
            response_bidding.getAdContent().fitAdType = fitAdType;
            response_bidding.getAdContent().fitAdIndex = 0;
            responseList.add(response_bidding);
        }

        for (YYNativeAdResponse response : responseList) {
            removeAd(response);
            // The ads are removed before pricing, as on the screen path, so pddBidding looks only
            // at what remains in the pool.
            checkUseAd(response, 5, nextEcpm);
        }
        addShowCount(responseList.size());
        poolAdListener.onAdLoad(responseList, layout);
    }

    private YYNativeAdResponse getFirstNativeAd(List<YYNativeAdResponse> list) {
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * True only while the current round intercepts splash requests and the content has the splash
     * style.
     */
    private boolean checkScreenSplashReqIsIntercept(AdContent content) {
        return isInterceptScreenSplashReq && "adSplash".equals(content.getStyle());
    }

    /**
     * Counts at most one splash request per round against the daily cap. isSameWheelReq is cleared
     * by the first splash request sent and set again by the next fresh round.
     */
    private void checkScreenSplashReqMaxCount() {
        if (screenSplashConfig == null) {
            return;
        }
        String date = YYUtils.getSimpleDate();
        if (isSameWheelReq) {
            if (isInterceptScreenSplashReq) {
                return;
            }
            isSameWheelReq = false;
            isRealReqScreenSplash = true;
            // On the same day the count only grows in memory and pauseSave persists it. A new day
            // restarts the count at 1 and writes it at once.
            if (date.equals(screenSplashDate)) {
                screenSplashMaxReqCount++;
            } else {
                screenSplashMaxReqCount = 1;
                screenSplashDate = date;
                YYAdShp.saveScreenSplashReqTimes(screenSplashMaxReqCount);
                YYAdShp.saveScreenSplashReqDate(screenSplashDate);
            }
            // Reaching the interval restarts the display count, so checkScreenSplashReq intercepts
            // again until enough displays have passed.
            if (screenSplashConfig.reqInterval != -1 && screenSplashInterval >= screenSplashConfig.reqInterval) {
                screenSplashInterval = 0;
            }
        }
    }

    /**
     * Decides whether this round holds back splash requests. The oldest listener is peeked without
     * removal, and a banner listener always intercepts. Without a config nothing is intercepted.
     * Otherwise requests are intercepted when reqInterval is 0 or the non-zero daily cap is
     * reached; with reqInterval -1 nothing is intercepted, and for any other value requests are
     * held until the display count reaches reqInterval.
     */
    private boolean checkScreenSplashReq() {
        Map.Entry<Integer, AdPoolContract.PoolAdListener> entry = getListenerIterator(false);
        int siteId = entry.getKey();
        if (siteId == AdSite.readPageBanner) {
            return true;
        }
        if (screenSplashConfig == null) {
            return false;
        }
        if (screenSplashConfig.reqInterval == 0) {
            return true;
        }
        if (screenSplashConfig.maxReqCountPerDay != 0 && screenSplashMaxReqCount >= screenSplashConfig.maxReqCountPerDay) {
            return true;
        }
        return screenSplashConfig.reqInterval != -1 && screenSplashInterval < screenSplashConfig.reqInterval;
    }

    /**
     * Returns the oldest listener entry and removes it when asked. The caller relies on at least
     * one listener being registered.
     */
    private Map.Entry<Integer, AdPoolContract.PoolAdListener> getListenerIterator(boolean remove) {
        synchronized (poolAdListenerMap) {
            Iterator<Map.Entry<Integer, AdPoolContract.PoolAdListener>> iterator = poolAdListenerMap.entrySet().iterator();
            Map.Entry<Integer, AdPoolContract.PoolAdListener> entry = iterator.next();
            if (remove) {
                iterator.remove();
            }
            return entry;
        }
    }

    /**
     * A null content, as sent by a partner error with no content, counts as not final.
     */
    private boolean requestNotEnd(AdContent content) {
        return content != null && content.isFinally;
    }

    // Trims the pool down to cap, keeping up to lowerCap common ads
    private void removeExcessAd() {
        if (getPoolAdCount() <= cap) {
            return;
        }
        synchronized (commonAdCache) {
            cacheSortDescending(commonAdCache);
        }
        // Example: with cap 10 and lowerCap 4, 6 common, 3 bidding and 2 other ads give 11. The
        // best 4 common ads are kept; the other 2 common ads join the remaining 5 in one ranking,
        // only the first 10-4=6 of those 7 stay, and the last is discarded with status 5.
        int poolCapFront = lowerCap;
        if (commonAdCache.size() < lowerCap) {
            poolCapFront = commonAdCache.size();
        }
        List<YYNativeAdResponse> tmpList = new ArrayList<>();
        for (int i = lowerCap; i < commonAdCache.size(); i++) {
            tmpList.add(commonAdCache.get(i));
        }
        tmpList.addAll(biddingCache);
        tmpList.addAll(banner203Cache);
        tmpList.addAll(screenSplashCache);
        cacheSortDescending(tmpList);
        List<YYNativeAdResponse> excessList = new ArrayList<>();
        int capBackLower = cap - poolCapFront;
        for (int i = capBackLower; i < tmpList.size(); i++) {
            excessList.add(tmpList.get(i));
        }
        for (YYNativeAdResponse response : excessList) {
            // Discarded bidding ads report a bidding failure so that the partner knows the win was
            // not used.
            if (response.getAdContent().isBidding()) {
                response.biddingFail(response.getEcpm(), 0, "");
            }
            removeAd(response);
            addBiData(response.getAdContent(), 5, response.getAdContent().getRequestId(), getPoolAdCount(), "");
        }
        logListAd();
    }

    private void logListAd() {
    }

    /**
     * Reports a pool event with the given status; the call is skipped for a null content or when
     * the loaded config turns off pool reporting. With no config loaded the report is still sent.
     */
    private void addBiData(AdContent content,  int adPoolStatus, String failureRequestId, int poolCount, String adInfo) {
        if (content == null) {
            return;
        }
        if (adContentList != null && !adContentList.reportAdPool) {
            return;
        }
        // Only status 1, an ad entering the pool, computes the material id from the ad's creative
        // fields before the report.
        if (adPoolStatus == 1) {
            content.materialId = YYAdUtils.generateMaterialId(
                    content.getCp(),
                    content.adTitle, content.adDesc, content.adAppName, content.adMaterialUrl,
                    content.getStyle(),content.getSizeType(), content.adType, content.isDownLoadAd);
        }
        AdAnalysis.advertisementPool(content, String.valueOf(adPoolStatus), failureRequestId,
                String.valueOf(cap), String.valueOf(poolCount), adInfo, String.valueOf(lowerCap));
    }

}
