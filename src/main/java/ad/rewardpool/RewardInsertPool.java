/*
 * Keeps a cache of ads in two lists, sharedPool for ordinary ads and biddingPool for bidding ads,
 * and hands the best of them to a waiting request holder. startLoadAds picks, by requestStrategy,
 * between serving from cache and loading; startLoading filters the config items and requestAds
 * starts one load per item. Results come back through handleLoadedAds: bidding ads pass price
 * checks in handleBiddingAd, and the rest go to the shared list. onLoadFinished then calls
 * deliverBest, which pops the holder, removes the winning ad and settles its bidding price, and
 * then either refills or trims the pool. deliverBest can also be triggered by a timeout task, so
 * the holder's alreadyFitAd flag and cancelTimeout keep delivery to at most one per holder.
 */
package ad.rewardpool;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.task.core.scheduler.ScheduledTask;
import app.task.core.scheduler.TaskScheduler;
import ad.sdk.core.ExceptionReporter;
import app.ads.sdk.ad.params.AdLoadParams;
import app.ad.constant.ErrorCodes;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.AdData;
import ad.waterfall.AdRequestHolder;
import app.ad.control.FailControl;
import ad.pool.AbsPoolManager;
import ad.waterfall.pool.ServerAdPool;
import ad.core.slot.AdRequest;
import ad.action.util.ActionUtil;
import app.ad.core.report.AdEventReporter;
import ad.view.util.AdButtonText;
import adsdk.bidding.BiddingManager;
import adsdk.bidding.BiddingReport;
import app.ad.manager.AdManager;

/**
 * 激励视频和插屏广告 缓存池
 */
public class RewardInsertPool extends AbsPoolManager<AdData> implements FilterStrategy {

    /**
     * Timeout task scheduled by startLoadAds. startLoadAds, deliverBest and destroy all cancel it
     * through cancelTimeout, so a stale timer cannot deliver for a newer request.
     */
    private ScheduledTask pendingTimeout;
    /**
     * Counts only non-bidding ads added in the current round. startLoading resets it to 0, and
     * onLoadFinished starts another load when it is still 0, so a round that returned only bidding
     * ads also leads to a retry.
     */
    public int loadedCount;

    public static final String TAG4 = "YYRewardAndInsertInfo";

    /**
     * Returns the total number of cached ads, not a type. Everything in this class that needs the
     * pool size calls it, including hasCachedAds, deliverToCallback, trimExcessAds and every
     * reportPoolEvent call.
     */
    @Override
    public int getSiteType() {
        return getTotalCount();
    }

