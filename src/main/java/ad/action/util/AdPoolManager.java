/*
 * Keeps loaded ads in two lists, a shared list for non-bidding results and a bidding list, and
 * gives the ad with the highest sort eCPM to the waiting request. startLoading filters the
 * configured items and requestAds starts the loads. handleLoadedAds sends each result through
 * addBiddingAd or addSharedAd, and onLoadFinished then requests again, serves through reloadPool
 * or trims with trimPool. fitAd takes the best ad out of both lists, settles its bidding price
 * against the next best, reports the pool action and calls the request listener. A background
 * timer set in startLoadAds also ends in reloadPool, and cancelTimeout, reloadPool and destroy
 * clear it.
 */
package ad.action.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import adsdk.bidding.BiddingManager;
import adsdk.bidding.BiddingReport;
import app.ad.core.AppContext;
import app.ads.sdk.ad.params.AdLoadParams;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.AdData;
import app.ad.constant.ErrorCodes;
import ad.waterfall.AdRequestHolder;
import app.ad.control.FailControl;
import ad.pool.AbsPoolManager;
import ad.waterfall.pool.ServerAdPool;
import ad.core.slot.AdRequest;
import ma.my.m0.mi.insertad.FullInsertAdCache;
import ad.rewardpool.FilterHelper;
import ad.rewardpool.FilterStrategy;
import app.ad.core.report.AdEventReporter;
import ad.view.util.AdButtonText;
import app.ad.manager.AdManager;
import app.task.core.scheduler.ScheduledTask;
import app.task.core.scheduler.TaskScheduler;

public class AdPoolManager extends AbsPoolManager<AdData> implements FilterStrategy {

    public static final String POOL_TAG = "YYPoolManager";
    /**
     * Timer set in startLoadAds that calls onRequestTimeout; null when none is pending, and
     * cleared by cancelTimeout.
     */
    private ScheduledTask pendingTimeout;
    /**
     * Count of non-bidding ads returned in the current level; startLoading resets it and
     * onLoadFinished reads it to decide whether to request the same slot again.
     */
    public int nonBiddingResponses;

    /**
     * Adds a non-bidding ad to the shared list and reports pool action 1. A new ad whose cp is
     * yyxxq first replaces the first yyxxq ad already cached there.
     */
    private synchronized void addSharedAd(AdData response) {
        if ("yyxxq".equals(response.commonParams().getCp())) {
            // 先移除共用列表中已缓存的一条 yyxxq 广告
            removeSelfAd();
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String desc = "addAd 添加广告到共用列表 cp: " + response.commonParams().getCp() + " 广告类型: " + response.commonParams().getSlot().requestAdType + " 配置代码位: " + response.commonParams().getConfigPlaceId()
                    + " 实际请求代码位: " + response.commonParams().getRequestPlaceId() + " 阶数: " + response.commonParams().getSlot().adContentItem.config.priority
                    + " 广告实际价格:" + response.commonParams().getEcpm() + " 广告排序价格: " + response.commonParams().getSortEcpm() + " 广告价格权重: " + response.commonParams().getAdPriceWeight() + " 关联任务代码位：" + response.commonParams().getExtra().relatedTaskPlaceId
                    + " 广告保价:" + response.commonParams().getInsuredEcpm();
        }
        addToSharedPool(response);
        reportPoolAct(response, 1, "", getSiteType(), "", null, 0);
    }

    /**
     * Serves the waiting request from whatever is pooled now. The timer is cancelled first so it
     * does not call this again later, and pollPool(true) supplies the request entry for fitAd.
     */
    private synchronized void reloadPool() {
        cancelTimeout();
        syncPools();
        fitAd(pollPool(true));
    }

    /**
     * Highest sort eCPM across both lists, or 0 when both are empty. fitAd calls it after the
     * chosen ad has been removed, so it yields the runner-up price.
     */
    private int getTopSortEcpm() {
        List<AdData> bestPool = new ArrayList<>();
        bestPool.addAll(sharedPool);
        bestPool.addAll(biddingPool);
        sortAds(bestPool);
        return !bestPool.isEmpty() ? bestPool.get(0).commonParams().getSortEcpm() : 0;
    }

    /**
     * True when the total pooled count is above zero.
     */
    private boolean hasAds() {
        return getSiteType() > 0;
    }

