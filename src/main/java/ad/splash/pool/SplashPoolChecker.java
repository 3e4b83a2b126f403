/*
 * Keeps a pool of loaded splash ads and hands the top-ranked one to the request polled from the
 * waiting queue. startLoadAds starts the loading and posts two delay timers. startLoading builds
 * and sends one request per usable ad source, and loaded ads pass through addToPool filters into
 * the shared responses list. tryShowSplash is then reached from a timer, from onLoadFinished or
 * from handleLoadedAds when stackPending is set. It takes the first pooled ad, records bidding
 * results and the next price, sets the layout and delivers the ad, then re-sorts and trims what is
 * left. currentAd and stackPending are shared by all these paths, and once currentAd is set,
 * tryShowSplash and handleUncontrollableAd return at once.
 */
package ad.splash.pool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ad.core.AppContext;
import app.ad.core.report.AdEventReporter;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.slot.AdRequest;
import ad.config.PoolConfig;
import app.ad.constant.ErrorCodes;
import ad.waterfall.AdRequestHolder;
import ad.waterfall.pool.ServerAdPool;
import ad.pool.AbsPoolManager;
import app.ad.control.FailControl;
import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.model.view.ViewAd;
import app.ad.config.AdConfig;
import app.ad.filter.AdResponseFilter;
import ad.action.util.ActionUtil;
import ad.view.util.AdButtonText;
import ad.view.util.AdTypeNames;
import adsdk.bidding.BiddingManager;
import adsdk.bidding.BiddingReport;
import app.ad.manager.AdManager;
import app.ad.manager.VipFreeAdState;

/**
 * Splash ad pool. Loaded ads collect in responses, and the top one is handed to a waiting request
 * when a wait timer fires, when a request stage ends, or when ads arrive after a deadline found
 * the pool empty. Once currentAd is set, no further match happens.
 */
public class SplashPoolChecker extends AbsPoolManager<AdData> implements AdCheckStrategy {

    public static final String TAG7 = "CheckSplashInfo";
    /**
     * When set, startLoadAds returns early unless currentContentBean.allowColdStart() is true.
     */
    private boolean coldStartSplash;
    /**
     * The ad already handed out, either by tryShowSplash or by handleUncontrollableAd; while it is
     * non-null both methods return without doing anything, and destroy releases it.
     */
    public AdData currentAd;

