/*
 * Keeps loaded ads in three lists, the inherited shared and bidding pools plus templateAds, and
 * fills them one request layer at a time so a waiting ad position can be served from stock.
 * startLoading turns the configs for a site into request items and dispatches them by type.
 * Results come back through handleLoadedAds into addAdsToPool, which filters each ad and routes it
 * to exactly one list. After each layer, onLoadFinished refreshes the best ad, may hand one ad to
 * a waiting position, and then either requests another layer, starts a dynamic price fill round,
 * or ends the round and trims the pools to the cap. The fields insuredReturnCount,
 * pendingRoundFill and dynamicPriceFill carry the state of this loop between calls, and bidding
 * outcomes go out through biddingFail, biddingSuccess and reportPoolEvent.
 */
package app.ads.pool;

import android.content.Context;
import android.text.TextUtils;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.task.core.scheduler.TaskScheduler;
import app.ad.core.AppContext;
import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.constant.ErrorCodes;
import ad.waterfall.AdLoadListener;
import ad.waterfall.AdRequestHolder;
import app.ad.control.FailControl;
import app.ad.control.UserValueManager;
import ad.waterfall.pool.AdPoolBase;
import ad.waterfall.pool.OptimizeRequestAdapter;
import ad.waterfall.pool.ServerAdPool;
import ad.pool.AbsPoolManager;
import ad.core.slot.AdRequest;
import ad.core.AdData;
import ad.core.AdInfo;
import app.ad.model.view.ViewAd;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.nativead.NativeAd2;
import com.evveza.ad.partner.Galtedor.splash.SplashNativeAd;
import ad.core.drawad.TemplateAdView;
import app.ads.sdk.ad.params.AdLoadParams;
import app.ad.core.report.AdEventReporter;
import ad.action.util.ActionUtil;
import ad.pool.fill.AdPoolFilter;
import ad.pool.fill.PoolRules;
import ma.my.m0.mh.mc.mh.mc.manager.FilterManager;
import ad.view.util.AdButtonText;
import ad.view.util.AdLog;
import ad.view.util.AdTypeNames;
import adsdk.config.runtime.AdCommerceConfig;
import adsdk.bidding.BiddingManager;
import adsdk.bidding.BiddingReport;
import app.ad.manager.AdManager;
import app.ad.filter.AdResponseFilter;

/**
 * Element type is ViewAd. The AdPoolFilter checks below are all answered by PoolRules with this
 * manager passed in, so the actual filtering rules live there.
 */
public class AdPoolManager extends AbsPoolManager<ViewAd> implements AdPoolFilter {
    /**
     * Counts ads added to the shared pool during the current layer. It is reset to 0 before each
     * layer is dispatched, and onLoadFinished skips straight to the next layer when it is still
     * 0.
     */
    public int insuredReturnCount;
    /**
     * Log tag used when an over-limit bidding ad is discarded; other log calls in this class pass
     * the same text as a literal.
     */
    public final String readOpenTag = "YYReadOpenManager";
    public final String optimizeTag = "OptimizeRequestAdapter";
    public final String gdtRepeatTag = "GDTRepeatAd";

    /**
     * Filled by addToTemplatePool, which only accepts SplashNativeAd instances. It counts toward
     * the totals, the cap and trimming, but tryFitAdAndNotify never picks from it. Adds and
     * removals in this class synchronize on the list itself.
     */
    public final List<ViewAd> templateAds = new ArrayList<>();

    /**
     * Set while onLoadFinished keeps requesting to top up the pool. While it is set, finished
     * rounds do not match an ad to a waiting position.
     */
    public boolean pendingRoundFill = false;//是否正在填充广告池

    /**
     * Set in onLoadFinished once filling has stopped but UserValueManager.isAllValuesSet() is
     * false. While it is set, shouldFilterRequest can drop configs and finished rounds skip
     * matching. It is cleared when a round ends or when onLoadFinished moves on to startLoadAds.
     */
    public boolean dynamicPriceFill = false;//动态请求填充价格

    @Override
    public boolean isAvailable(ViewAd ad) {
        // Used by addAdsToPool; the blocked-ad check there only runs when this returns false.
        return PoolRules.isReady(this, ad);
    }

    @Override
    public int countAvailable(List list) {
        // filterRequestItems calls this once per request build, on templateAds only, and passes
        // the result to hasEnoughHaps.
        return PoolRules.countUsable(this, list);
    }

    @Override
    public boolean containsAd(ViewAd ad, List list) {
        // Returns whatever PoolRules.shouldSkip decides for the ad against the given list.
        return PoolRules.shouldSkip(this, ad, list);
    }

    @Override
    public boolean hasEnoughHaps(AdContentItem adContent, int filtersAdSize) {
        // A true result makes filterRequestItems skip the config, so no request is built for it.
        return PoolRules.canFillWithCount(this, adContent, filtersAdSize);
    }

    @Override
    public boolean hasHaps(AdContentItem adContentItem) {
        // Negates PoolRules.isHapEmpty, so true means the config still has haps.
        return !PoolRules.isHapEmpty(this, adContentItem);
    }