    /**
     * 匹配到合适的广告
     */
    private void fitAd(Map.Entry<Integer, AdRequestHolder<AdData>> requestEntry) {
        // A null entry is ignored, a preload entry gets onPreload only, and an entry already
        // served is skipped. An empty pool reports error 20005, but only once a round has started.
        // Otherwise the higher of the two list heads is taken out, priced and passed to onAdLoad
        // as a one-element list.
        String entryDesc = "fitAd entry: " + requestEntry + " getAdCounts: " + getSiteType();
        if (requestEntry == null) {
            return;
        }

        String preLoadDesc = "fitAd entry.getValue().preLoadAd: " + requestEntry.getValue().preLoadAd;
        if (requestEntry.getValue().preLoadAd) {
            requestEntry.getValue().listener.onPreload(context);
            return;
        }

        if (requestEntry.getValue().alreadyFitAd) {
            return;
        }

        if (getSiteType() <= 0) {
            if (roundStarted && requestEntry.getValue() != null) {
                requestEntry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            }
            return;
        }

        // Marked before anything else so a later timeout or load finish cannot serve this entry
        // twice.
        requestEntry.getValue().setAlreadyFitAd(true);
        // Both lists are sorted so index 0 holds the highest sort eCPM in each.
        synchronized (biddingPool) {
            sortAds(biddingPool);
        }

        synchronized (sharedPool) {
            sortAds(sharedPool);
        }

        logBiddingPool(POOL_TAG);
        logSharedPool(POOL_TAG);

        AdData biddingBest = null;
        if (biddingPool.size() > 0) {
            biddingBest = biddingPool.get(0);
        }
        if (sharedPool.size() > 0) {
            AdData sharedAd = sharedPool.get(0);
            // Strict comparison, so a tie goes to the bidding head: shared 400 against bidding 400
            // picks the bidding ad, while shared 401 picks the shared one.
            if (biddingBest == null || sharedAd.commonParams().getSortEcpm() > biddingBest.commonParams().getSortEcpm()) {
                biddingBest = sharedAd;
            }
        }
        if (biddingBest != null) {
            // Records the request entry's key on the chosen ad.
            biddingBest.commonParams().getExtra().adLevel = requestEntry.getKey().intValue();
            // The winner is removed before the list heads are read again, so the runner-up, not
            // the winner itself, becomes the reference price below.
            dispatchAd(biddingBest);
            // nextEcpm falls back to the winner's own price when nothing else remains. A winner at
            // 500 with a remaining head of 300 stores 300; if both lists are now empty,
            // getTopSortEcpm returns 0 and 500 is kept.
            int nextSortEcpm = biddingBest.commonParams().getSortEcpm();
            int topEcpm = getTopSortEcpm();
            if (topEcpm != 0) {
                nextSortEcpm = topEcpm;
            }
            String desc = "668 匹配广告，记录使用广告的下一个广告价格是: " + nextSortEcpm;
            biddingBest.commonParams().getExtra().nextEcpm = nextSortEcpm;
            // Only bidding ads report a win. Bivalence and second-price ads are charged against
            // the real eCPM of the new head of both lists, or 0 if the lists are empty; other
            // bidding ads pass their own real eCPM.
            if (biddingBest.commonParams().isBidding()) {

                if (biddingBest.isBivalenceAd()) {
                    AdData bidBest = null;
                    if (biddingPool.size() > 0) {
                        bidBest = biddingPool.get(0);
                    }
                    if (sharedPool.size() > 0) {
                        AdData nextAd = sharedPool.get(0);
                        if (bidBest == null || nextAd.commonParams().getSortEcpm() > bidBest.commonParams().getSortEcpm()) {
                            bidBest = nextAd;
                        }
                    }
                    int realEcpm = 0;
                    if (bidBest != null) {
                        realEcpm = bidBest.commonParams().getRealEcpm();
                    }
                    // For a bivalence ad the runner-up price is also saved as nextRealEcpm, and
                    // after biddingSuccess the ad's real eCPM is replaced by getWindEcpm.
                    biddingBest.commonParams().getExtra().nextRealEcpm = realEcpm;
                    biddingBest.biddingSuccess(realEcpm);
                    int bestRealEcpm = biddingBest.commonParams().getWindEcpm();
                    biddingBest.commonParams().setRealEcpm(bestRealEcpm);
                } else if (biddingBest.isBidSucSecondPrice()) {
                    AdData bidBest = null;
                    if (biddingPool.size() > 0) {
                        bidBest = biddingPool.get(0);
                    }
                    if (sharedPool.size() > 0) {
                        AdData nextAd = sharedPool.get(0);
                        if (bidBest == null || nextAd.commonParams().getSortEcpm() > bidBest.commonParams().getSortEcpm()) {
                            bidBest = nextAd;
                        }
                    }

                    int realWinEcpm = 0;
                    if (bidBest != null) {
                        realWinEcpm = bidBest.commonParams().getRealEcpm();
                    }
                    biddingBest.biddingSuccess(realWinEcpm);
                } else {
                    biddingBest.biddingSuccess(biddingBest.commonParams().getRealEcpm());
                }
            }

            // Action 2 reports the served ad together with the origin id of its slot.
            reportPoolAct(biddingBest, 2,
                    "", getSiteType(), String.valueOf(biddingBest.commonParams().getSlot().originId), null, 0);
            if (AdManager.getInstance().getSettings().isDebug()) {
                String bestDesc = "获取最优广告 cp: " + biddingBest.commonParams().getCp() + " 广告类型: " + biddingBest.commonParams().getSlot().requestAdType + " 配置代码位: " + biddingBest.commonParams().getConfigPlaceId()
                        + " 实际请求代码位: " + biddingBest.commonParams().getRequestPlaceId() + " 阶数: " + biddingBest.commonParams().getSlot().adContentItem.config.priority + " 阶数: " + biddingBest.commonParams().getSlot().adContentItem.config.priority
                        + " 是否是Bidding竞价:" + biddingBest.commonParams().isBidding() + " 广告实际价格:" + biddingBest.commonParams().getEcpm() + " 广告排序价格: " + biddingBest.commonParams().getSortEcpm()
                        + " 广告价格权重: " + biddingBest.commonParams().getAdPriceWeight() + " 关联任务代码位：" + biddingBest.commonParams().getExtra().relatedTaskPlaceId
                        + " 广告保价:" + biddingBest.commonParams().getInsuredEcpm();
            }
        }
        List<AdData> callbackAds = new ArrayList<>();
        if (biddingBest != null) {
            // Copies relatedSiteId from the waiting request's slot onto the served ad.
            biddingBest.commonParams().getSlot().relatedSiteId = requestEntry.getValue().slot.relatedSiteId;
            // cacheType 5 is set when FullInsertAdCache accepts the ad for an insert display.
            if (FullInsertAdCache.getInstance().canShowInsertAd(biddingBest)) {
                biddingBest.commonParams().getExtra().cacheType = 5;
            }
            callbackAds.add(biddingBest);
        }
        // The list given to setShowAds and onAdLoad is empty when neither list had a head.
        setShowAds(callbackAds);
        requestEntry.getValue().listener.onAdLoad(callbackAds);
    }