    @Override
    public void startLoadAds(Context context) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "请求一层广告，使用广告配置: " + currentContentBean.config.siteCfgId;
        }
        // Cancels any timer left from an earlier request before a new one can be scheduled below.
        cancelTimeout();
        // Strategy 1 always loads through the base class. Strategy 4 never loads here: it serves
        // from cache, and only if no round has started and at least one ad is cached.
        if (requestStrategy == 1) {
            super.startLoadAds(context);
        } else if (requestStrategy == 4) {
            refreshPool();
            if (!roundStarted && hasCachedAds()) {
                deliverBest();
            }
        } else {
            // A pool level of 0 turns off cache-first serving. Otherwise, for example with level 2
            // and 3 cached ads, the best ad is delivered and no network load starts.
            int poolLevel = getPoolLevel();
            if (poolLevel != 0) {
                refreshPool();
                if (getSiteType() >= poolLevel) {
                    deliverBest();
                    return;
                }
            }
            super.startLoadAds(context);
            // The timer is set only for holders that are not preloads. When it fires,
            // onRequestTimeout delivers whatever is best in the cache at that moment. The limit is
            // 3000 ms, or 5000 ms for site ids 81, 85 and 86.
            if (currentPool != null && !currentPool.preLoadAd) {
                long timeout = 3000;
                if (siteId == 81 || siteId == 85 || siteId == 86) {
                    timeout = 5000;
                }
                // The lambda can capture only an effectively final local, so the chosen timeout is
                // copied here.
                long finalTimeout = timeout;
                pendingTimeout = TaskScheduler.schedule(Dispatcher.BACKGROUND,
                        () -> RewardInsertPool.this.onRequestTimeout(finalTimeout), timeout);
            }
        }
    }

    private boolean hasCachedAds() {
        return getSiteType() > 0;
    }

    /**
     * Background entry point used by startLoading. Any exception from requestAds is printed and
     * passed to ExceptionReporter, so it does not escape the background task.
     */
    private void requestInBackground(List items, app.ad.core.AdRequest slot) {
        try {
            requestAds(items, slot);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionReporter.report(e);
        }
    }

    private void onRequestTimeout(long timeout) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "请求超时，超时时间: " + timeout;
        }
        deliverBest();
    }

    /**
     * Builds every request first and registers each sign through addRequestId, and only then
     * starts the loads. Items whose adType is not 11, 13, 12 or 61 are skipped. A type of 0 is
     * treated as 11.
     */
    private void requestAds(List<AdContentItem> items, app.ad.core.AdRequest slot) {
        List<AdRequest> adRequestList = new ArrayList<>();
        for (AdContentItem next : items) {
            int adType = next.config.adType;
            if (adType == 0) {
                adType = 11;
            }
            if (adType == 11 || adType == 13 || adType == 12 || adType == 61) {
                AdLoadParams adConfig = null;
                // A load params object is built only when the adapter is a ServerAdPool and the
                // item's cp is "toutiao". Every other request gets null.
                if (adapter instanceof ServerAdPool) {
                    if ("toutiao".equals(next.config.cp)) {
                        adConfig = ((ServerAdPool) adapter).buildAdConfig(next.config);
                    }
                }
                AdRequest request = createRequestBuilder(next, slot, adType, 690, 338, adConfig).setScene(0).setFromPool(1).build();
                addRequestId(request.sign);
                adRequestList.add(request);
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String msg = next.isBidding() ? "loadBidding ad " : "loading ad ";
                    String log = msg + " 缓存池开始请求广告 cp: " + next.config.cp + " placeId: " + next.config.placeId + " 数量: " + next.config.reqCount + " 阶数: " + next.config.priority + " 是否是激励视频: " + (request.requestAdType == 11) + " 是否是插屏广告: " + (request.requestAdType == 13) + " 位置: " + next.config.siteId + " 请求数量：" + next.config.reqCount + " 需要使用广告的广告位：" + slot.siteId;
                }
            }
        }
        // Routes each request by type: 13 goes to loadInsert, 12 to loadFullScreen, 61 to
        // loadNative, and everything else, including 11, to loadReward.
        for (AdRequest request : adRequestList) {
            if (request.requestAdType == 13) {
                loadInsert(request);
            } else if (request.requestAdType == 12) {
                loadFullScreen(request);
            } else if (request.requestAdType == 61) {
                loadNative(request);
            } else {
                loadReward(request);
            }
        }
    }

    @Override
    public boolean isFiltered(AdContentItem adContentItem, int originId) {
        // startLoading uses this check to drop config items before any request is built.
        return FilterHelper.shouldFilter(this, adContentItem, originId);
    }

    /**
     * Synchronized on the pool instance, like deliverBest and trimExcessAds, so adding an ad
     * cannot interleave with delivery or trimming.
     */
    public synchronized void addToSharedPool(AdData response) {
        // An ad with cp "yyxxq" first removes the first bidding entry with the same cp, so only
        // one such entry stays cached.
        if ("yyxxq".equals(response.commonParams().getCp())) {
            removeDummyAds();
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "addAd 添加广告到共用列表" +
                    " cp: " + response.commonParams().getCp()
                    + " 是否是激励视频: " + (response.commonParams().getSlot().requestAdType == 11)
                    + " 是否是插屏广告: " + (response.commonParams().getSlot().requestAdType == 13)
                    + " 配置代码位: " + response.commonParams().getConfigPlaceId() + " 实际请求代码位: " + response.commonParams().getRequestPlaceId()
                    + " 阶数: " + response.commonParams().getSlot().adContentItem.config.priority
                    + " 广告实际价格:" + response.commonParams().getEcpm()
                    + " 广告排序价格: " + response.commonParams().getSortEcpm()
                    + " 广告价格权重: " + response.commonParams().getAdPriceWeight()
                    + " 广告保价:" + response.commonParams().getInsuredEcpm();
        }
        super.addToSharedPool(response);
        // Runs after the base add, so the reported pool size already counts this ad. Act 1 marks
        // an ad entering the pool.
        reportPoolEvent(response, 1, "", getSiteType(), "", null, 0);
    }



    /**
     * 填充广告
     */
    private synchronized void deliverBest() {
        // Cancels the timer first so it cannot call deliverBest a second time. pollPool(true) then
        // takes the waiting holder, and deliverToCallback does nothing when there is none.
        cancelTimeout();
        refreshPool();
        Map.Entry<Integer, AdRequestHolder<AdData>> poll = pollPool(true);
        deliverToCallback(poll);
    }


    private synchronized void deliverToCallback(Map.Entry<Integer, AdRequestHolder<AdData>> poll) {
        // Exit order matters. A null entry does nothing. A preload holder only gets onPreload. A
        // holder that has already been served is ignored. An empty pool fails the holder with
        // 20005, but only while a round has started.
        if (poll == null) {
            return;
        }
        if (poll.getValue().preLoadAd) {
            poll.getValue().listener.onPreload(context);
            return;
        }
        if (poll.getValue().alreadyFitAd) {
            return;
        }
        if (getSiteType() <= 0) {
            if (roundStarted && poll.getValue() != null) {
                poll.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            }
            return;
        }
        // Each list is cleaned under its own lock before its first entry is read.
        synchronized (sharedPool) {
            clearAds(sharedPool);
        }
        synchronized (biddingPool) {
            clearAds(biddingPool);
        }
        logBiddingPool(TAG4);
        logSharedPool(TAG4);
        // Takes the first entry of each list and keeps the bidding one only when its sortEcpm is
        // strictly higher, so the shared ad wins a tie.
        AdData nativeAd = null;
        if (sharedPool.size() > 0) {
            nativeAd = sharedPool.get(0);
        }
        if (biddingPool.size() > 0) {
            AdData adData = biddingPool.get(0);
            if (nativeAd == null) {
                nativeAd = adData;
            } else if (adData.commonParams().getSortEcpm() > nativeAd.commonParams().getSortEcpm()) {
                nativeAd = adData;
            }
        }
        if (nativeAd != null) {
            // 获取最优广告
            nativeAd.commonParams().getExtra().siteId = poll.getKey();
            // The winner is removed before the second price is read, so the list heads read below
            // are the runner-ups.
            onAdConsumed(nativeAd);
            int requestPrice = nativeAd.commonParams().getSortEcpm();
            // nextEcpm becomes the higher sortEcpm of the two remaining heads. For example, a
            // winner at 500 with heads 300 and 400 gets 400. If nothing remains, secondPrice stays
            // 0 and the winner's own 500 is kept.
            int secondPrice = 0;
            if (!sharedPool.isEmpty()) {
                secondPrice = sharedPool.get(0).commonParams().getSortEcpm();
            }
            if (!biddingPool.isEmpty()) {
                int nextSecondPrice = biddingPool.get(0).commonParams().getSortEcpm();
                if (nextSecondPrice > secondPrice) {
                    secondPrice = nextSecondPrice;
                }
            }
            if (secondPrice != 0) {
                requestPrice = secondPrice;
            }
            String msg = "匹配广告，记录使用广告的下一个广告价格是: " + requestPrice;
            nativeAd.commonParams().getExtra().nextEcpm = requestPrice;
            // Settles the bidding price. A bivalence ad records the runner-up's realEcpm and
            // passes it to biddingSuccess, then takes windEcpm as its realEcpm. A second-price ad
            // passes the runner-up's realEcpm without overwriting anything. Any other bidding ad
            // passes its own realEcpm. The runner-up is chosen by sortEcpm, but its realEcpm is
            // what gets passed, and 0 is passed when no runner-up remains.
            if (nativeAd.commonParams().isBidding()) {
                // 池中剩余的最优广告，作为二价
                AdData nextAd = null;
                if (nativeAd.isBivalenceAd()) {
                    if (sharedPool.size() > 0) {
                        nextAd = sharedPool.get(0);
                    }
                    if (biddingPool.size() > 0) {
                        AdData adData = biddingPool.get(0);
                        if (nextAd == null) {
                            nextAd = adData;
                        } else if (adData.commonParams().getSortEcpm() > nextAd.commonParams().getSortEcpm()) {
                            nextAd = adData;
                        }
                    }
                    int nextRealEcpm = 0;
                    if (nextAd != null) {
                        nextRealEcpm = nextAd.commonParams().getRealEcpm();
                    }
                    nativeAd.commonParams().getExtra().nextRealEcpm = nextRealEcpm;
                    nativeAd.biddingSuccess(nextRealEcpm);
                    int windEcpm = nativeAd.commonParams().getWindEcpm();
                    nativeAd.commonParams().setRealEcpm(windEcpm);
                } else if (nativeAd.isBidSucSecondPrice()) {
                    if (sharedPool.size() > 0) {
                        nextAd = sharedPool.get(0);
                    }
                    if (biddingPool.size() > 0) {
                        AdData adData = biddingPool.get(0);
                        if (nextAd == null) {
                            nextAd = adData;
                        } else if (adData.commonParams().getSortEcpm() > nextAd.commonParams().getSortEcpm()) {
                            nextAd = adData;
                        }
                    }
                    int nextRealEcpm = 0;
                    if (nextAd != null) {
                        nextRealEcpm = nextAd.commonParams().getRealEcpm();
                    }
                    nativeAd.biddingSuccess(nextRealEcpm);
                } else {
                    nativeAd.biddingSuccess(nativeAd.commonParams().getRealEcpm());
                }
            }
            //上报广告消费
            reportPoolEvent(nativeAd, 2, "", getSiteType(), String.valueOf(nativeAd.commonParams().getSlot().siteId), null, 0);
            if (AdManager.getInstance().getSettings().isDebug()) {
                String log = "获取最优广告 cp: " + nativeAd.commonParams().getCp()
                        + " 是否是激励视频: " + (nativeAd.commonParams().getSlot().requestAdType == 11)
                        + " 是否是插屏广告: " + (nativeAd.commonParams().getSlot().requestAdType == 13)
                        + " 配置代码位: " + nativeAd.commonParams().getConfigPlaceId() + " 实际请求代码位: " + nativeAd.commonParams().getRequestPlaceId()
                        + " 阶数: " + nativeAd.commonParams().getSlot().adContentItem.config.priority
                        + " 阶数: " + nativeAd.commonParams().getSlot().adContentItem.config.priority
                        + " 是否是Bidding竞价:" + nativeAd.commonParams().isBidding()
                        + " 广告实际价格:" + nativeAd.commonParams().getEcpm()
                        + " 广告排序价格: " + nativeAd.commonParams().getSortEcpm()
                        + " 广告价格权重: " + nativeAd.commonParams().getAdPriceWeight()
                        + " 广告保价:" + nativeAd.commonParams().getInsuredEcpm();
            }
        }
        // The holder is marked as served before the callback, so a later deliverBest or timeout
        // returns at the alreadyFitAd check. The list passed on holds exactly one ad.
        poll.getValue().setAlreadyFitAd(true);
        List<AdData> list = new ArrayList<>();  //列表只会有一个元素
        list.add(nativeAd);
        setShowAds(list);
        poll.getValue().listener.onAdLoad(list);
    }

    /**
     * Removes the ad from both lists, since the caller may not know which list holds it. A null ad
     * is ignored.
     */
    private void onAdConsumed(AdData nativeAd) {
        if (nativeAd == null) {
            return;
        }
        removeFromBiddingPool(nativeAd);
        removeFromSharedPool(nativeAd);
    }


    private synchronized void trimExcessAds() {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "缓存池 广告数量: " + getSiteType();
        }
        // Trimming runs only when the pool holds more than cap ads.
        if (getSiteType() <= cap) {
            return;
        }
        // poolSizes is the smaller of lowerCap and the bidding count. It is the share of
        // cap that is kept outside the candidate list.
        int poolSizes = lowerCap;
        if (biddingPool.size() < lowerCap) {
            poolSizes = biddingPool.size();
        }
        // Sorting the bidding list first makes the protected lowerCap entries the best-priced
        // ones.
        synchronized (biddingPool) {
            sortAds(biddingPool);
        }
        List<AdData> list = new ArrayList<>();
        // The top lowerCap bidding ads, after sorting, are never removed here. Only the bidding
        // ads past them compete with all shared ads for the remaining room.
        for (int i = lowerCap; i < biddingPool.size(); i++) {
            list.add(biddingPool.get(i));
        }
        list.addAll(sharedPool);
        sortAds(list);
        logBiddingPool(TAG4);
        logSharedPool(TAG4);
        List<AdData> adDataList = new ArrayList<>();
        //需要移除的
        for (int i = cap - poolSizes; i < list.size(); i++) {
            adDataList.add(list.get(i));
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "移除多余广告之前，广告池广告数量: " + getSiteType() + " 下限: " + lowerCap + " 上限: " + cap + " 公共广告池: " + getSharedCount() + " 竞价广告池: " + getBiddingCount();
        }
        //最优
        AdData nativeAd = list.size() > 0 ? list.get(0) : null;
        int ecpm = 0;
        String poolLoser = "";
        // Each removed bidding ad gets biddingFail with reason 4. Every removed ad is reported
        // with act 5, then destroyed and taken out of both lists.
        for (AdData d : adDataList) {
            if (d.commonParams().isBidding()) {
                if (nativeAd != null) {
                    ecpm = nativeAd.commonParams().getSortEcpm();
                    poolLoser = nativeAd.commonParams().getCp();
                }
                BiddingReport report = BiddingManager.getReportBean(
                        d.commonParams().getRealEcpm(),
                        d.commonParams().getCp(),
                        ecpm,
                        poolLoser,
                        d.commonParams().isBidding(), AdButtonText.getAdPkg(d), AdButtonText.getAdUserName(d), AdButtonText.getAdTitle(d));
                d.biddingFail(report.price, 4, report.winAd, report);
                reportPoolEvent(d, 5, d.commonParams().getRealRequestId(), getSiteType(), "", nativeAd, report.priceFactor);
            } else {
                reportPoolEvent(d, 5, d.commonParams().getRealRequestId(), getSiteType(), "", null, 0);
            }
            d.destroy();
            onAdConsumed(d);
        }
        logBiddingPool(TAG4);
        logSharedPool(TAG4);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "移除多余广告之后 池子数量: " + getSiteType();
        }
    }

    private void removeDummyAds() {
        synchronized (biddingPool) {
            // Stops after the first match, so at most one entry is removed per call.
            Iterator<AdData> iterator = biddingPool.iterator();
            while (iterator.hasNext()) {
                if ("yyxxq".equals(iterator.next().commonParams().getCp())) {
                    AdManager.getInstance().getSettings().isDebug();
                    iterator.remove();
                    return;
                }
            }
        }
    }


    /**
     * 竞价广告入池：低于保价或超过限高则丢弃，否则加入竞价列表
     */
    private synchronized void handleBiddingAd(AdData response) {
        int ecpm = response.commonParams().getEcpm();
        int insuredEcpm = response.commonParams().getInsuredEcpm();
        // Example: an ecpm of 80 against an insured price of 100 is rejected. The loss report
        // names the insured price as the winning price and the ad's own cp as the winner. The
        // event is reported with act 7, and the ad never enters a list.
        if (ecpm < insuredEcpm) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                String msg = "广告价格小于保价，不放入池子中" +
                        " cp: " + response.commonParams().getCp()
                        + " 是否是激励视频: " + (response.commonParams().getSlot().requestAdType == 11)
                        + " 是否是插屏广告: " + (response.commonParams().getSlot().requestAdType == 13)
                        + " 广告实际价格:" + response.commonParams().getEcpm()
                        + " 广告排序价格: " + response.commonParams().getSortEcpm()
                        + " 广告价格权重: " + response.commonParams().getAdPriceWeight()
                        + " 广告保价:" + response.commonParams().getInsuredEcpm();
            }
            FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "", response.commonParams().getSlot().siteId);
            String cp = response.commonParams().getCp();
            BiddingReport report = BiddingManager.getReportBean(
                    response.commonParams().getRealEcpm(), cp,
                    response.commonParams().getInsuredEcpm(), cp, response.commonParams().isBidding(),
                    AdButtonText.getAdPkg(response), AdButtonText.getAdUserName(response), AdButtonText.getAdTitle(response));
            response.biddingFail(report.price, 0, report.winAd, report);
            reportPoolEvent(response, 7, response.commonParams().getRealRequestId(), getSiteType(), "", response, report.priceFactor);
            return;
        }
        // An ad priced above the item's configured limit is destroyed with only a fail record. It
        // gets no bidding loss report.
        boolean ecpmAboveLimit = response.commonParams().getSlot().adContentItem.isEcpmAboveLimit(response.commonParams().getEcpm());
        if (ecpmAboveLimit) {
            YYLog.logD(TAG4, "广告限高，不进池子，直接丢弃, 配置限高价格: " + response.commonParams().getSlot().adContentItem.config.biddingUpper + " 代码位: " + response.commonParams().getSlot().adContentItem.config.placeId + " 广告竞价价格: " + response.commonParams().getEcpm());
            FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "", response.commonParams().getSlot().siteId);
            destroyAd(response);
            return;
        }
        // Fail counters for the item and site are reset only for ads that pass both price checks.
        FailControl.resetFailTimes(response.commonParams().getSlot().adContentItem, response.commonParams().getSlot().siteId);
        FailControl.resetNativeGdtUnderPrice(response, response.commonParams().getSlot().siteId);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "addAd 添加广告到竞价列表" +
                    " cp: " + response.commonParams().getCp()
                    + " 是否是激励视频: " + (response.commonParams().getSlot().requestAdType == 11)
                    + " 是否是插屏广告: " + (response.commonParams().getSlot().requestAdType == 13)
                    + " 配置代码位: " + response.commonParams().getConfigPlaceId() + " 实际请求代码位: " + response.commonParams().getRequestPlaceId()
                    + " 阶数: " + response.commonParams().getSlot().adContentItem.config.priority
                    + " 广告实际价格:" + response.commonParams().getEcpm()
                    + " 广告排序价格: " + response.commonParams().getSortEcpm()
                    + " 广告价格权重: " + response.commonParams().getAdPriceWeight()
                    + " 广告保价:" + response.commonParams().getInsuredEcpm();
        }
        addToBiddingPool(response);
        reportPoolEvent(response, 1, "", getSiteType(), "", null, 0);
    }

    public void cancelTimeout() {
        // Safe to call repeatedly, because the field is set to null once the task is cancelled.
        if (pendingTimeout != null) {
            pendingTimeout.cancel();
            pendingTimeout = null;
        }
    }

    private void reportPoolEvent(AdData response, int poolAct, String poolLoser, int poolSize, String origSiteId, AdData biddingSuccessResponse, int priceFactor) {
        // The destroy step depends only on the act code, so it runs even when the report below is
        // switched off.
        if (ActionUtil.isInteractiveAction(poolAct)) {
            destroyAd(response);
        }
        // A report is sent only when the content bean is absent or has reportAdPool set. This
        // class uses act 1 for an ad added, 2 for an ad delivered, 4 or 11 for an expired ad, 5
        // for a trimmed ad and 7 for an ad below its insured price.
        if (response != null && (currentContentBean == null || currentContentBean.config.reportAdPool)) {
            String actStr = String.valueOf(poolAct);
            String upperStr = String.valueOf(cap);
            String sizeStr = String.valueOf(poolSize);
            String lowerStr = String.valueOf(lowerCap);
            AdEventReporter.report(response, actStr, poolLoser, upperStr, sizeStr, origSiteId, lowerStr, biddingSuccessResponse, priceFactor);
        }
    }


    public int getTopSortEcpm() {
        // Merges copies of both lists and returns the sortEcpm of the first entry left after
        // clearAds. It returns 0 for an empty pool or on any exception.
        refreshPool();
        List<AdData> adDataList = new ArrayList<>();
        try {
            adDataList.addAll(sharedPool);
            adDataList.addAll(biddingPool);
            clearAds(adDataList);
            if (adDataList.size() > 0) {
                AdData ad = adDataList.get(0);
                if (ad != null) {
                    return ad.commonParams().getSortEcpm();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void refreshPool() {
        // clearAds and pickBest work on a merged copy. The chosen ad is then handed to the insert
        // methods of both lists.
        List<AdData> allAds = new ArrayList<>();
        allAds.addAll(sharedPool);
        allAds.addAll(biddingPool);
        clearAds(allAds);
        AdData bestAd = pickBest(allAds);
        insertIntoSharedPool(bestAd);
        insertIntoBiddingPool(bestAd);
    }

    @Override
    public int getCapacity(int siteId) {
        // Ignores siteId and returns the whole pool size.
        return getTotalCount();
    }

    /**
     * 判断 缓存池是否有广告
     */
    @Override
    @Nullable
    public AdData getFallbackData() {
        // Returns the better of the two list heads without removing it. Here the bidding ad wins a
        // tie, because the shared ad replaces it only when its sortEcpm is strictly higher.
        if (!hasCachedAds()) {
            return null;
        }
        refreshPool();
        AdData ad = null;
        if (biddingPool.size() > 0) {
            synchronized (biddingPool) {
                clearAds(biddingPool);
            }
            ad = biddingPool.get(0);
        }
        if (sharedPool.size() > 0) {
            synchronized (sharedPool) {
                clearAds(sharedPool);
            }
            if (ad == null) {
                ad = sharedPool.get(0);
            } else if (ad.commonParams().getSortEcpm() < sharedPool.get(0).commonParams().getSortEcpm()) {
                ad = sharedPool.get(0);
            }
        }
        return ad;
    }

    @Override
    public void handleLoadError(int code, String message, AdRequest slot) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "广告返回错误" +
                    " cp: " + slot.adContentItem.config.cp
                    + " 错误码: " + code
                    + " 错误信息: " + message
                    + " 是否是激励视频: " + (slot.requestAdType == 11)
                    + " 是否是插屏广告: " + (slot.requestAdType == 13)
                    + " placeId: " + slot.adContentItem.config.placeId
                    + " 阶数: " + slot.adContentItem.config.priority
                    + " 阶数: " + slot.adContentItem.config.priority
                    + " 是否是Bidding竞价:" + slot.adContentItem.isBidding();
        }
        // Records the error against the config item and site. A load error in this class removes
        // nothing from the pool.
        FailControl.recordErrorCode(slot.adContentItem, code, message, slot.siteId);
    }

    @Override
    public void onAdExpired(AdData nativeAd, AdData optimalAd) {
        AdData winAdData = null;
        int biddingFactor = 0;
        // An expiring bidding ad gets biddingFail with reason 2 and optimalAd as the winner. When
        // optimalAd is null, it reports 0 and an empty cp.
        if (nativeAd.commonParams().isBidding()) {
            int winEcpm = 0;
            String winCp = "";
            if (optimalAd != null) {
                winEcpm = optimalAd.commonParams().getSortEcpm();
                winCp = optimalAd.commonParams().getCp();
            }
            BiddingReport report = BiddingManager.getReportBean(nativeAd.commonParams().getRealEcpm(), nativeAd.commonParams().getCp(), winEcpm, winCp, nativeAd.commonParams().isBidding(), AdButtonText.getAdPkg(nativeAd), AdButtonText.getAdUserName(nativeAd), AdButtonText.getAdTitle(nativeAd));
            nativeAd.biddingFail(report.price, 2, report.winAd, report);
            winAdData = optimalAd;
            biddingFactor = report.priceFactor;
        }
        // Act 11 is used when the extra's isExpired flag is set. Otherwise act 4 is used.
        int act = 4;
        if (nativeAd.commonParams().getExtra().isExpired) {
            act = 11;
        }
        reportPoolEvent(nativeAd, act, nativeAd.commonParams().getRealRequestId(), getSiteType(), "", winAdData, biddingFactor);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "广告过期 placeId:  配置代码位: " + nativeAd.commonParams().getConfigPlaceId() + " 实际请求代码位: " + nativeAd.commonParams().getRequestPlaceId();
        }
        super.onAdExpired(nativeAd, optimalAd);
    }

    @Override
    public int getDelayMillis() {
        // Returns a fixed 3000 for every call.
        return 3000;
    }

    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        // A holder still waiting in the waiting pool stops the failure path. Otherwise the next
        // holder is popped and fails with 20005. A preload holder gets onPreload first and then
        // the error too.
        if (pollWaitingPool(false) != null) {
            return;
        }
        Map.Entry<Integer, AdRequestHolder<AdData>> poll = pollPool(true);
        if (poll == null) {
            return;
        }
        if (poll.getValue().preLoadAd) {
            poll.getValue().listener.onPreload(context);
        }
        poll.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
    }

    @Override
    public void handleLoadedAds(List<AdData> responses) {
        for (AdData ad : responses) {
            // Bidding ads go through the price checks and are not counted in loadedCount. Ordinary
            // ads are counted, added and have their fail counters reset.
            if (ad.commonParams().isBidding()) {
                handleBiddingAd(ad);
            } else {
                loadedCount++;
                addToSharedPool(ad);
                FailControl.resetFailTimes(ad.commonParams().getSlot().adContentItem, ad.commonParams().getSlot().siteId);
            }
        }
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest slot) {
        // A null slot gives siteId 0. loadedCount is reset before the early return, so an empty or
        // slotless call still clears it.
        int siteId = (slot != null) ? slot.siteId : 0;
        List<AdContentItem> items = getAdsByOrigin(siteId);
        loadedCount = 0;
        if (items.size() <= 0 || slot == null) return;
        // When the first item is layered, the result of a second getAdsByOrigin(siteId) call is
        // appended to the list.
        if (items.get(0).isLayered()) {
            List<AdContentItem> tempItems = getAdsByOrigin(siteId);
            if (tempItems != null) {
                items.addAll(tempItems);
            }
        }
        super.startLoading(context, slot);
        List<AdContentItem> filteredItems = new ArrayList<>();
        for (AdContentItem item : items) {
            // The filter uses the pool's own siteId field, not the slot's siteId read above.
            if (isFiltered(item, this.siteId)) {
                continue;
            }
            filteredItems.add(item);
        }
        // When every item is filtered out, onLoadFinished runs at once. Because loadedCount is 0
        // there, it may call startLoading again.
        if (filteredItems.size() <= 0) {
            AdManager.getInstance().getSettings().isDebug();
            onLoadFinished();
            return;
        }
        // Requests start on the calling thread unless background loading is on. In that case they
        // go through requestInBackground on the background dispatcher.
        if (!AdButtonText.isBackgroundLoad()) {
            requestAds(filteredItems, slot);
        } else {
            TaskScheduler.execute(Dispatcher.BACKGROUND, () -> RewardInsertPool.this.requestInBackground(filteredItems, slot));
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        YYLog.logD(TAG4, "一层请求结束");
        // A retry takes priority over delivery. When no ordinary ad arrived and the adapter has
        // not loaded, another load starts with the current slot and nothing is delivered yet.
        if (loadedCount <= 0 && !isAdapterLoaded()) {
            AdManager.getInstance().getSettings().isDebug();
            startLoading(context, currentPool.slot);
            return;
        }
        deliverBest();
        // While still requesting, the pool is topped up when the shared count is below lowerCap,
        // and trimmed otherwise. When idle, a fresh requestLoad runs.
        if (roundStarted) {
            if (getSharedCount() < lowerCap && !isAdapterLoaded()) {
                AdManager.getInstance().getSettings().isDebug();
                startLoading(context, currentPool.slot);
            } else {
                trimExcessAds();
            }
        } else {
            startLoadAds(context);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The timer is cancelled after base teardown, so no timeout delivery can fire afterwards.
        cancelTimeout();
    }

    @Override
    public void onBeforeLoad() {
        super.onBeforeLoad();
        // Under strategy 5, a cached ad is handed to the holder before loading starts, using
        // pollPool(false), where the other delivery paths use true.
        if (requestStrategy == 5) {
            refreshPool();
            Map.Entry<Integer, AdRequestHolder<AdData>> poll = pollPool(false);
            deliverToCallback(poll);
        }
    }


}