    /**
     * 对广点通相同request_id的广告做过滤
     */
    @Override
    public boolean tryAddToPool(ViewAd response) {
        // Only ads whose cp is "guangdiantong" go through duplicate checking; any other ad is
        // accepted at once.
        if ("guangdiantong".equals(response.commonParams().getCp())) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                logGdtAdsInPool("移除之前");
                String log = "等待添加到池子的广告商: " + response.commonParams().getCp()
                        + " 广告价格: " + response.commonParams().getEcpm() + " 广告请求Id: " + response.commonParams().getAdRequestId();
            }
            int newAdPrice = response.commonParams().getEcpm();
            String configPlaceId = response.commonParams().getRequestPlaceId();
            String newAdRequestId = response.commonParams().getAdRequestId();
            // A missing request id becomes empty, and the isEmpty check below then skips the
            // duplicate search, so such an ad is always accepted.
            if (newAdRequestId == null) {
                newAdRequestId = "";
            }
            boolean canReplace = true;
            int oldEcpm = 0;
            if (!TextUtils.isEmpty(newAdRequestId)) {
                // Searches copies of the shared and bidding pools only; template ads are not
                // checked for duplicates.
                List<ViewAd> insuredAndBiddingList = new ArrayList<>();
                insuredAndBiddingList.addAll(sharedPool);
                insuredAndBiddingList.addAll(biddingPool);
                ViewAd removeAd = null;
                // A pooled ad is a duplicate only when both its request id and its requested place
                // id match. A pricier duplicate sets canReplace to false but the scan goes on; the
                // first duplicate priced at or below the new ad is removed and ends the scan.
                // Example: duplicates priced 300 then 100, new ad 200: the 300 ad blocks
                // replacement, the 100 ad is reported as lost and removed, and the new ad is still
                // rejected.
                for (ViewAd ad : insuredAndBiddingList) {
                    if (ad == null || !newAdRequestId.equals(ad.commonParams().getAdRequestId())
                            || !configPlaceId.equals(ad.commonParams().getRequestPlaceId())) {
                        continue;
                    }
                    // Holds the price of the last duplicate examined, which becomes the winning
                    // price if the new ad is rejected.
                    oldEcpm = ad.commonParams().getEcpm();
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String log = "发现相同request_id的代码位，新广告是否能替换旧广告: " + (newAdPrice >= oldEcpm);
                    }
                    // Equal prices favour the new ad, because only a strictly lower new price
                    // blocks it.
                    if (newAdPrice < oldEcpm) {
                        canReplace = false;
                        continue;
                    }
                    // Only a pooled bidding ad gets a loss report before removal; a pooled
                    // non-bidding duplicate is removed silently.
                    if (ad.commonParams().isBidding()) {
                        if (AdManager.getInstance().getSettings().isDebug()) {
                            String log = "已经在池子的广点通广告，上报竞价失败，相同request_id的广告价格是: " + newAdPrice;
                        }
                        reportBiddingLoss(ad, newAdPrice, "guangdiantong");
                    }
                    removeAd = ad;
                    break;
                }
                // Removes the duplicate from every list without destroying it; a null here, when
                // nothing matched, returns at once.
                releaseAd(removeAd);
                if (canReplace) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String log = "添加到广告池中 adRequestId: " + response.commonParams().getAdRequestId()
                                + " requestId: " + response.commonParams().getSlot().sign + " category: " + response.commonParams().getExtra().category;
                    }
                } else {
                    //上报竞价失败
                    if (response.commonParams().isBidding()) {
                        if (AdManager.getInstance().getSettings().isDebug()) {
                            String log = "新返回的广点通，上报竞价失败，相同request_id的广告价格是: " + oldEcpm;
                        }
                        // The rejected new ad loses against oldEcpm, the price of the last
                        // duplicate seen in the scan.
                        reportBiddingLoss(response, oldEcpm, "guangdiantong");
                    }
                }
            }
            logGdtAdsInPool("检测完之后");
            // The return value alone decides, in addAdsToPool, whether the ad is pooled or gets an
            // error code recorded.
            return canReplace;
        } else {
            return true;
        }
    }

    @Override
    public int getSiteType() {
        // Counts ads across all three lists, the same value as getTotalAdCount.
        return biddingPool.size() + sharedPool.size() + templateAds.size();
    }

    @Override
    public int getCapacity(int siteId) {
        // The siteId argument does not change the result; it is the total across all three lists.
        return biddingPool.size() + sharedPool.size() + templateAds.size();
    }

    /**
     * 添加返回广告到对应的广告池中
     */
    public void addAdsToPool(List<ViewAd> nativeAds) {
        // Each ad goes through a chain of checks in order: blocked words, bidding floor, bidding
        // ceiling, duplicate check, and finally routing to one list. Any failed check ends with
        // continue, so one bad ad never stops the rest of the batch.
        for (ViewAd ad : nativeAds) {
            // Stays false for ads that pass isAvailable, so those can never be dropped as blocked.
            boolean isBlockAd = false;
            if (!isAvailable(ad)) {
                isBlockAd = AdResponseFilter.isBlockedAd(ad);
            }
            boolean onlyUsePageAd = FilterManager.getInstance().isMode1(ad.commonParams().getOnlyUse());
            //屏蔽命中，不进入广告池
            if ((AdResponseFilter.isShieldEnabled() || onlyUsePageAd) && isBlockAd) {
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String log = "广告命中屏蔽词, 是否开启屏蔽: " + AdResponseFilter.isShieldEnabled() + " 是否是仅插页可用: " + onlyUsePageAd + "，所以不放入池子中: ";
                }
                FailControl.recordErrorCode(ad.commonParams().getSlot().adContentItem, 0, "", ad.commonParams().getSlot().siteId);
                // Reports poolAct 9 with the ad's real request id before skipping it.
                reportPoolEvent(ad, 9, ad.commonParams().getRealRequestId(), getTotalAdCount(), "", null, 0);
                continue;
            }
            AdInfo commonParams = ad.commonParams();
            if (commonParams.isBidding()) {
                //如果低于保价，不入池子
                if (commonParams.getEcpm() < commonParams.getInsuredEcpm()) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String log = "广告价格小于保价，不放入池子中 cp: " + commonParams.getCp()
                                + " 配置代码位: " + commonParams.getConfigPlaceId() + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                                + " 广告类型type: " + commonParams.getAdStyle() + " 广告竞价价格: " + commonParams.getEcpm()
                                + " 广告价格权重: " + commonParams.getAdPriceWeight() + " 广告排序价格: " + commonParams.getSortEcpm()
                                + " 广告保价: " + commonParams.getInsuredEcpm();
                    }
                    FailControl.recordErrorCode(ad.commonParams().getSlot().adContentItem, 0, "", ad.commonParams().getSlot().siteId);
                    String biddingType = ad.commonParams().getCp();
                    BiddingReport report = BiddingManager.getReportBean(ad.commonParams().getEcpm(), biddingType,
                            ad.commonParams().getInsuredEcpm(), biddingType, ad.commonParams().isBidding(),
                            AdButtonText.getAdTitle(ad), AdButtonText.getAdUserName(ad), AdButtonText.getAdPkg(ad));
                    ad.biddingFail(report.price, 0, report.winAd, report);
                    reportPoolEvent(ad, 7, ad.commonParams().getRealRequestId(), getTotalAdCount(), "", ad, report.priceFactor);
                    continue;
                } else {
                    // An ad over the configured upper bid limit is destroyed with no loss report.
                    // An ad inside the limit has its under-price failure state reset for the site.
                    boolean isHigh = commonParams.getSlot().adContentItem.isEcpmTooHigh(commonParams.getEcpm());
                    if (isHigh) {
                        YYLog.logD(readOpenTag, "广告限高，不进池子，直接丢弃, 配置限高价格: " + commonParams.getSlot().adContentItem.config.biddingUpper
                                + " 代码位: " + commonParams.getSlot().adContentItem.config.placeId + " 广告竞价价格: " + commonParams.getEcpm());
                        FailControl.recordErrorCode(ad.commonParams().getSlot().adContentItem, 0, "", ad.commonParams().getSlot().siteId);
                        destroyAd(ad);
                        continue;
                    } else {
                        FailControl.resetNativeGdtUnderPrice(ad, commonParams.getSlot().siteId);
                    }
                }
            }
            // The adapter sees every ad that passed the price checks, including ads that
            // tryAddToPool then rejects as duplicates.
            if (adapter != null) {
                adapter.onResponse(ad);
            }

            // On acceptance the fail counter is reset. Routing order matters: a SplashNativeAd
            // goes to templateAds even when it is a bidding ad. Of the rest, bidding ads go to the
            // bidding pool and only non-bidding ads go to the shared pool, which is the one path
            // that raises insuredReturnCount.
            if (tryAddToPool(ad)) {
                FailControl.resetFailTimes(commonParams.getSlot().adContentItem, commonParams.getSlot().siteId);
                if (addToTemplatePool(ad)) {
                    continue;
                }
                //如果是竞价广告，放入竞价广告池
                else if (ad.commonParams().isBidding()) {
                    addBiddingAdToPool(ad);
                } else {
                    //非竞价广告，放入公共广告池
                    addToSharedPool(ad);
                }
            } else {
                // A duplicate that loses to a pooled ad is recorded as a failure with error code 0
                // and an empty message.
                FailControl.recordErrorCode(ad.commonParams().getSlot().adContentItem, 0, "", ad.commonParams().getSlot().siteId);
            }
        }
    }

    private void addBiddingAdToPool(ViewAd nativeAd) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdInfo commonParams = nativeAd.commonParams();
            String log = "广告价格大于等于保价，放入池子中 cp: " + commonParams.getCp()
                    + " 配置代码位: " + commonParams.getConfigPlaceId() + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                    + " 广告类型type: " + commonParams.getAdStyle() + " 池子大小：" + getBiddingCount()
                    + " 广告竞价价格: " + commonParams.getEcpm() + " 广告价格权重: " + commonParams.getAdPriceWeight()
                    + " 广告排序价格: " + commonParams.getSortEcpm() + " 广告保价: " + commonParams.getInsuredEcpm();
        }
        // Unlike addToSharedPool, this does not touch insuredReturnCount, so bidding ads alone
        // never count as a layer's returns in onLoadFinished.
        addToBiddingPool(nativeAd);
        // poolAct 1 marks an add to any of the three lists; the size passed already includes this
        // ad.
        reportPoolEvent(nativeAd, 1, "", getTotalAdCount(), "", null, 0);
    }

    private boolean addToTemplatePool(ViewAd nativeAd) {
        // Returning true tells addAdsToPool the ad is placed, so it skips the bidding and shared
        // pools.
        if (nativeAd instanceof SplashNativeAd) {
            synchronized (templateAds) {
                templateAds.add(nativeAd);
            }
            reportPoolEvent(nativeAd, 1, "", getTotalAdCount(), "", null, 0);
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdInfo commonParams = nativeAd.commonParams();
                String log = "addAd 添加缓存广告到模板广告池 cp: " + commonParams.getCp()
                        + " 配置代码位: " + commonParams.getConfigPlaceId() + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                        + " 广告类型type: " + commonParams.getAdStyle() + " 广告竞价价格: " + commonParams.getEcpm()
                        + " 广告价格权重: " + commonParams.getAdPriceWeight() + " 广告排序价格: " + commonParams.getSortEcpm()
                        + " 广告保价: " + commonParams.getInsuredEcpm();
            }
            return true;
        }
        return false;
    }

    /**
     * 添加到公共广告池中
     */
    @Override
    public void addToSharedPool(ViewAd nativeAd) {
        super.addToSharedPool(nativeAd);
        // This is the only place in the class that increments the counter, so only non-bidding,
        // non-template ads count toward the layer result checked in onLoadFinished.
        insuredReturnCount++;
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdInfo commonParams = nativeAd.commonParams();
            String log = "addAd 添加缓存广告到公共广告池 cp: " + commonParams.getCp()
                    + " 配置代码位: " + commonParams.getConfigPlaceId() + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                    + " 广告类型type: " + commonParams.getAdStyle() + " 广告竞价价格: " + commonParams.getEcpm()
                    + " 广告价格权重: " + commonParams.getAdPriceWeight() + " 广告排序价格: " + commonParams.getSortEcpm()
                    + " 广告保价: " + commonParams.getInsuredEcpm();
        }
        reportPoolEvent(nativeAd, 1, "", getTotalAdCount(), "", null, 0);
    }

    public void logAdDetail(ViewAd resp, String prefix, String TAG) {
        // Has effect only when debug settings are on. Shake and self-render flags are read only
        // from NativeAd2 instances; for any other ad type all three stay false. The time is
        // loadTime in milliseconds, formatted with the China locale.
        if (AdManager.getInstance().getSettings().isDebug()) {
            boolean isSelfRender = false;
            boolean isSupportShake = false;
            boolean isShakeControlled = false;
            if (resp instanceof NativeAd2) {
                NativeAd2 nativeAd = (NativeAd2) resp;
                isShakeControlled = nativeAd.isShakeControlled();
                isSupportShake = nativeAd.isSupportShake();
                isSelfRender = true;
            }
            AdInfo commonParams = resp.commonParams();
            String log = prefix + ": " + commonParams.getCp() + " 排序价格: " + commonParams.getSortEcpm() + " 广告尺寸: "
                    + ((resp.isVerticalAd()) ? "竖版" : "横版") + " 阶数: " + commonParams.getSlot().adContentItem.config.priority
                    + " 广告商: " + commonParams.getCp() + " appKey: " + commonParams.getSlot().adContentItem.config.appKey
                    + " 配置代码位: " + commonParams.getConfigPlaceId() + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                    + " poolIdx: " + commonParams.getExtra().poolIdx + " ecpmPoolIdx: " + commonParams.getExtra().ecpmPoolIdx
                    + " 竞价: " + commonParams.getEcpm() + " 保价: " + commonParams.getInsuredEcpm()
                    + " 价格权重: " + commonParams.getAdPriceWeight() + " 请求Id: " + commonParams.getRealRequestId()
                    + " 是否是自渲染广告: " + isSelfRender + " 是否支持摇一摇: " + isSupportShake
                    + " 摇一摇是否可控: " + isShakeControlled + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(commonParams.loadTime()));
        }
    }

    /**
     * 取出所有池子中的最优广告，并同步到模板广告池
     */
    private void updatePoolBestAd() {
        // Runs after every finished layer, in resetState and in onBeforeLoad, so the pools are
        // refreshed before any matching.
        List<ViewAd> allPoolAd = new ArrayList<>();
        allPoolAd.addAll(biddingPool);
        allPoolAd.addAll(sharedPool);
        allPoolAd.addAll(templateAds);
        // clearAds works on this combined copy, and pickBest then chooses from the cleaned list.
        clearAds(allPoolAd);

        ViewAd bestAd = pickBest(allPoolAd);
        // The same best ad is passed to the bidding pool, the shared pool and the template list,
        // each updated in turn.
        insertIntoBiddingPool(bestAd);
        insertIntoSharedPool(bestAd);
        //更新模板广告池中的最优广告
        synchronized (templateAds) {
            handleAdList(templateAds, bestAd);
        }
    }

    private void removeFromTemplatePool(ViewAd nativeAd) {
        synchronized (templateAds) {
            // Compares by identity rather than equals, and removes only the first occurrence.
            for (Iterator<ViewAd> it = templateAds.iterator(); it.hasNext(); ) {
                ViewAd cacheAd = it.next();
                if (cacheAd == nativeAd) {
                    it.remove();
                    break;
                }
            }
        }
    }

    private void reportBiddingLoss(ViewAd loserAd, int winPrice, String winAd) {
        // The loser's real ecpm is compared against the given winner's price and name; the report
        // decides the price and price factor sent on.
        BiddingReport report = BiddingManager.getReportBean(loserAd.commonParams().getRealEcpm(),
                loserAd.commonParams().getCp(), winPrice, winAd, loserAd.commonParams().isBidding(),
                AdButtonText.getAdTitle(loserAd), AdButtonText.getAdUserName(loserAd), AdButtonText.getAdPkg(loserAd));
        // Loss reason 0 is used for duplicate and floor losses; trimming passes 4 and expiry
        // passes 2.
        loserAd.biddingFail(report.price, 0, report.winAd, report);
        reportPoolEvent(loserAd, 7,
                loserAd.commonParams().getRealRequestId(), getTotalAdCount(), "", loserAd, report.priceFactor);
    }

    /**
     * Only reached from handleBiddingAd, after tryFitAdAndNotify has already released the ad, so
     * the ad is not one of its own competitors.
     */
    private void resolveBiddingSuccess(ViewAd nativeAd, int maxEcpm) {
        int curEcpm = nativeAd.commonParams().getRealEcpm();
        logPoolState();
        List<ViewAd> allPools = new ArrayList<>();
        allPools.addAll(sharedPool);
        allPools.addAll(biddingPool);
        allPools.addAll(templateAds);
        clearAds(allPools);
        // Stops at the first ad, in list order after clearAds, priced at or below this ad and
        // above maxEcpm, so the settlement may not be the highest such price. Example: this ad
        // 500, maxEcpm 0, pool prices 600, 300, 450: 600 is skipped and 300 is taken. If no ad
        // qualifies, maxEcpm stays at its passed value.
        for (ViewAd ad : allPools) {
            int price = ad.commonParams().getRealEcpm();
            if (price <= curEcpm && price > maxEcpm) {
                maxEcpm = price;
                break;
            }
        }
        nativeAd.biddingSuccess(maxEcpm);
        // The chosen price is stored in extra as biddingEcpm, and the real ecpm is then replaced
        // by getWindEcpm.
        nativeAd.commonParams().getExtra().biddingEcpm = maxEcpm;
        int eCPM = nativeAd.commonParams().getWindEcpm();
        nativeAd.commonParams().setRealEcpm(eCPM);
    }

    /**
     * Uses the same first-qualifying-price scan as resolveBiddingSuccess. It settles with
     * biddingSuccess only, without storing biddingEcpm or changing the real ecpm.
     */
    private void biddingSuccessSecondPrice(ViewAd nativeAd, int maxEcpm) {
        int curEcpm = nativeAd.commonParams().getRealEcpm();
        logPoolState();
        List<ViewAd> allPools = new ArrayList<>();
        allPools.addAll(sharedPool);
        allPools.addAll(biddingPool);
        allPools.addAll(templateAds);
        clearAds(allPools);
        for (ViewAd ad : allPools) {
            int price = ad.commonParams().getRealEcpm();
            if (price <= curEcpm && price > maxEcpm) {
                maxEcpm = price;
                break;
            }
        }
        nativeAd.biddingSuccess(maxEcpm);
    }

    private void logPoolState() {
        // Has effect only when debug settings are on. It iterates over a copy of templateAds, so
        // the loop does not walk the live list.
        if (!AdManager.getInstance().getSettings().isDebug()) {
            return;
        }
        String log = "缓存池 广告数量: " + getTotalAdCount() + " 竞价池子数量: " + getBiddingCount()
                + " 共用数量: " + getSharedCount() + " 模板数量: " + templateAds.size();
        logSharedPool("YYReadOpenManager");
        logBiddingPool("YYReadOpenManager");
        List<ViewAd> temps = new ArrayList<>(templateAds);
        for (ViewAd ad : temps) {
            AdInfo commonParams = ad.commonParams();
            AdConfig config = commonParams.getSlot().adContentItem.config;
            String adLog = "模板 缓存池广告: " + commonParams.getCp() + " 类型: " + commonParams.getAdStyle()
                    + " 配置代码位: " + commonParams.getConfigPlaceId() + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                    + " 阶数: " + config.priority
                    + " 广告竞价价格: " + commonParams.getEcpm() + " 广告价格权重: " + commonParams.getAdPriceWeight()
                    + " 广告排序价格: " + commonParams.getSortEcpm() + " 广告保价: " + commonParams.getInsuredEcpm()
                    + " 广告尺寸: " + ((ad.isVerticalAd()) ? "竖版" : "横版")
                    + " 广告请求类型：" + AdTypeNames.getAdTypeName(config.adType)
                    + " 广告展示样式：" + AdTypeNames.normalizeStyle(config.style)
                    + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(commonParams.loadTime()));
        }
    }

    /**
     * Filters only during a dynamic price fill with an adapter set; otherwise every config passes.
     * In that mode a non-requestable config is dropped, a cp UserValueManager does not know is
     * dropped, and a known cp is dropped once it already has a user value. So only known cps still
     * without a value are requested.
     */
    public boolean shouldFilterRequest(AdContentItem adContentItem) {
        if (adapter == null) {
            return false;
        } else if (!dynamicPriceFill) {
            return false;
        } else if (!adContentItem.isRequestable()) {
            return true;
        } else {
            String cp = adContentItem.config.cp;
            if (!UserValueManager.containsUserValue(cp)) {
                return true;
            }
            boolean isFill = UserValueManager.hasUserValue(cp);
            if (AdManager.getInstance().getSettings().isDebug()) {
                String log = "是否需要过滤掉该条请求 广告商: " + cp + " 是否有填充过用户价值: " + isFill;
            }
            return isFill;
        }
    }

    private void releaseAd(ViewAd nativeAd) {
        // A null argument is ignored, so callers may pass the result of a search that found
        // nothing.
        if (nativeAd == null) {
            return;
        }
        //只从广告池中移除，不销毁广告
        removeFromBiddingPool(nativeAd);
        removeFromSharedPool(nativeAd);
        removeFromTemplatePool(nativeAd);
    }

    private void fitAdFromSlot(Map.Entry<Integer, AdRequestHolder<ViewAd>> entry, boolean attemptFitAd) {
        // Does nothing for a missing entry, or for a holder that was preloaded or has already been
        // given an ad, so a position is never filled twice.
        if (entry == null || entry.getValue().preLoadAd || entry.getValue().alreadyFitAd) {
            return;
        }
        int key = entry.getKey();
        AdRequestHolder<ViewAd> requestHolder = entry.getValue();
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdLog.logVerbose(new String[]{"YYReadOpenManager", "OptimizeRequestAdapter"}, "需要使用广告的广告位: " + key + " 竞价广告池数量: " + biddingPool.size() + " 保价广告池数量: " + sharedPool.size()
                    + " 模板广告池数量: " + templateAds.size());
        }
        // The matching flag is raised only around the match attempt. Any exception from it is
        // caught, so the flag is always cleared afterwards.
        setMatchingAd(true);
        try {
            // attemptFitAd is true from onBeforeLoad and false from matchNormalAd. With true, an
            // empty pool returns false with no error callback.
            boolean success = tryFitAdAndNotify(requestHolder.listener, key, attemptFitAd);
            // Only a successful match marks the holder, so a failed attempt can be retried after a
            // later layer.
            if (success) {
                requestHolder.setAlreadyFitAd(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setMatchingAd(false);
        logPoolState();
    }

    private boolean tryFitAdAndNotify(AdLoadListener<ViewAd> listener, int useSiteId, boolean attempt) {
        // Template ads count toward this size but are never picked below. A pool holding only
        // template ads is treated like an empty pool once no ad is picked.
        int poolSize = getSharedCount() + getBiddingCount() + templateAds.size();
        if (poolSize <= 0) {
            if (!attempt) {
                // Error 20005 goes to the position's listener only when this is not an attempt
                // run.
                listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            }
            return false;
        }

        // Candidates are the shared pool followed by the bidding pool; template ads are left out.
        List<ViewAd> needFitAds = new ArrayList<>();
        needFitAds.addAll(sharedPool);
        needFitAds.addAll(biddingPool);

        // With a single candidate clearAds is skipped on both lists; for templateAds it works on
        // the live list, not on a copy.
        if (needFitAds.size() > 1) {
            clearAds(needFitAds);
        }
        if (templateAds.size() > 1) {
            clearAds(templateAds);
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("可以使用的广告数量: ").append(needFitAds.size());
            for (ViewAd ad : needFitAds) {
                AdInfo commonParams = ad.commonParams();
                AdConfig config = commonParams.getSlot().adContentItem.config;
                sb.append("可以使用的广告: ").append(commonParams.getCp());
                sb.append(" 类型: ").append(commonParams.getAdStyle());
                sb.append(" 配置代码位: ").append(commonParams.getConfigPlaceId());
                sb.append(" 实际请求代码位: ").append(commonParams.getRequestPlaceId());
                sb.append(" 阶数: ").append(config.priority);
                sb.append(" 广告竞价价格: ").append(commonParams.getEcpm());
                sb.append(" 广告价格权重: ").append(commonParams.getAdPriceWeight());
                sb.append(" 广告排序价格: ").append(commonParams.getSortEcpm());
                sb.append(" 广告保价: ").append(commonParams.getInsuredEcpm());
                sb.append(" 类型: ").append(commonParams.getMaterialType());
                sb.append(" 广告尺寸: ").append(ad.isVerticalAd() ? "竖版" : "横版");
                sb.append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(config.adType));
                sb.append(" 广告展示样式：").append(AdTypeNames.normalizeStyle(config.style));
                sb.append(" 时间: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(commonParams.loadTime())));
            }
        }
        // The first candidate left after clearAds is used, so the list order clearAds leaves
        // decides which ad is served.
        ViewAd targetAd = pickFirstAd(needFitAds);
        if (targetAd == null) {
            if (!attempt) {
                listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            }
            return false;
        }
        ViewAd nextBestAd = null;
        if (needFitAds.size() > 1) {
            nextBestAd = needFitAds.get(1);
        }
        // Picks the layout code from the first rule that applies: live coupon ad, then recommended
        // book, then TemplateAdView (421 when onlyUse is in mode 1, else 420), then self-render,
        // then a NativeAd2 matching a commerce keyword, else 402.
        if (targetAd instanceof LiveCouponAd && ((LiveCouponAd) targetAd).isLiveAd()) {
            targetAd.setLayout(407);
        } else if (targetAd.isRecommendBook()) {
            targetAd.setLayout(418);//返回时针对推书位置做特殊处理
        } else if (targetAd instanceof TemplateAdView) {
            boolean snotiGray = FilterManager.getInstance().isMode1(targetAd.commonParams().getOnlyUse());
            if (snotiGray) {
                targetAd.setLayout(421);
            } else {
                targetAd.setLayout(420);
            }
        } else if (targetAd.commonParams().getExtra().selfRender) {
            targetAd.setLayout(410);
        } else if ((targetAd instanceof NativeAd2) && AdCommerceConfig.matchesKeyword((NativeAd2) targetAd)) {
            targetAd.setLayout(425);
        } else {
            targetAd.setLayout(402);
        }
        // The ad leaves all lists before bidding is settled, so the second-price scan cannot pick
        // the ad itself.
        releaseAd(targetAd);
        // Site id 42 is passed as a constant and only ends up as origSiteId in the pool event.
        handleBiddingAd(targetAd, 42, 0);
        // Defaults to the served ad's own sort price when it was the only candidate. Example:
        // candidates sorted 800 and 500: the 800 ad is served and 500 is recorded.
        int nextSortEcpm = targetAd.commonParams().getSortEcpm();
        if (nextBestAd != null) {
            nextSortEcpm = nextBestAd.commonParams().getSortEcpm();
        }
        String log = "打开图书 匹配广告，记录使用广告的下一个广告价格是: " + nextSortEcpm;
        targetAd.commonParams().getExtra().nextSortEcpm = nextSortEcpm;
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdInfo commonParams = targetAd.commonParams();
            AdConfig config = commonParams.getSlot().adContentItem.config;
            AdLog.logVerbose(new String[]{"YYReadOpenManager", "OptimizeRequestAdapter"}, "使用广告 广告商: " + commonParams.getCp() + " appKey: " + config.appKey
                    + " 配置代码位: " + commonParams.getConfigPlaceId() + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                    + " 广告竞价价格: " + commonParams.getEcpm() + " 广告价格权重: " + commonParams.getAdPriceWeight()
                    + " 广告排序价格: " + commonParams.getSortEcpm() + " 广告保价: " + commonParams.getInsuredEcpm());
            logAdDetail(targetAd, "使用单一广告商", "ReadScreenMultiAd");
        }
        List<ViewAd> responseList = new ArrayList<>();
        // Records which position key took the ad, and the listener then receives a one-item list.
        targetAd.commonParams().getExtra().siteIdForLoad = useSiteId;
        responseList.add(targetAd);
        listener.onAdLoad(responseList);
        return true;
    }

    private ViewAd pickFirstAd(List<ViewAd> list) {
        // Returns null for an empty list, which tryFitAdAndNotify treats like an empty pool.
        return !list.isEmpty() ? list.get(0) : null;
    }

    private int getTotalAdCount() {
        // Used as the pool size in every pool event, so it must be read after any add or removal
        // it should reflect.
        return getSharedCount() + getBiddingCount() + templateAds.size();
    }

    private List<AdRequest> filterRequestItems(List<AdContentItem> requestContentList, app.ad.core.AdRequest handleSlot) {
        List<AdRequest> requestItems = new ArrayList<>();
        // Computed once per call from templateAds alone and passed unchanged to hasEnoughHaps for
        // every config.
        int poolSize = countAvailable(templateAds);
        for (AdContentItem contentBean : requestContentList) {
            //动态请求的时候，判断是否需要过滤
            if (shouldFilterRequest(contentBean)) {
                String log = "动态请求过滤，广告商: " + contentBean.config.cp
                        + " 代码位: " + contentBean.config.placeId;
                continue;
            }
            //广告进行频控，请求的时候进行频控
            if (FilterManager.getInstance().shouldFilter(contentBean, handleSlot.siteId)) {
                String log = "广告进行频控，广告商: " + contentBean.config.cp
                        + " 代码位: " + contentBean.config.placeId;
                continue;
            }
            if (hasEnoughHaps(contentBean, poolSize)) {
                continue;
            }
            //类型为0时按63请求
            int adType = contentBean.config.adType;
            // The mapped type is passed on to buildRequestItem, while config.adType itself keeps
            // its value of 0.
            if (adType == 0) {
                adType = 63;
            }
            //以下类型不在这里请求
            if (adType == 11 || adType == 12 || adType == 13 || adType == 14 || adType == 16 || adType == 69) {
                continue;
            }
            AdRequest item = buildRequestItem(contentBean, handleSlot, adType, adapter);
            requestItems.add(item);
        }
        return requestItems;
    }

    private AdRequest buildRequestItem(AdContentItem adContentItem, app.ad.core.AdRequest slot, int adType, AdPoolBase adapter) {
        // Built only for a "toutiao" config when the adapter is a ServerAdPool; otherwise null is
        // passed to the builder.
        AdLoadParams adConfigVivoParams = null;
        if (adapter instanceof ServerAdPool) {
            if ("toutiao".equals(adContentItem.config.cp)) {
                adConfigVivoParams = ((ServerAdPool) adapter).buildAdConfig(adContentItem.config);
            }
        }
        // Sizes default to 690 by 338 and change only for a "guangdiantong" request of type 15.
        int width = 690;
        int height = 338;
        if (adContentItem.config.cp.equals("guangdiantong") && adType == 15) {
            if (FilterManager.getInstance().isMode1(adContentItem.config.mode)) {
                int widthPixel = YYScreenUtil.getWidth(AppContext.getContext());
                int heightPixel = YYScreenUtil.getHeight(AppContext.getContext());
                // Width is the screen width less 30 pixels, converted to dp. The aspect ratio uses
                // width over height, so 1080 by 2340 gives about 0.46 and height 600, while 1080
                // by 1920 gives 0.5625 and height 470.
                width = YYUtils.px2dp(YYScreenUtil.getWidth(context) - 30);
                float ratio = widthPixel/(float)heightPixel;
                if(ratio <= 0.5624f){
                    height = 600;
                }else {
                    height = 470;
                }
            } else {
                // Outside mode 1 the request spans the full screen width in dp with a fixed height
                // of 54.
                width = YYUtils.px2dp(YYScreenUtil.getWidth(context));
                height = 54;
            }
        }
        AdRequest requestItem = createRequestBuilder(adContentItem, slot, adType,
                width, height, adConfigVivoParams).setScene(0).setSiteCfgId(1).build();
        // The request's sign is registered before dispatch.
        addRequestId(requestItem.sign);
        if (AdManager.getInstance().getSettings().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append(requestItem.adContentItem.isBidding() ? "竞价广告 " : "保价广告 ")
                    .append(" 缓存池开始请求广告 cp: ")
                    .append(requestItem.adContentItem.config.cp)
                    .append(" placeId: ")
                    .append(requestItem.adContentItem.config.placeId)
                    .append(" 阶数: ")
                    .append(requestItem.adContentItem.config.priority)
                    .append(" 广告请求类型：")
                    .append(AdTypeNames.getAdTypeName(requestItem.adContentItem.config.adType))
                    .append(" 广告展示样式：")
                    .append(AdTypeNames.normalizeStyle(requestItem.adContentItem.config.style))
                    .append(" 位置: ")
                    .append(requestItem.adContentItem.config.siteId)
                    .append(" 请求数量：")
                    .append(requestItem.adContentItem.config.reqCount)
                    .append(" slot.requestAdType：")
                    .append(requestItem.requestAdType)
                    .append(" 需要广告的广告位：")
                    .append(requestItem.siteId)
                    .append(" 请求模式：")
                    .append(getAdapterType());
        }
        return requestItem;
    }

    private void matchNormalAd() {
        // Passes true to pollPool, as onLoadError does, where onBeforeLoad and onLoadSuccess pass
        // false. Because this is not an attempt run, a failed match calls onAdError2.
        Map.Entry<Integer, AdRequestHolder<ViewAd>> entry = pollPool(true);
        String log = "正常匹配广告，需要使用的广告位: " + (entry != null ?
                "是否已经预加载: " + entry.getValue().preLoadAd + " 是否已经匹配广告: " + entry.getValue().alreadyFitAd
                : "空");
        fitAdFromSlot(entry, false);
    }

    @Override
    public void handleLoadError(int code, String message, AdRequest slot) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String log = "广告返回错误 cp: " + slot.adContentItem.config.cp
                    + " 错误码: " + code + " 错误信息: " + message + " placeId: " + slot.adContentItem.config.placeId
                    + " 阶数: " + slot.adContentItem.config.priority + " 是否是Bidding竞价:" + slot.adContentItem.isBidding();
        }
        // A failure for the config is reported to UserValueManager before the error code is
        // recorded.
        reportRequestResult(slot.adContentItem, true);
        FailControl.recordErrorCode(slot.adContentItem, code, message, slot.siteId);
    }

    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        // The error reaches a waiting position's listener only when pollPool returns an entry;
        // otherwise only the base class handles it.
        Map.Entry<Integer, AdRequestHolder<ViewAd>> entry = pollPool(true);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdError2(code, message);
    }

    @Override
    public void handleLoadedAds(List<ViewAd> responses) {
        // Ads are pooled first. Every response is then reported to UserValueManager as a success,
        // including ads that addAdsToPool dropped or destroyed.
        addAdsToPool(responses);
        for (ViewAd ad : responses) {
            reportRequestResult(ad.commonParams().getSlot().adContentItem, false);
        }
    }

    @Override
    public void onLoadSuccess(Context context, boolean init) {
        super.onLoadSuccess(context, init);
        // Only the entry pollPool(false) returns is told the load finished; with none, nothing
        // more happens.
        Map.Entry<Integer, AdRequestHolder<ViewAd>> entry = pollPool(false);
        if (entry == null) {
            return;
        }
        entry.getValue().listener.onAdFinish();
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest slot) {
        // A null slot still queries configs for site 0, but the early return below then ends the
        // call.
        int siteId = slot != null ? slot.siteId : 0;
        List<AdContentItem> requestContentList = getAdsByOrigin(siteId);
        if (requestContentList.size() <= 0 || slot == null) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdLog.logVerbose(new String[]{"YYReadOpenManager", "OptimizeRequestAdapter"}, "一轮请求结束 adapter: " + adapter);
            }
            //本轮没有可请求的广告配置，自动填充模式下结束Level
            if (requestContentList.size() <= 0 && adapter instanceof OptimizeRequestAdapter && !poolsEmpty()) {
                onHandlerMessage();
            }
            pendingRoundFill = false;//上轮全部填充完毕
            dynamicPriceFill = false;
            trimPoolToLimit();
            return;
        }

        // Building requests also syncs the adapter's report flag and may pull in one more config
        // batch.
        List<AdRequest> itemsToRequest = buildRequestItems(requestContentList, slot);
        if (AdManager.getInstance().getSettings().isDebug() && currentContentBean != null) {
            AdLog.logVerbose(new String[]{"YYReadOpenManager", "OptimizeRequestAdapter"}, "请求一层广告，使用广告配置: " + currentContentBean.config.siteCfgId
                    + " 是否达到下限动态请求填充价格: " + dynamicPriceFill + " 请求模式: " + getAdapterType());
        }
        // When every config was filtered out, onHandlerMessage runs and the base startLoading is
        // not called.
        if (itemsToRequest.size() <= 0) {
            AdManager.getInstance().getSettings().isDebug();
            onHandlerMessage();
            return;
        }
        super.startLoading(context, slot);
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdLog.logVerbose(new String[]{"YYReadOpenManager", "OptimizeRequestAdapter"}, "loadAd 并发请求广告数量: " + itemsToRequest.size());
        }
        // Reset right before dispatch so onLoadFinished sees only this layer's returns.
        insuredReturnCount = 0;
        // The background path catches and reports exceptions through loadSlotsSafely; the direct
        // path lets them reach the caller.
        if (AdButtonText.isBackgroundLoad()) {
            TaskScheduler.schedule(Dispatcher.BACKGROUND, () -> {
                loadSlotsSafely(itemsToRequest);
            });
        } else {
            dispatchSlots(itemsToRequest);
        }
    }

    private List<AdRequest> buildRequestItems(List<AdContentItem> list, app.ad.core.AdRequest slot) {
        // Must run before filtering, because it reads currentContentBean to set the adapter's
        // report flag.
        syncAdapterLoadFlag();
        int siteId = slot.siteId;
        List<AdRequest> requestItems = filterRequestItems(list, slot);
        // Expects a non-empty list; startLoading returns early on an empty one. The loop fetches
        // further config batches until one yields at least one request or none remain, and appends
        // only that one batch.
        boolean needMore = list.get(0).needMoreRequests();
        if (needMore) {
            boolean shouldStopLoad = false;
            while (!shouldStopLoad) {
                List<AdContentItem> addBeans = getAdsByOrigin(siteId);
                if (addBeans.size() > 0) {
                    List<AdRequest> addItems = filterRequestItems(addBeans, slot);
                    if (addItems.size() > 0) {
                        List<AdRequest> newRequestItems = new ArrayList<>(requestItems);
                        newRequestItems.addAll(addItems);
                        requestItems = newRequestItems;
                        shouldStopLoad = true;
                    }
                } else {
                    shouldStopLoad = true;
                }
            }
        }
        return requestItems;
    }

    /**
     * 后台线程请求时捕获异常并上报
     */
    private void loadSlotsSafely(List itemsToRequest) {
        try {
            dispatchSlots(itemsToRequest);
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.reportError(e);
        }
    }

    private void dispatchSlots(List<AdRequest> adSlots) {
        // Chooses the loader from requestAdType, already mapped by filterRequestItems: 10 loads a
        // banner, 15 a splash, and every other type a native ad.
        for (AdRequest slot : adSlots) {
            int adType = slot.requestAdType;
            if (adType == 10) {
                loadBanner(slot);
            } else if (adType == 15) {
                loadSplash(slot);
            } else {
                loadNative(slot);
            }
        }
    }

    //检测池子中的广点通广告
    private void logGdtAdsInPool(String prefix) {
        // Has effect only when debug settings are on, and checks the shared and bidding pools
        // only.
        if (!AdManager.getInstance().getSettings().isDebug()) {
            return;
        }
        List<ViewAd> adList = new ArrayList<>();
        adList.addAll(sharedPool);
        adList.addAll(biddingPool);
        for (ViewAd ad : adList) {
            if (!"guangdiantong".equals(ad.commonParams().getCp())) {
                continue;
            }
            String log = prefix + "池子中，检测广告商: " + ad.commonParams().getCp() +
                    " 广告价格: " + ad.commonParams().getEcpm() + " 广告请求Id: " + ad.commonParams().getAdRequestId()
                    + " category: " + ad.commonParams().getExtra().category;
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdLog.logVerbose(new String[]{"YYReadOpenManager", "OptimizeRequestAdapter"}, "当前层请求结束 保价广告返回数量: " + insuredReturnCount + " adapter: " + adapter + " 共用广告数量: " + getSharedCount());
        }
        // The adapter is told a request starts and whether the shared count alone has reached
        // lowerCap; bidding and template ads do not count toward that limit.
        if (adapter != null) {
            adapter.onRequestStart();
        }
        if (adapter != null) {
            adapter.onLowerLimit(getSharedCount() >= lowerCap);
        }
        // The best ad is refreshed after every finished layer, before any matching or further
        // requests.
        updatePoolBestAd();//一层结束后，更新最优广告
        // With no shared-pool returns in this layer and the adapter not loaded, the next layer is
        // requested at once, skipping matching and the limit checks.
        if (insuredReturnCount <= 0 && !isAdapterLoaded()) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdLog.logVerbose(new String[]{"YYReadOpenManager", "OptimizeRequestAdapter"}, "当前请求阶中没有保价返回广告，直接请求下一阶: "
                        + " 共用广告数量: " + getSharedCount() + " 是否达到广告池下限: "
                        + (getSharedCount() >= lowerCap) + " 配置下限: " + lowerCap);
            }
            clearRoundStarted();
            startLoading(context, currentPool.slot);
            return;
        }
        // Matching is skipped while either fill flag is set, so top-up and price-fill rounds do
        // not hand out ads.
        if (!dynamicPriceFill && !pendingRoundFill) {
            //广告请求一轮结束，基于当前的广告，取出来最优的广告判断是否匹配广告
            matchNormalAd();
        }
        if (adapter != null) {
            // Sent again because matching may have removed a shared ad and changed whether the
            // lower limit is met.
            adapter.onLowerLimit(getSharedCount() >= lowerCap);
        }

        if (poolsEmpty()) {
            // Filling continues while the shared count is below lowerCap, or always in
            // OptimizeRequestAdapter mode, unless the adapter reports it is loaded.
            if (!isAdapterLoaded() && (getSharedCount() < lowerCap || adapter instanceof OptimizeRequestAdapter)) {
                if (AdManager.getInstance().getSettings().isDebug()) {
                    AdLog.logVerbose(new String[]{"YYReadOpenManager", "OptimizeRequestAdapter"}, "本轮请求未结束，继续填广告池，是否达到广告池下限: " + (getSharedCount() >= lowerCap)
                            + " 共用广告数量: " + getSharedCount() + " 配置下限: " + lowerCap);
                }
                // Marks the next layer as a top-up, so its end does not match an ad.
                pendingRoundFill = true;
                startLoading(context, currentPool.slot);
            } else {
                pendingRoundFill = false;
                //如果已达到下限，且未设置用户单价，开始重新请求用户设置单价
                boolean allSet = UserValueManager.isAllValuesSet();
                if (!allSet) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        AdLog.logVerbose(new String[]{"YYReadOpenManager", "OptimizeRequestAdapter"}, "达到下限后，动态请求填充价格: " + " 共用广告数量: " + getSharedCount());
                    }
                    dynamicPriceFill = true;
                    //再请求一层，把配置的填充
                    startLoading(context, currentPool.slot);
                } else {
                    dynamicPriceFill = false;//本轮结束，重置动态请求填充价格标志位
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        AdLog.logVerbose(new String[]{"YYReadOpenManager", "OptimizeRequestAdapter"}, "本轮请求结束: " + " 共用广告数量: " + getSharedCount());
                    }
                    trimPoolToLimit();
                }
            }
            // The round marker is cleared on every path through this branch before returning.
            clearRoundStarted();
            return;
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            // This debug line assumes pollPool(false) returns an entry here.
            AdLog.logVerbose(new String[]{"YYReadOpenManager", "OptimizeRequestAdapter"}, "还有需要获取广告的代码位: " + pollPool(false).getKey() + " 共用广告数量: " + getSharedCount()
                    + " 是否达到下限: " + (getSharedCount() >= lowerCap));
        }
        // Both flags are reset before startLoadAds, so the new load starts as a normal round.
        clearRoundStarted();
        pendingRoundFill = false;
        dynamicPriceFill = false;//重置
        startLoadAds(context);
    }

    /**
     * Runs only above cap. The first shareCount ads (lowerCap, or the shared count when lower)
     * of shared plus bidding, after sortAds, are always kept; the rest compete with template ads
     * for cap minus shareCount places.
     * Example: upper 5, lower 2, six shared or bidding ads and one template ad (7 in total): four
     * ads plus one template ad form the second list, and everything from index 3 on, two ads, is
     * removed, leaving 5.
     */
    private void trimPoolToLimit() {
        if (getTotalAdCount() <= cap) {
            return;
        }
        // shareCount is the smaller of lowerCap and the shared pool size, though the kept head is
        // drawn from shared plus bidding ads.
        int shareCount = lowerCap;
        if (getSharedCount() < lowerCap) {
            shareCount = getSharedCount();
        }
        List<ViewAd> filterSharedAds = new ArrayList<>();
        filterSharedAds.addAll(sharedPool);
        filterSharedAds.addAll(biddingPool);
        sortAds(filterSharedAds);
        List<ViewAd> filterBiddingAds = new ArrayList<>();
        for (int i = shareCount; i < filterSharedAds.size(); i++) {
            filterBiddingAds.add(filterSharedAds.get(i));
        }
        filterBiddingAds.addAll(templateAds);
        sortAds(filterBiddingAds);
        List<ViewAd> subBiddingAds = new ArrayList<>();
        // Everything from index cap minus shareCount onward is removed; the earlier entries stay.
        for (int i = cap - shareCount; i < filterBiddingAds.size(); i++) {
            subBiddingAds.add(filterBiddingAds.get(i));
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("移除多余广告之前，广告池广告数量: ");
            sb.append(getTotalAdCount());
            sb.append(" 下限: ");
            sb.append(lowerCap);
            sb.append(" 上限: ");
            sb.append(cap);
            sb.append(" 公共广告池: ");
            sb.append(getSharedCount());
            sb.append(" 竞价广告池: ");
            sb.append(getBiddingCount());
            sb.append(" 模板数量: ");
            sb.append(templateAds.size());
            logPoolState();
        }
        String bestLabel = "";
        int best = 0;
        //看是选择共用池子里面的广告还是模板广告的广告上报竞价失败
        ViewAd sharedBest = !filterSharedAds.isEmpty() ? filterSharedAds.get(0) : null;
        ViewAd bestAd = !filterBiddingAds.isEmpty() ? filterBiddingAds.get(0) : null;
        if (bestAd != null) {
            if (sharedBest != null) {
                if (sharedBest.commonParams().getSortEcpm() > bestAd.commonParams().getSortEcpm()) {
                    bestAd = sharedBest;
                }
            }
        } else {
            bestAd = sharedBest;
        }
        // Every removed bidding ad reports a loss with reason 4 against bestAd. If bestAd is null,
        // the price 0 and the empty name are used. Non-bidding ads are removed with no loss
        // report.
        for (ViewAd ad : subBiddingAds) {
            BiddingReport report = null;
            int priceFactor = 0;
            ViewAd winner = null;
            if (ad.commonParams().isBidding()) {
                if (bestAd != null) {
                    best = bestAd.commonParams().getSortEcpm();
                    bestLabel = bestAd.commonParams().getCp();
                }
                report = BiddingManager.getReportBean(ad.commonParams().getRealEcpm(),
                        ad.commonParams().getCp(), best, bestLabel, ad.commonParams().isBidding(), AdButtonText.getAdTitle(ad), AdButtonText.getAdUserName(ad), AdButtonText.getAdPkg(ad));
                ad.biddingFail(report.price, 4, report.winAd, report);
                priceFactor = report.priceFactor;
                winner = bestAd;
            }
            // Each ad is destroyed, then released, then reported with event 5. The size sent drops
            // by one per ad; trimming seven ads to five reports sizes 6 and then 5.
            ad.destroy();
            releaseAd(ad);
            reportPoolEvent(ad, 5,
                    ad.commonParams().getRealRequestId(), getTotalAdCount(), "", winner, priceFactor);
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            logPoolState();
        }
    }

    @Override
    public void resetState() {
        // After the base reset, the best ad is refreshed before the content is reset.
        super.resetState();
        updatePoolBestAd();
        resetContent();
    }

    @Override
    public void onSlotReceived(app.ad.core.AdRequest slot) {
        super.onSlotReceived(slot);
    }

    @Override
    public void onBeforeLoad() {
        // Before requesting, the best ad is refreshed and one match is tried as an attempt, so an
        // empty pool sends no error.
        super.onBeforeLoad();
        updatePoolBestAd();
        Map.Entry<Integer, AdRequestHolder<ViewAd>> entry = pollPool(false);
        String log = "优先匹配广告，再请求广告，需要使用的广告位: " + (entry != null ?
                "是否已经预加载: " + entry.getValue().preLoadAd + " 是否已经匹配广告: " + entry.getValue().alreadyFitAd
                : "空");
        fitAdFromSlot(entry, true);
    }

    private void syncAdapterLoadFlag() {
        if (adapter == null) {
            return;
        }
        // Reporting is enabled only when a current config exists and its isMultiLevel is 1.
        adapter.slotState.setReportEnabled(currentContentBean != null && currentContentBean.config.isMultiLevel == 1);
    }

    private void reportRequestResult(AdContentItem adContentItem, boolean fail) {
        // The fail flag is true from handleLoadError and false from handleLoadedAds.
        UserValueManager.updateUserValue(adContentItem, fail);
    }

    private void handleBiddingAd(ViewAd nativeAd, int siteId, int maxEcpm) {
        // Non-bidding ads skip settlement and only report event 2. For bidding ads, bivalence
        // takes priority, then second price; any other bidding ad settles at its own ecpm.
        if (nativeAd.commonParams().isBidding()) {
            if (nativeAd.isBivalenceAd()) {
                resolveBiddingSuccess(nativeAd, maxEcpm);
            } else if (nativeAd.isBidSucSecondPrice()) {
                //处理二价逻辑
                biddingSuccessSecondPrice(nativeAd, maxEcpm);
            } else {
                nativeAd.biddingSuccess(nativeAd.commonParams().getEcpm());
            }
        }
        reportPoolEvent(nativeAd, 2, "", getTotalAdCount(), String.valueOf(siteId), null, 0);
    }

    @Override
    public void onAdExpired(ViewAd nativeAd, ViewAd optimalAd) {
        // These defaults stay in place for non-bidding ads, so their expiry event has no winner
        // and a price factor of 0.
        int priceFactor = 0;
        int best = 0;
        String bestLabel = "";
        ViewAd winner = null;
        if (nativeAd.commonParams().isBidding()) {
            if (optimalAd != null) {
                // With no optimal ad, the expired ad loses against price 0 and an empty winner
                // name.
                best = optimalAd.commonParams().getSortEcpm();
                bestLabel = optimalAd.commonParams().getCp();
            }
            //过期上报竞价失败
            BiddingReport report = BiddingManager.getReportBean(nativeAd.commonParams().getRealEcpm(),
                    nativeAd.commonParams().getCp(), best, bestLabel, nativeAd.commonParams().isBidding(), AdButtonText.getAdTitle(nativeAd), AdButtonText.getAdUserName(nativeAd),
                    AdButtonText.getAdPkg(nativeAd));
            nativeAd.biddingFail(report.price, 2, report.winAd, report);
            priceFactor = report.priceFactor;
            winner = optimalAd;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String log = "广告过期 placeId: "+" 配置代码位: " + nativeAd.commonParams().getConfigPlaceId()
                    + " 实际请求代码位: " + nativeAd.commonParams().getRequestPlaceId();
        }
        // Event 11 is sent when the ad is marked for priority reporting, otherwise 4; the base
        // handler runs last.
        reportPoolEvent(nativeAd, nativeAd.commonParams().getExtra().isPriorityReport ? 11 : 4,
                nativeAd.commonParams().getRealRequestId(), getTotalAdCount(), "", winner, priceFactor);
        super.onAdExpired(nativeAd, optimalAd);
    }

    private void reportPoolEvent(AdData response, int poolAct, String poolLoser, int poolSize, String origSiteId, AdData biddingSuccessResponse, int priceFactor) {
        // Destruction for interactive actions happens whether or not the event is reported below.
        if (ActionUtil.isInteractiveAction(poolAct)) {
            destroyAd(response);
        }
        // Reports only for a non-null ad, and only when there is no current config or its
        // isMultiLevel is 1. Cap and lowerCap are sent as strings with each event.
        if (response != null && (currentContentBean == null || currentContentBean.config.isMultiLevel == 1)) {
            AdEventReporter.reportEvent(response, String.valueOf(poolAct), poolLoser,
                    String.valueOf(cap), String.valueOf(poolSize), origSiteId, String.valueOf(lowerCap), biddingSuccessResponse, priceFactor);
        }
    }
}