    /**
     * Set when a deadline arrives with nothing to match, so that the next batch in handleLoadedAds
     * triggers tryShowSplash; cleared by startLoadAds and by a successful match.
     */
    public boolean stackPending = false;
    /**
     * Ads at index maxCacheSize and beyond are dropped by trimOverflowAds; onLoadSuccess replaces
     * this default with the pool config cap.
     */
    public int maxCacheSize = 10;
    /**
     * Receives the ad taken by handleUncontrollableAd; cleared in destroy.
     */
    public UncontrollableAdListener uncontrollableLoadListener;
    private void tryMatchPendingAd() {
        // Both conditions are needed: without stackPending no deadline has passed yet, and with an
        // empty pool tryShowSplash(true) would fail the waiting request with 20005 instead of
        // waiting.
        if (!stackPending || getSiteType() <= 0) return;

        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logD(TAG7, "到达比价时间，广告池数量大于0，在抢栈情况下，匹配广告: ");
        }
        tryShowSplash(true);
    }
    /**
     * Default delays in milliseconds; onLoadSuccess overwrites them from the slot config before
     * startLoadAds posts the timers.
     */
    public int firstDelay = 5000;
    public int secondDelay = 4000;
    /**
     * Counts pooled ads that can be matched without waiting for bidding, reset per stage in
     * startLoading; onLoadFinished matches as soon as it is above zero.
     */
    public int nonBiddingCount = 0;

    // Requests of type 4 only pass when the channel prefix matches one of the configured rules
    private boolean isChannelMatched(AdRequestHolder<AdData> val) {
        boolean isMatched = false;
        if (val.slot.adLoadPolicy == 4) {
            // Compares only the part of the channel before the first dash, so channel "abc-7" is
            // checked as "abc"; an empty channel never matches and the request is rejected.
            String[] matchChildCvn = AdManager.getInstance().getSplashAd().getHitRules();
            String adCvn = AppContext.getChannel();
            if (!TextUtils.isEmpty(adCvn)) {
                String[] mainCvn = adCvn.split("-");
                if (mainCvn.length > 0) {
                    for (String child : matchChildCvn) {
                        if (child.equals(mainCvn[0])) {
                            isMatched = true;
                            // This string is built but not passed on anywhere.
                            String logTxt = "匹配成功，渠道: " + adCvn + " 规则: " + child;
                            break;
                        }
                    }
                }
            }
        } else {
            isMatched = true;
        }
        return isMatched;
    }
    private void onFirstDelayTimeout() {
        // The result of this call is discarded, so the line has no effect on the flow.
        AdManager.getInstance().getSettings().isDebug();
        // For a server pool the first deadline matches at once, falling back to 20005 when the
        // pool is empty; for other pools it only arms stackPending, so the next loaded batch is
        // matched.
        if (adapter instanceof ServerAdPool) {
            tryShowSplash(true);
        } else {
            stackPending = true;
        }
    }

    private void onSecondDelayTimeout() {
        // Result discarded, as in onFirstDelayTimeout.
        AdManager.getInstance().getSettings().isDebug();
        // The bidding deadline uses isAllRequestEnd false, so an empty pool sets stackPending
        // instead of failing the request.
        if (adapter instanceof ServerAdPool) {
            tryShowSplash(false);
        }
    }
    private void logPoolAds() {
        // The loop and the date formatting run only in debug mode, so release builds pay nothing
        // here.
        if (AdManager.getInstance().getSettings().isDebug()) {
            for (AdData response : responses) {
                String debugTxt = "广告池内广告 cp: " + response.commonParams().getCp()
                        + " 是否是竞价广告: " + response.commonParams().isBidding()
                        + " 广告Bidding价格: " + response.commonParams().getEcpm()
                        + " 广告保价: " + response.commonParams().getInsuredEcpm()
                        + " 配置代码位: " + response.commonParams().getConfigPlaceId()
                        + " 实际请求代码位: " + response.commonParams().getRequestPlaceId()
                        + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(response.commonParams().loadTime()));
                YYLog.logI(TAG7, debugTxt);
            }
        }
    }

    /**
     * Null is ignored; removes from the list only, without destroying the ad.
     */
    private void removeAd(AdData response) {
        if (response == null) return;
        responses.remove(response);
    }

    // Drops every ad beyond the maximum cache size, reporting bidding losses against the first ad
    private void trimOverflowAds() {
        // Holds the lock across the whole loop so no other pool path can add or remove while the
        // iterator walks the list.
        synchronized (responses) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logD(TAG7, "removeMaxAd 当前列表数量: " + getSiteType() + " 最大缓存数量: " + maxCacheSize);
            }
            // The head of the list serves as the winner in the loss reports for overflow ads; null
            // when the pool is empty.
            AdData highestNativeResponse = getSiteType() > 0 ? responses.get(0) : null;
            int index = 0;
            Iterator<AdData> it = responses.iterator();
            while (it.hasNext()) {
                AdData data = it.next();
                // Example: with maxCacheSize 10 and 12 pooled ads, the ads at index 10 and 11 are
                // reported and destroyed, and the first ten stay.
                if (index >= maxCacheSize) {
                    AdData biddingWinAd = null;
                    int winIndex = 0;
                    // Only bidding ads get a loss notice, priced against the head ad's sort eCPM
                    // with reason code 4; non-bidding ads are reported with no winner and index 0.
                    if (data.commonParams().isBidding()) {
                        int biddingPrice = 0;
                        String key = "";
                        if (highestNativeResponse != null) {
                            biddingPrice = highestNativeResponse.commonParams().getSortEcpm();
                            key = highestNativeResponse.commonParams().getCp();
                        }
                        BiddingReport report = BiddingManager.getReportBean(data.commonParams().getRealEcpm(), data.commonParams().getCp(), biddingPrice, key, data.commonParams().isBidding(),
                                AdButtonText.getTitle(data), AdButtonText.getDescription(data), AdButtonText.getButtonText(data));
                        data.biddingFail(report.price, 4, report.winAd, report);
                        biddingWinAd = highestNativeResponse;
                        winIndex = report.priceFactor;
                    }
                    // Action 5 is reported before destroy so the report can still read the ad's
                    // parameters.
                    reportPoolAction(data, 5, getSiteType(), biddingWinAd, winIndex);
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String debugTxt = "移除广告 cp: " + data.commonParams().getCp()
                                + " 是否是竞价广告: " + data.commonParams().isBidding()
                                + " 广告Bidding价格: " + data.commonParams().getEcpm()
                                + " 广告保价: " + data.commonParams().getInsuredEcpm()
                                + " 配置代码位: " + data.commonParams().getConfigPlaceId()
                                + " 实际请求代码位: " + data.commonParams().getRequestPlaceId()
                                + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(data.commonParams().loadTime()));
                        YYLog.logD(TAG7, debugTxt);
                    }
                    data.destroy();
                    // Removal goes through the iterator, because removing from the list during the
                    // for-each walk would fail.
                    it.remove();
                }
                index++;
            }
            logPoolAds();
        }
    }

    /**
     * Central reporting point for pool actions; the action code is passed in by each caller.
     */
    private void reportPoolAction(AdData info, int actionType, int adPoolSize, AdData bidAd, int index) {
        // Actions that ActionUtil counts as interactive also destroy the ad.
        if (ActionUtil.isInteractiveAction(actionType)) {
            destroyAd(info);
        }
        if (adapter instanceof ServerAdPool) {

            // Reports go out only for a server pool whose slot config enables reportAdPool, and
            // they carry the cache size, the current pool size and the ad's sequence.
            if (currentContentBean != null && currentContentBean.slotConfig.reportAdPool) {
                AdEventReporter.reportPoolEvent(info, String.valueOf(actionType), info.commonParams().getRealRequestId(),
                        String.valueOf(maxCacheSize), String.valueOf(adPoolSize), String.valueOf(info.commonParams().getExtra().sequence),
                        String.valueOf(0), bidAd, index);
            }
        }
    }

    private void addToPool(AdData response) {
        // Rejected ads are counted as a failure for their source through FailControl and reported
        // as action 9, but they are not added to the pool.
        if (AdResponseFilter.shouldFilter(response)) {
            FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "", response.commonParams().getSlot().siteId);
            reportPoolAction(response, 9, getSiteType(), null, 0);
            return;
        }
        if (adapter instanceof ServerAdPool && response.commonParams().isBidding()) {
            // Example: a bidding ad at eCPM 80 with an insured price of 100 gets a loss notice
            // with reason 0 against the insured price, is reported as action 7 and is kept out of
            // the pool.
            if (response.commonParams().getEcpm() < response.commonParams().getInsuredEcpm()) {
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String debugTxt = "广告价格小于保价，不放入池子中 cp: " + response.commonParams().getCp()
                            + " 广告Bidding价格: " + response.commonParams().getEcpm()
                            + " 广告保价: " + response.commonParams().getInsuredEcpm()
                            + " 广告排序价格: " + response.commonParams().getSortEcpm()
                            + " 阶数: " + response.commonParams().getSlot().adContentItem.config.priority
                            + " 广告价格权重: " + response.commonParams().getAdPriceWeight()
                            + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(response.commonParams().loadTime()));
                    YYLog.logD(TAG7, debugTxt);
                }
                String adName = response.commonParams().getCp();
                BiddingReport biddingReport = BiddingManager.getReportBean(response.commonParams().getRealEcpm(), adName, response.commonParams().getInsuredEcpm(),
                        adName, response.commonParams().isBidding(), AdButtonText.getTitle(response), AdButtonText.getDescription(response), AdButtonText.getButtonText(response));
                response.biddingFail(biddingReport.price, 0, biddingReport.winAd, biddingReport);
                reportPoolAction(response, 7, getSiteType(), response, biddingReport.priceFactor);
                FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "", response.commonParams().getSlot().siteId);
                return;
            }
        }
        // An ad priced above its source's configured upper limit is destroyed and counted as a
        // failure for that source.
        if (response.commonParams().getSlot().adContentItem.isOverMaxPrice(response.commonParams().getEcpm())) {
            YYLog.logD(TAG7, "广告限高，不进池子，直接丢弃, 配置限高价格: " + response.commonParams().getSlot().adContentItem.config.biddingUpper
                    + " 代码位: " + response.commonParams().getRequestPlaceId() + " 广告竞价价格: " + response.commonParams().getEcpm());
            destroyAd(response);
            FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "", response.commonParams().getSlot().siteId);
            return;
        }
        // Reaching this point counts as a success, so the failure counters for this source and
        // site are reset before the ad is pooled.
        FailControl.resetFailTimes(response.commonParams().getSlot().adContentItem, response.commonParams().getSlot().siteId);
        FailControl.resetNativeGdtUnderPrice(response, response.commonParams().getSlot().siteId);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String debugTxt = "添加广告到缓存中 cp: " + response.commonParams().getCp()
                    + " 是否是竞价广告: " + response.commonParams().isBidding()
                    + " 广告Bidding价格: " + response.commonParams().getEcpm()
                    + " 广告保价: " + response.commonParams().getInsuredEcpm()
                    + " 广告排序价格: " + response.commonParams().getSortEcpm()
                    + " 阶数: " + response.commonParams().getSlot().adContentItem.config.priority
                    + " 广告价格权重: " + response.commonParams().getAdPriceWeight()
                    + " 配置代码位: " + response.commonParams().getConfigPlaceId()
                    + " 实际请求代码位: " + response.commonParams().getRequestPlaceId()
                    + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(response.commonParams().loadTime()));
            YYLog.logD(TAG7, debugTxt);
        }
        synchronized (responses) {
            // For a server pool only non-bidding ads count toward nonBiddingCount; for any other
            // pool every accepted ad counts.
            if (adapter instanceof ServerAdPool) {
                if (!response.commonParams().isBidding()) {
                    nonBiddingCount++;
                }
            } else {
                nonBiddingCount++;
            }
            // New ads go to the end of the list; ordering comes from sortAds and handleAdList, not
            // from insertion.
            responses.add(response);
            reportPoolAction(response, 1, getSiteType(), null, 0);
        }
    }

    /**
     * isAllRequestEnd decides what an empty pool means: true fails the polled request, false only
     * arms stackPending.
     */
    public void tryShowSplash(boolean isAllRequestEnd) {
        // After the first match, later timers and finished stages have no effect.
        if (currentAd != null) return;
        if (poolsEmpty()) return;
            // Invalid ads are dropped before the size check, so an empty pool here means no ad
            // that is still usable.
            removeInvalidAds();
            if (getSiteType() <= 0) {
                // With every request finished, the empty pool fails the polled request with 20005.
                // Otherwise the deadline only sets stackPending, so the next loaded batch triggers a
                // match.
                if (isAllRequestEnd) {
                    Map.Entry<Integer, AdRequestHolder<AdData>> entry = pollPool(true);
                    if (entry == null || entry.getValue() == null) {
                        return;
                    }
                    entry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
                } else {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        YYLog.logD(TAG7, "到达比价时间，广告池数量为0，执行抢栈逻辑: ");
                    }
                    stackPending = true;
                }
                return;
            }
            // pollPool(true) takes the waiting request holder; its key later becomes the delivered
            // ad's adLevel.
            Map.Entry<Integer, AdRequestHolder<AdData>> entry = pollPool(true);
            // A holder marked preLoadAd gets no ad from this call.
            if (entry == null || entry.getValue().preLoadAd) return;
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logD(TAG7, "移除之前广告池广告数量: " + getSiteType());
            }
            // Rejected with 20017 when the channel rule fails; stackPending and the pool stay as
            // they are.
            if (!isChannelMatched(entry.getValue())) {
                String cvn = "首次开屏未命中匹配规则，渠道: " + AppContext.getChannel();
                entry.getValue().listener.onAdError2(20017, "un fit cvn");
                return;
            }
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logD(TAG7, "移除之后广告池广告数量: " + getSiteType());
            }
            // Cleared before delivery so a batch loading later does not trigger a second match.
            stackPending = false;
            AdData bestResponse = null;
            synchronized (responses) {
                logPoolAds();
                clearAds(responses);
                // Index 0 is taken as the best ad, so the list must already be in ranking order
                // here; it is removed from the pool before the next prices are read.
                bestResponse = responses.get(0);
                removeAd(bestResponse);
                // Example: best sort eCPM 500 with a next ad at 300 stores nextEcpm 300; when the
                // best ad was the only one, its own 500 is stored.
                int nextPrice = bestResponse.commonParams().getSortEcpm();
                if (!responses.isEmpty()) {
                    nextPrice = responses.get(0).commonParams().getSortEcpm();
                }
                String logTxt = "匹配广告，记录使用广告的下一个广告价格是: " + nextPrice;
                bestResponse.commonParams().getExtra().nextEcpm = nextPrice;
                if (bestResponse.commonParams().isBidding()) {
                    // For these ads the win notice carries the runner-up's real eCPM, or 0 with no
                    // runner-up, and the ad's real eCPM is then replaced by its win eCPM.
                    if (bestResponse.isBivalenceAd()) {
                        int secondPrice = 0;
                        if (responses.size() > 0) {
                            secondPrice = responses.get(0).commonParams().getRealEcpm();
                        }
                        bestResponse.commonParams().getExtra().nextRealEcpm = secondPrice;
                        bestResponse.biddingSuccess(secondPrice);
                        secondPrice = bestResponse.commonParams().getWindEcpm();
                        bestResponse.commonParams().setRealEcpm(secondPrice);
                    } else if (bestResponse.isBidSucSecondPrice()) {
                        int secondPrice = 0;
                        if (responses.size() > 0) {
                            secondPrice = responses.get(0).commonParams().getRealEcpm();
                        }
                        bestResponse.biddingSuccess(secondPrice);
                    } else {
                        // Other bidding winners are told their own real eCPM.
                        bestResponse.biddingSuccess(bestResponse.commonParams().getRealEcpm());
                    }
                }
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String debugTxt = "使用广告 cp: " + bestResponse.commonParams().getCp()
                            + " 是否是竞价广告: " + bestResponse.commonParams().isBidding()
                            + " 广告Bidding价格: " + bestResponse.commonParams().getEcpm()
                            + " 广告保价: " + bestResponse.commonParams().getInsuredEcpm()
                            + " 广告排序价格: " + bestResponse.commonParams().getSortEcpm()
                            + " 广告价格权重: " + bestResponse.commonParams().getAdPriceWeight()
                            + " 配置代码位: " + bestResponse.commonParams().getConfigPlaceId()
                            + " 实际请求代码位: " + bestResponse.commonParams().getRequestPlaceId()
                            + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(bestResponse.commonParams().loadTime()));
                    YYLog.logD(TAG7, debugTxt);
                }
                // Set inside the lock, before the listener is called, so any re-entrant call
                // during delivery returns at once.
                currentAd = bestResponse;
                // Layout id handed to view ads, chosen by the ad's kind
                int layout = 0;
                // Example: a SplashNativeAd whose slot way is 2 gets 101, any other SplashNativeAd
                // gets 100, a drawStyle NativeAd2 gets 103, and everything else keeps 0.
                if (bestResponse instanceof SplashNativeAd) {
                    if (bestResponse.commonParams().getSlot().way == 2) {
                        layout = 101;
                    } else {
                        layout = 100;
                    }
                } else if (bestResponse instanceof NativeAd2 && bestResponse.commonParams().getExtra().drawStyle) {
                    layout = 103;
                }
                // Action 2 is reported with the pool size after the winner was removed.
                reportPoolAction(bestResponse, 2, getSiteType(), null, 0);
                if (bestResponse instanceof ViewAd) {
                    ((ViewAd) bestResponse).setLayout(layout);
                    ((ViewAd) bestResponse).setChildrenIndex(0);
                }
                List<AdData> topAds = new ArrayList<>();
                bestResponse.commonParams().getExtra().adLevel = entry.getKey();
                topAds.add(bestResponse);
                // The listener always receives a single-element list.
                entry.getValue().listener.onAdLoad(topAds);
                // The rest is re-sorted before trimming, so the ads kept within maxCacheSize are
                // the best-ranked ones.
                sortAds(responses);
                trimOverflowAds();
            }
    }

    public boolean hasValidAd() {
        // The debug strings built below are not logged anywhere; only the two counts decide the
        // result.
        int count = getSiteType();
        if (AdManager.getInstance().getSettings().isDebug()) {
            String debugTxt = "开屏广告池广告数量: " + count;
        }
        // An empty pool returns false without the cleanup pass.
        if (count <= 0) return false;
        if (AdManager.getInstance().getSettings().isDebug()) {
            for (AdData data: responses) {
                String debugTxt = "是否有有效广告，广告商: " + data.commonParams().getCp() + " 广告是否有效: " + data.isValid();
            }
        }
        // The count is taken again after invalid ads are dropped, so expired ads do not count as
        // valid.
        removeInvalidAds();
        count = getSiteType();
        if (AdManager.getInstance().getSettings().isDebug()) {
            String debugTxt = "开屏广告池有效广告数量: " + count;
        }
        return count > 0;
    }

    @Override
    public int getSiteType() {
        // Returns the number of pooled ads, not a site type; every size check in this class goes
        // through it.
        return responses.size();
    }
    public void removeInvalidAds() {
        synchronized (responses) {
            // clearAds, then pickBest, then handleAdList run under one lock, so the best ad handed
            // to handleAdList is picked from the list that is left after clearAds.
            clearAds(responses);
            AdData maxResponse = pickBest(responses);
            handleAdList(responses, maxResponse);
        }
    }

    @Override
    public void startLoadAds(Context context) {
        // A VIP user in an ad-free period gets no request and no timers.
        if (AppContext.isVip() && VipFreeAdState.getInstance().isFreeAd()) {
            return;
        }
        if (coldStartSplash && !currentContentBean.allowColdStart()) return;
        super.startLoadAds(context);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String configData = "请求一层广告，使用广告配置: " + currentContentBean.slotConfig;
        }
        // Reset here so a stale flag from an earlier round cannot match a request before its own
        // deadline.
        stackPending = false;
        // Both timers run on a weakHandler and call the matching methods without checking whether
        // this instance was destroyed in the meantime.
        YYHandler.getInstance().weakHandler.postDelayed(() -> onFirstDelayTimeout(), firstDelay);
        // Equal delays would run both deadlines at the same moment, so only the first is posted;
        // with the defaults of 5000 and 4000 both are posted.
        if (firstDelay != secondDelay) {
            YYHandler.getInstance().weakHandler.postDelayed(() -> onSecondDelayTimeout(), secondDelay);
        }
    }

    public void setColdStartSplash(boolean coldStartSplash) {
        this.coldStartSplash = coldStartSplash;
    }

    public void setUncontrollableListener(UncontrollableAdListener uncontrollableSplashLoadListener) {
        this.uncontrollableLoadListener = uncontrollableSplashLoadListener;
    }

    public void jumpToTarget(Activity activity, Intent intent) {
        // A SplashNativeAd performs the finish-and-jump itself; any other ad, or no ad at all,
        // starts the intent and finishes the activity here.
        if (currentAd instanceof SplashNativeAd) {
            SplashNativeAd splashNativeAdapter = (SplashNativeAd) currentAd;
            splashNativeAdapter.finishAndJump(intent, activity);
        } else {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public int getCapacity(int siteId) {
        // siteId is ignored; the capacity is the current pool size.
        return responses.size();
    }

    @Override
    public void handleLoadError(int code, String message, AdRequest slot) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            // The priority appears twice in this debug line.
            YYLog.logD(TAG7, "广告返回错误 cp: " + slot.adContentItem.config.cp + " 错误码: " + code + " 错误信息: " + message +
                    " 是否是开屏: " + (slot.requestAdType == 11) +
                    " 是否是插屏广告: " + (slot.requestAdType == 13) +
                    " placeId: " + slot.adContentItem.config.placeId +
                    " 阶数: " + slot.adContentItem.config.priority + " 阶数: " + slot.adContentItem.config.priority+
                    " 是否是Bidding竞价:" + slot.adContentItem.isBidding());
        }
        // Every load error counts against the failing source through FailControl, which is the
        // same store that addToPool resets on success.
        FailControl.recordErrorCode(slot.adContentItem, code, message, slot.siteId);
    }

    @Override
    public void onAdExpired(AdData data2Record, AdData topFilterPriceAd) {
        // For a bidding ad, the expiry is reported as a loss with reason 2 against the top ad
        // passed in; non-bidding ads are reported with no winner.
        AdData baseResponse = null;
        int winIndex = 0;
        if (data2Record.commonParams().isBidding()) {
            int biddingPrice = 0;
            String key = "";
            if (topFilterPriceAd != null) {
                biddingPrice = topFilterPriceAd.commonParams().getSortEcpm();
                key = topFilterPriceAd.commonParams().getCp();
            }
            BiddingReport report = BiddingManager.getReportBean(data2Record.commonParams().getRealEcpm(), data2Record.commonParams().getCp(), biddingPrice, key, data2Record.commonParams().isBidding(),
                    AdButtonText.getTitle(data2Record), AdButtonText.getDescription(data2Record), AdButtonText.getButtonText(data2Record));
            data2Record.biddingFail(report.price, 2, report.winAd, report);
            baseResponse = topFilterPriceAd;
            winIndex = report.priceFactor;
        }
        // Priority-reported ads use action 11 and all others use action 4; the report runs before
        // super handles the expiry.
        reportPoolAction(data2Record, data2Record.commonParams().getExtra().isPriorityReport ? 11 : 4, getSiteType(), baseResponse, winIndex);
        super.onAdExpired(data2Record, topFilterPriceAd);
    }

    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        // pollPool(false) takes the waiting holder so it can be told about the error; with no
        // holder waiting, only super handles it.
        Map.Entry<Integer, AdRequestHolder<AdData>> entry = pollPool(false);
        if (entry == null) return;
        entry.getValue().listener.onAdError2(code, message);
    }

    @Override
    public void handleLoadedAds(List<AdData> ads) {
        // Every ad is filtered and pooled before any match is tried, so a match sees the whole
        // batch.
        for (AdData response: ads) {
            addToPool(response);
        }
        tryMatchPendingAd();
    }

    @Override
    public void onLoadSuccess(Context context, boolean init) {
        super.onLoadSuccess(context, init);
        // Without content config, the defaults stay in place.
        if (currentContentBean == null) return;
        PoolConfig poolConfig = currentContentBean.slotConfig.poolConfig;
        if (poolConfig != null) {
            maxCacheSize = poolConfig.cap;
        }
        // Configured wait times are in seconds
        if (adapter instanceof ServerAdPool) {
            // Example: waitTime 3 gives 3000 ms; 0 or a negative value falls back to 5000, and
            // biddingTime falls back to 3000 in the same way.
            firstDelay = currentContentBean.slotConfig.waitTime * 1000;
            if (firstDelay <= 0) {
                firstDelay = 5000;
            }
            secondDelay = currentContentBean.slotConfig.biddingTime * 1000;
            if (secondDelay <= 0) {
                secondDelay = 3000;
            }
        } else {
            // Non-server pools keep their current firstDelay and get a fixed 4000 ms second delay.
            secondDelay = 4000;
        }
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest slot) {
        super.startLoading(context, slot);
        // Reset for each stage, so onLoadFinished only looks at ads that passed the filters in
        // this stage.
        nonBiddingCount = 0;
        List<AdContentItem> adSources = getAdsByOrigin(siteId);
        // An empty source list or a missing slot or context returns silently; the 20005 error
        // below is raised only when sources exist but none survive the filters.
        if (adSources.size() <= 0 || slot == null || context == null) return;
        if (adapter instanceof ServerAdPool) {
            // For a multi-level first source on a server pool, a second getAdsByOrigin result is
            // appended to the list.
            if (adSources.get(0).isMultiLevel()) {
                List<AdContentItem> extraAdSources = getAdsByOrigin(siteId);
                if (extraAdSources != null) {
                    adSources.addAll(extraAdSources);
                }
            }
        }
        int width = YYScreenUtil.getWidth(context);
        int height = YYScreenUtil.getHeight(context);
        List<AdRequest> list = new ArrayList<>();
        for (AdContentItem contentItem: adSources) {
            int style = contentItem.config.adType;
            // A style of 0 is treated as 10.
            if (style == 0) {
                style = 10;
            }
            // These styles are never requested from this pool.
            if (style == 11 || style == 12 ||
                    style == 14 || style == 15 ||
                    style == 16 || style == 69) continue;
            // A true result from check makes the source skip this round.
            if (check(contentItem, siteId)) {
                continue;
            }
            AdRequest request;
            AdConfig adConfig = null;
            if (adapter instanceof ServerAdPool) {
                // Only this cp value gets an AdConfig from the server pool; every other request is
                // built with null.
                if ("toutiao".equals(contentItem.config.cp)) {
                    adConfig = ((ServerAdPool) adapter).buildAdConfig(contentItem.config);
                }
            }
            request = createRequestBuilder(contentItem, slot, style, width, height, adConfig).build();

            // Each request's sign is registered before any load starts.
            addRequestId(request.sign);
            list.add(request);
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(TAG7, "缓存池开始请求广告 cp: " + request.adContentItem.config.cp
                        + " placeId: " + request.adContentItem.config.placeId
                        + " 数量: " + request.adContentItem.config.reqCount
                        + " 阶数: " + request.adContentItem.config.priority
                        + " 位置: " + request.adContentItem.config.siteId
                        + " 请求数量：" + request.adContentItem.config.reqCount
                        + " 广告请求类型："+ AdTypeNames.getAdTypeName(request.adContentItem.config.adType)
                        + " 广告展示样式："+ AdTypeNames.normalizeStyle(request.adContentItem.config.style));
            }
        }

        if (list.size() <= 0) {
            AdManager.getInstance().getSettings().isDebug();
            // No usable request fails the waiting holder with 20005 through onLoadError.
            onLoadError(20005, ErrorCodes.MSG_NO_FIT_AD);
            return;
        }
        for (AdRequest request : list) {
            // Dispatch goes by the built request's requestAdType: 13 and 10 have their own
            // loaders, and every other type loads as native.
            if (request.requestAdType == 13) {
                loadInsert(request);
            } else if (request.requestAdType == 10) {
                loadSplash(request);
            } else {
                loadNative(request);
            }
        }
    }

    @Override
    public void handleUncontrollableAd(AdData response) {
        // The first ad to arrive wins; it bypasses the pool ranking and the pools are cleared.
        if (currentAd != null) return;
        this.currentAd = response;
        clearPools();
        if (this.uncontrollableLoadListener != null) {
            // The ad is cast to SplashNativeAd, so a response of any other type fails here.
            this.uncontrollableLoadListener.onUncontrollableAdLoad((SplashNativeAd) currentAd);
        }
    }

    @Override
    public void onLoadFinished() {
        // Matches when this stage produced an ad that needs no bidding win, an adapter has loaded,
        // or a non-server pool already chose or holds an ad. Otherwise the next stage is requested
        // with the same request.
        super.onLoadFinished();
        // A non-server pool that already holds or has matched an ad never moves on to the next
        // stage; tryShowSplash then returns early if currentAd is set.
        if (nonBiddingCount > 0 || isAdapterLoaded() || (!(adapter instanceof ServerAdPool) && (currentAd != null || getSiteType() > 0))) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                YYLog.logE(TAG7, "当前层请求结束，匹配广告: ");
            }
            tryShowSplash(true);
            return;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            YYLog.logE(TAG7, "当前请求阶中没有保价返回广告，直接请求下一阶: " + currentPool.getClass().getSimpleName());
        }
        // Calls startLoading again with the current pool's slot, which resets nonBiddingCount and
        // fires new requests.
        startLoading(context, currentPool.slot);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The handed-out ad is destroyed here as well, so callers must be done with currentAd
        // before destroy.
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        uncontrollableLoadListener = null;
    }

    @Override
    public int getDelayMillis() {
        // Fixed at 5000 ms whatever the configured delays are.
        return 5000;
    }


    @Override
    public boolean check(AdContentItem item, int siteId) {
        // Delegates to AdStatusChecker with this pool, the source and the site.
        return AdStatusChecker.isAvailable(this, item, siteId);
    }
}