    /**
     * Drops an ad from both lists; null is ignored.
     */
    private void dispatchAd(AdData nativeAd) {
        if (nativeAd == null) {
            return;
        }
        removeFromBiddingPool(nativeAd);
        removeFromSharedPool(nativeAd);
    }

    /**
     * Trimming runs only when getSiteType() exceeds cap. The best lowerCap shared ads by
     * eCPM are kept outside the candidate list, or all shared ads when there are fewer than that.
     * The rest of the shared list and every bidding ad form the candidates, and candidates from
     * index cap - remainCount onward are dropped. With upper 10, lower 3, 5 shared and 8
     * bidding, the candidates are 2 shared plus 8 bidding and indices 7 to 9 are dropped, leaving
     * 3 kept plus 7.
     */
    private synchronized void trimPool() {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String desc = "缓存池 广告数量: " + getSiteType();
        }

        if (getSiteType() <= cap) {
            return;
        }

        int remainCount = lowerCap;
        if (getSharedCount() < lowerCap) {
            remainCount = getSharedCount();
        }

        // Sorting the shared list first makes the indices below lowerCap the best shared ads,
        // which the loop below skips and so keeps.
        synchronized (sharedPool) {
            sortAds(sharedPool);
        }
        List<AdData> pool = new ArrayList<>();
        for (int i = lowerCap; i < sharedPool.size(); i++) {
            pool.add(sharedPool.get(i));
        }
        pool.addAll(biddingPool);
        // Candidates are sorted so the cut below removes the lowest sort eCPM ones.
        sortAds(pool);

        logBiddingPool(POOL_TAG);
        logSharedPool(POOL_TAG);

        List<AdData> removeRs = new ArrayList<>();
        // remainCount rather than lowerCap sets the cut, so when shared ads are short of
        // lowerCap, bidding ads fill the gap up to cap.
        for (int i = cap - remainCount; i < pool.size(); i++) {
            removeRs.add(pool.get(i));
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String desc = "移除多余广告之前，广告池广告数量: " + getSiteType() + " 下限: " + lowerCap + " 上限: " + cap + " 公共广告池: " + getSharedCount() + " 竞价广告池: " + getBiddingCount();
        }

        // maxAd is the best candidate, not the best kept shared ad, and it is named as the winner
        // for every trimmed bidding ad.
        AdData maxAd = null;
        if (pool.size() > 0) {
            maxAd = pool.get(0);
        }
        for (AdData remove : removeRs) {
            AdData winAd = null;
            int sortEcpm = 0;
            String winCp = "";
            int priceRate = 0;
            // A trimmed bidding ad gets a loss notice with reason 4, priced by BiddingManager
            // against maxAd; a non-bidding one is only reported, with no winner and price factor
            // 0.
            if (remove.commonParams().isBidding()) {
                if (maxAd != null) {
                    sortEcpm = maxAd.commonParams().getSortEcpm();
                    winCp = maxAd.commonParams().getCp();
                }
                BiddingReport biddingReport = BiddingManager.getReportBean(remove.commonParams().getRealEcpm(), remove.commonParams().getCp(),
                        sortEcpm, winCp, remove.commonParams().isBidding(), AdButtonText.getAdUserName(remove), AdButtonText.getAdTitle(remove), AdButtonText.getAdPkg(remove));
                remove.biddingFail(biddingReport.price, 4, biddingReport.winAd, biddingReport);
                winAd = maxAd;
                priceRate = biddingReport.priceFactor;
            }
            // Action 5 reports the trimmed ad before it leaves both lists.
            reportPoolAct(remove, 5, remove.commonParams().getRealRequestId(), getSiteType(), "", winAd, priceRate);
            dispatchAd(remove);
        }

        logBiddingPool(POOL_TAG);
        logSharedPool(POOL_TAG);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String desc = "移除多余广告之后 池子数量: " + getSiteType();
        }
    }

    /**
     * Removes only the first shared ad whose cp is yyxxq, holding the shared list lock while it
     * iterates.
     */
    private void removeSelfAd() {
        synchronized (sharedPool) {
            Iterator<AdData> iter = sharedPool.iterator();
            while (iter.hasNext()) {
                AdData ad = iter.next();
                if ("yyxxq".equals(ad.commonParams().getCp())) {
                    AdManager.getInstance().getSettings().isDebug();

                    iter.remove();
                    break;
                }
            }
        }
    }

    /**
     * Sends a pool event for an ad. An action that ActionUtil marks interactive destroys the ad
     * first. The event goes out only for a non-null ad, and only when no content bean is set or
     * its config enables reportAdPool; cap and lowerCap go with each event.
     */
    private void reportPoolAct(AdData response, int poolAct, String poolLoser, int poolSize, String origSiteId, AdData biddingSuccessResponse, int priceFactor) {
        if (ActionUtil.isInteractiveAction(poolAct)) {
            destroyAd(response);
        }
        if (response != null) {
            if (currentContentBean == null || currentContentBean.config.reportAdPool) {
                AdEventReporter.reportPoolEvent(response, String.valueOf(poolAct), poolLoser, String.valueOf(cap), String.valueOf(poolSize),
                        origSiteId, String.valueOf(lowerCap), biddingSuccessResponse, priceFactor);
            }
        }
    }

    private synchronized void addBiddingAd(AdData response) {
        // Below the insured price the ad is recorded as failure code 0 and told it lost with
        // reason 0. The loss report uses the insured eCPM as the winning price and the ad's own cp
        // as the winner. The ad is then reported as action 7 and kept out of the lists: ecpm 80
        // with insured 100 ends here, while ecpm 100 passes.
        if (response.commonParams().getEcpm() < response.commonParams().getInsuredEcpm()) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                String desc = "广告价格小于保价，不放入池子中 cp: " + response.commonParams().getCp() + " 广告类型: " + response.commonParams().getSlot().requestAdType
                        + " 广告实际价格:" + response.commonParams().getEcpm() + " 广告排序价格: " + response.commonParams().getSortEcpm() + " 广告价格权重: " + response.commonParams().getAdPriceWeight() + " 广告保价:" + response.commonParams().getInsuredEcpm();
            }
            AdContentItem item = response.commonParams().getSlot().adContentItem;
            FailControl.recordErrorCode(item, 0, "", response.commonParams().getSlot().siteId);
            String cp = response.commonParams().getCp();
            BiddingReport biddingReport = BiddingManager.getReportBean(response.commonParams().getRealEcpm(), cp, response.commonParams().getInsuredEcpm(),
                    cp, response.commonParams().isBidding(), AdButtonText.getAdUserName(response), AdButtonText.getAdTitle(response), AdButtonText.getAdPkg(response));
            response.biddingFail(biddingReport.price, 0, biddingReport.winAd, biddingReport);
            reportPoolAct(response, 7, response.commonParams().getRealRequestId(), getSiteType(), "", response, biddingReport.priceFactor);
            return;
        } else if (response.commonParams().getSlot().adContentItem.isOverMaxEcpm(response.commonParams().getEcpm())) {
            YYLog.logD(POOL_TAG, "广告限高，不进池子，直接丢弃, 配置限高价格: " + response.commonParams().getSlot().adContentItem.config.biddingUpper + " 代码位: " + response.commonParams().getSlot().adContentItem.config.placeId + " 广告竞价价格: " + response.commonParams().getEcpm());
            AdContentItem item = response.commonParams().getSlot().adContentItem;
            FailControl.recordErrorCode(item, 0, "", response.commonParams().getSlot().siteId);
            destroyAd(response);
            return;
        }

        // An accepted ad resets the failure counters for its item and site before it joins the
        // bidding list.
        FailControl.resetFailTimes(response.commonParams().getSlot().adContentItem, response.commonParams().getSlot().siteId);
        FailControl.resetNativeGdtUnderPrice(response, response.commonParams().getSlot().siteId);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String desc = "addAd 添加广告到竞价列表 cp: " + response.commonParams().getCp() + " 广告类型: " + response.commonParams().getSlot().requestAdType + " 配置代码位: " + response.commonParams().getConfigPlaceId()
                    + " 实际请求代码位: " + response.commonParams().getRequestPlaceId() + " 阶数: " + response.commonParams().getSlot().adContentItem.config.priority
                    + " 广告实际价格:" + response.commonParams().getEcpm() + " 广告排序价格: " + response.commonParams().getSortEcpm() + " 广告价格权重: " + response.commonParams().getAdPriceWeight() + " 关联任务代码位：" + response.commonParams().getExtra().relatedTaskPlaceId
                    + " 广告保价:" + response.commonParams().getInsuredEcpm();
        }
        addToBiddingPool(response);
        reportPoolAct(response, 1, "", getSiteType(), "", null, 0);
    }

    /**
     * Filtering is handed to FilterHelper with this manager as the strategy; startLoading drops
     * the items for which this returns true.
     */
    @Override
    public boolean isFiltered(AdContentItem contentItem, int requestPlaceId) {
        return FilterHelper.shouldFilter(this, contentItem, requestPlaceId);
    }

    /**
     * Fixed 3000 ms delay returned to the base class.
     */
    @Override
    public int getDelayMillis() {
        return 3 * 1000;
    }

    /**
     * Cancels and forgets the pending timer; does nothing when none is pending.
     */
    public void cancelTimeout() {
        if (pendingTimeout != null) {
            pendingTimeout.cancel();
            pendingTimeout = null;
        }
    }

    /**
     * Returns the top sort eCPM over both lists, or 0 when they are empty or the sort throws;
     * unlike getTopSortEcpm it runs syncPools first.
     */
    public int getBestEcpm() {
        syncPools();
        List<AdData> bestPool = new ArrayList<>();
        try {
            bestPool.addAll(biddingPool);
            bestPool.addAll(sharedPool);
            sortAds(bestPool);
            if (bestPool.size() > 0) {
                AdData bestAd = bestPool.get(0);
                if (bestAd != null) {
                    return bestAd.commonParams().getSortEcpm();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns the total pooled count, which hasAds, fitAd, trimPool and the pool events use as the
     * pool size.
     */
    @Override
    public int getSiteType() {
        return getTotalCount();
    }

    @Override
    public void startLoadAds(Context context) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String desc = "请求一层广告，使用广告配置: " + currentContentBean.config.siteCfgId + " adLoadPolicy: " + requestStrategy;
        }

        // Strategy 2 serves from cache: with ads pooled and no round running, reloadPool answers
        // at once; otherwise a load starts.
        if (requestStrategy == 2) {
            syncPools();
            if (roundStarted || !hasAds()) {
                super.startLoadAds(context);
            } else {
                reloadPool();
            }
        } else {
            // Other strategies always load. A non-preload request with a nonzero reqTimeLimit also
            // gets a background timer, which serves from the pool after that many milliseconds.
            super.startLoadAds(context);
            if (currentPool != null) {
                if (!currentPool.preLoadAd) {
                    long delayMillis = currentPool.slot.reqTimeLimit;
                    if (0 != delayMillis) {
                        pendingTimeout = TaskScheduler.schedule(
                                Dispatcher.BACKGROUND, () -> onRequestTimeout(delayMillis), delayMillis
                        );
                    }
                }

            }
        }
    }

    /**
     * Timer body: serves the waiting request from whatever is pooled when the time limit runs out.
     */
    private void onRequestTimeout(long delayMillis) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String desc = "到达请求超时，超时时间设置为: " + delayMillis;
        }
        reloadPool();
    }

    /**
     * Returns the best pooled ad without removing it, or null when the pool is empty. The
     * comparison is strict, so a tie goes to the shared head: shared 300 against bidding 300
     * returns the shared ad, the reverse of fitAd.
     */
    @Override
    @Nullable
    public AdData getFallbackData() {
        if (!hasAds()) {
            return null;
        }

        syncPools();
        AdData bestAd = null;

        if (sharedPool.size() > 0) {
            synchronized (sharedPool) {
                sortAds(sharedPool);
            }
            bestAd = sharedPool.get(0);
        }
        if (biddingPool.size() > 0) {

            synchronized (biddingPool) {
                sortAds(biddingPool);
            }

            if (bestAd == null) {
                bestAd = biddingPool.get(0);
            } else if (bestAd.commonParams().getSortEcpm() < biddingPool.get(0).commonParams().getSortEcpm()) {
                bestAd = biddingPool.get(0);
            }
        }
        return bestAd;
    }

    /**
     * Ignores siteId and returns the total pooled count.
     */
    @Override
    public int getCapacity(int siteId) {
        return getTotalCount();
    }

    /**
     * Records the failure against the item and site through FailControl.
     */
    @Override
    public void handleLoadError(int code, String message, AdRequest slot) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String desc = "广告返回错误 cp: " + slot.adContentItem.config.cp + " 错误码: " + code + " 错误信息: " + message + " 广告类型: " + slot.requestAdType + " placeId: " + slot.adContentItem.config.placeId + " 阶数: " + slot.adContentItem.config.priority + " 阶数: " + slot.adContentItem.config.priority + " 是否是Bidding竞价:" + slot.adContentItem.isBidding();
        }
        FailControl.recordErrorCode(slot.adContentItem, code, message, slot.siteId);
    }

    /**
     * Merges both lists into a sorted copy, lets pickBest choose from it, and passes that choice
     * to the insert helpers of both lists.
     */
    public void syncPools() {
        List<AdData> bestPool = new ArrayList<>();
        bestPool.addAll(biddingPool);
        bestPool.addAll(sharedPool);
        sortAds(bestPool);
        AdData bestAd = pickBest(bestPool);
        insertIntoSharedPool(bestAd);
        insertIntoBiddingPool(bestAd);
    }

    /**
     * A bidding ad that expires gets a loss notice with reason 2, with optimalAd as the winner
     * when present. The pool event is action 11 when the ad's isExpired flag is set and 4
     * otherwise; the base class then handles the expiry.
     */
    @Override
    public void onAdExpired(AdData nativeAd, AdData optimalAd) {
        int winEcpm = 0;
        String winCp = "";
        AdData winAd = null;
        int previosCode = 0;
        if (nativeAd.commonParams().isBidding()) {
            if (optimalAd != null) {
                winEcpm = optimalAd.commonParams().getSortEcpm();
                winCp = optimalAd.commonParams().getCp();
            }

            BiddingReport biddingReport = BiddingManager.getReportBean(nativeAd.commonParams().getRealEcpm(), nativeAd.commonParams().getCp(),
                        winEcpm, winCp, nativeAd.commonParams().isBidding(), AdButtonText.getAdUserName(nativeAd), AdButtonText.getAdTitle(nativeAd), AdButtonText.getAdPkg(nativeAd));
            nativeAd.biddingFail(biddingReport.price, 2, biddingReport.winAd, biddingReport);
            winAd = optimalAd;
            previosCode = biddingReport.priceFactor;
        }

        reportPoolAct(nativeAd, nativeAd.commonParams().getExtra().isExpired ? 11 : 4, nativeAd.commonParams().getRealRequestId(), getSiteType(), "", winAd, previosCode);

        if (AdManager.getInstance().getSettings().isDebug()) {
            String desc = "广告过期 placeId:  配置代码位: " + nativeAd.commonParams().getConfigPlaceId()
                    + " 实际请求代码位: " + nativeAd.commonParams().getRequestPlaceId();
        }
        super.onAdExpired(nativeAd, optimalAd);
    }

    /**
     * Once the adapter reports the final level loaded, the waiting request is taken and given
     * error 20005. A preload request gets onPreload first and then the same error.
     */
    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        if (isAdapterLoaded()) {
            Map.Entry<Integer, AdRequestHolder<AdData>> currentRequestHolder = pollPool(true);
            if (currentRequestHolder == null) {
                return;
            }
            if (currentRequestHolder.getValue().preLoadAd) {
                currentRequestHolder.getValue().listener.onPreload(context);
            }
            currentRequestHolder.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
        }
    }

    /**
     * Bidding ads go through the price checks in addBiddingAd. Each non-bidding ad is counted,
     * added to the shared list and clears its item's failure counters.
     */
    @Override
    public void handleLoadedAds(List<AdData> responses) {
        for (AdData ad : responses) {
            if (ad.commonParams().isBidding()) {
                addBiddingAd(ad);
                continue;
            }

            nonBiddingResponses++;
            addSharedAd(ad);
            FailControl.resetFailTimes(ad.commonParams().getSlot().adContentItem, ad.commonParams().getSlot().siteId);
        }
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest slot) {
        // The non-bidding counter is cleared even when the method returns early for a null slot or
        // when no items are configured.
        int adType = 0;
        if (slot != null) {
            adType = slot.siteId;
        }
        List<AdContentItem> ads = getAdsByOrigin(adType);
        nonBiddingResponses = 0;
        if (ads.size() <= 0 || slot == null) {
            return;
        }

        // When the first item asks for a second request, the result of another getAdsByOrigin call
        // with the same type is appended to the list.
        if (ads.get(0).needsSecondRequest()) {
            List<AdContentItem> secondLevelAds = getAdsByOrigin(adType);
            if (secondLevelAds != null) {
                ads.addAll(secondLevelAds);
            }
        }

        // The filter loop checks each item against the siteId field, not against the slot's id.
        super.startLoading(context, slot);
        List<AdContentItem> filteredRs = new ArrayList<>();
        for (AdContentItem ad : ads) {
            if (isFiltered(ad, siteId)) {
                continue;
            }

            filteredRs.add(ad);
        }

        // With nothing left to request, onLoadFinished runs directly so the level still completes.
        if (filteredRs.size() <= 0) {
            AdManager.getInstance().getSettings().isDebug();
            onLoadFinished();
            return;
        }


        // With async loading enabled the requests run on a background thread, where
        // requestAdsSafely catches and reports any exception.
        if (AdButtonText.isAsyncLoadEnabled()) {
            TaskScheduler.execute(Dispatcher.BACKGROUND, () -> requestAdsSafely(filteredRs, slot));
        } else {
            requestAds(filteredRs, slot);
        }
    }

    /**
     * Background wrapper: an exception is printed and passed to AppContext.reportError instead of
     * leaving the task.
     */
    private void requestAdsSafely(List<AdContentItem> filteredRs, app.ad.core.AdRequest slot) {
        try {
            requestAds(filteredRs, slot);
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.reportError(e);
        }
    }

    /**
     * 开始请求广告
     */
    private void requestAds(List<AdContentItem> filteredRs, app.ad.core.AdRequest slot) {
        // Builds every request before starting any, so each request id is registered through
        // addRequestId before a load begins.
        List<AdRequest> mappedAdRequests = new ArrayList<>();
        for (AdContentItem item : filteredRs) {
            int requestType = item.config.adType;
            // An item with type 0 is treated as type 13, which the dispatch loop below loads as an
            // insert ad.
            if (requestType == 0) {
                requestType = 13;
            }
            // 只请求以下几种广告类型
            if (requestType != 13
                    && requestType != 11
                    && requestType != 12
                    && requestType != 61
            ) {
                continue;
            }


            AdLoadParams sjpAppConfig = null;
            // Only toutiao items on a ServerAdPool adapter get extra load params; the others pass
            // null.
            if (adapter instanceof ServerAdPool && "toutiao".equals(item.config.cp)) {
                sjpAppConfig = ((ServerAdPool) adapter).buildAdConfig(item.config);
            }


            // Scene 0, site config id 1 and the two fixed size arguments are the same for every
            // item.
            AdRequest mappedAdRequest = createRequestBuilder(item, slot, requestType, 690, 338, sjpAppConfig).setScene(0).setSiteCfgId(1).build();
            addRequestId(mappedAdRequest.sign);
            mappedAdRequests.add(mappedAdRequest);
            if (AdManager.getInstance().getSettings().isDebug()) {
                String desc = (item.isBidding() ? "loadBidding ad " : "loading ad ") + " 缓存池开始请求广告 cp: " + item.config.cp
                        + " placeId: " + item.config.placeId + " 数量: " + item.config.reqCount
                        + " 阶数: " + item.config.priority + " 请求类型: " + mappedAdRequest.requestAdType + " 位置: " + item.config.siteId + " 请求数量：" + item.config.reqCount + " 关联任务代码位：" + mappedAdRequest.relatedSiteId
                        + " 需要使用广告的广告位：" + slot.siteId;
            }
        }

        // Type 12 loads full screen, 61 native and 11 reward; anything else, which after the
        // filter above is 13, loads an insert ad.
        for (AdRequest mappedAdRequest : mappedAdRequests) {
            int requestType = mappedAdRequest.requestAdType;
            if (requestType == 12) {
                loadFullScreen(mappedAdRequest);
            } else if (requestType == 61) {
                loadNative(mappedAdRequest);
            } else if (requestType == 11) {
                loadReward(mappedAdRequest);
            } else {
                loadInsert(mappedAdRequest);
            }
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        YYLog.logD(POOL_TAG, "一层请求结束: isFinally: " + isAdapterLoaded());
        // When a level returns no non-bidding ads and it is not the final level, the same slot is
        // requested again. Otherwise the waiting request is served first. In multi-level mode,
        // loading continues while shared ads are below lowerCap, and the pool is trimmed once
        // that is no longer so.
        if (nonBiddingResponses > 0 || isAdapterLoaded()) {
            reloadPool();
            if (roundStarted) {
                if (getSharedCount() < lowerCap && !isAdapterLoaded()) {//共用广告小于缓存池下限，继续请求
                    AdManager.getInstance().getSettings().isDebug();
                    // currentPool must be set here, since its slot is read without a null check.
                    startLoading(context, currentPool.slot);
                } else {
                    trimPool();
                }
            } else {
                // Before a round has started, control goes back to startLoadAds, which under
                // strategy 2 can now serve from the pool.
                startLoadAds(context);
            }
        } else {
            AdManager.getInstance().getSettings().isDebug();
            // 没有返回非竞价广告，继续请求
            startLoading(context, currentPool.slot);
        }
    }

    /**
     * Cancels the pending timer after the base teardown so it does not call reloadPool afterwards.
     */
    @Override
    public void destroy() {
        super.destroy();
        cancelTimeout();
    }

    @Override
    public void onBeforeLoad() {
        super.onBeforeLoad();
        // Reads the waiting request with pollPool(false); an entry keyed 87 is served from the
        // pool before loading begins.
        Map.Entry<Integer, AdRequestHolder<AdData>> currentRequestHolder = pollPool(false);
        if (currentRequestHolder == null) {
            return;
        }
        if (currentRequestHolder.getKey() == 87) {
            fitAd(currentRequestHolder);
        }
    }
}
