/*
 * Keeps a pool of loaded reward-video and insert ads in two caches, bidding and common, and hands
 * the best one to the first waiting listener. loadTierAd starts one request per ad content of the
 * current tier, and the listeners file each loaded ad into a cache. loadTierAdEnd then decides
 * whether to load another tier, serve an ad or trim the pool. Ads are ranked by real ecpm, so the
 * caches are sorted before an ad is chosen or removed. Pool events are reported through addBiData
 * with a numeric operation code.
 */
package com.evveza.ad.reader.manager;

import android.content.Context;

import com.evveza.ad.base.v2.YYAdLoader;
import com.evveza.ad.base.v2.config.NewAdContent;
import com.evveza.ad.base.v2.config.NewPoolConfig;
import com.evveza.ad.base.v2.handle.YYHandleSlot;
import com.evveza.ad.base.v2.manager.YYManager;
import com.evveza.ad.base.v2.manager.YYManagerListener;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.base.v2.response.AdLoadNotifier;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;
import com.evveza.ad.base.v2.response.insert.YYInsertResponse;
import com.evveza.ad.base.v2.response.reward.YYRewardLoadListener;
import com.evveza.ad.base.v2.response.reward.YYRewardResponse;
import com.evveza.ad.bi.AdAnalysis;
import com.evveza.ad.macro.AdConst;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.utils.YYAdUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class YYRewardAndInsertManager extends YYManager<YYResponseBase> {
    /**
     * Two caches that together make up the pool, and getPoolAdCount is their sum; bidding ads go
     * in the first, all other loaded ads in the second.
     */
    List<YYResponseBase> biddingCache = new ArrayList<>();
    List<YYResponseBase> commonAdCache = new ArrayList<>();

    /**
     * Pool limits, copied from the pool config in loadConfigSuccess and 0 until then; cap bounds
     * the whole pool when it is trimmed, and lowerCap is how many common ads are kept first.
     */
    int cap;
    int lowerCap;
    public YYRewardAndInsertManager() {
        super(AdSite.rewardPool);
    }

    /**
     * Fixed values handed to YYManager for this pool: a timeout of 1000 and a concurrency of 1.
     */
    @Override
    public int getTimeOut() {
        return 1000;
    }

    @Override
    public int getConcurrency() {
        return 1;
    }

    @Override
    public void loadConfigSuccess() {
        NewPoolConfig poolConfig = adContentList.poolConfig;
        // Without a pool config, cap and lowerCap keep their earlier values.
        if (poolConfig != null) {
            cap = poolConfig.cap;
            lowerCap = poolConfig.lowerCap;
            String message = "" +
                    cap + "" +
                    lowerCap;
        }
    }

    @Override
    public void loadConfigError(int http, String error) {
    }

    @Override
    public void loadTierAd(Context context, YYHandleSlot handleSlot) {
        List<NewAdContent> list = getAdContents();
        // Reset on every tier load, so loadTierAdEnd only sees the common ads loaded by this tier.
        tierCommonAdCount = 0;
        if (list.size() <= 0 || handleSlot == null) return;
        if (list.get(0).isBidding()) {
            List<NewAdContent> contentList = getAdContents();
            if (contentList != null) {
                list.addAll(contentList);
            }
        }
        super.loadTierAd(context, handleSlot);

        for (NewAdContent content : list) {
            // 13 = insert ad, 11 = reward video
            int adStyle = content.style.equals("incenVideoChapter") ? 13 : 11;
            new StringBuilder().append(content.isBidding() ? "loadBidding ad " : "loading ad ").append("" + content.cp + " placeId: " + content.placeId + "" + content.reqCount + "" + content.priority + " 是否是激励视频: " + (adStyle == 11) + " 是否是插屏广告: " + (adStyle == 13) + "" + content.siteId + "" + content.reqCount).toString();

            // Session, book, origin and extra come from the caller's handleSlot, and way,
            // siteCfgId, extra2 and enableMatNotify come from the pool config; the size is fixed
            // at 690x338 and the slot is marked as pool use.
            YYAdSlot nextSlot = new YYAdSlot.Builder()
                    .setNeedAdStyle(adStyle)
                    .setSessionId(handleSlot.sessionId)
                    .setWay(adContentList.way)
                    .setWidth(690)
                    .setHeight(338)
                    .setExtra(handleSlot.extra)
                    .setEnableMatNotify(adContentList.enableMatNotify == 1)
                    .setSiteCfgId(adContentList.siteCfgId)
                    .setBookId(handleSlot.bookId)
                    .setOriginId(handleSlot.originId)
                    .setExtra2(adContentList.extra2)
                    .setPoolSiteId(handleSlot.siteId)
                    .setScene(0)
                    .setFromPool(AdConst.USE_POOL)
                    .setAdContent(content)
                    .build();
            // Every request id is registered before its load starts, and onAdLoad or onError
            // removes it again.
            addTierRequest(nextSlot.requestId);
            YYAdLoader adNative = createAdNative(nextSlot);
            // Contents with style "incenVideoChapter" load through the insert path, and all other
            // contents load as reward ads.
            if (content.style.equals("incenVideoChapter")) {
                adNative.loadInsertAd(context, nextSlot, new YYInsertLoadListener() {
                    @Override
                    public void onAdLoad(YYInsertResponse ad) {
                        // The ad's own slot content decides which cache it joins, and only common
                        // ads raise tierCommonAdCount.
                        if (ad.commonParams().getSlot().adContent.isBidding()) {
                            addBiddingAd(ad);
                        } else {
                            ++tierCommonAdCount;
                            addCommonAd(ad);
                        }
                        removeTierRequest(ad.commonParams().getSlot().requestId);
                    }

                    @Override
                    public void onError(int code, String message, YYAdSlot slot) {
                        String message2 = "" + slot.adContent.cp + "" + code + "" + message + " 是否是激励视频: " + (slot.adStyle == 11) + " 是否是插屏广告: " + (slot.adStyle == 13) + " placeId: " + slot.adContent.placeId + "" + slot.adContent.priority + "" + slot.adContent.priority + "" + slot.adContent.isBidding();
                        removeTierRequest(slot.requestId);
                    }

                    @Override
                    public void advertisementLoadFail(String message, YYAdSlot adSlot) {
                        // These two callbacks pass the result on to AdLoadNotifier and touch
                        // neither cache.
                        AdLoadNotifier.notifyLoadFail(this, message, adSlot);
                    }

                    @Override
                    public void advertisementLoadSuccess(YYResponseBase response) {
                        AdLoadNotifier.notifyLoadSuccess(this, response);
                    }

                });
            } else {
                adNative.loadRewardAd(context, nextSlot, new YYRewardLoadListener() {
                    @Override
                    public void onAdLoad(YYRewardResponse ad) {
                        if (ad.commonParams().getSlot().adContent.isBidding()) {

                            addBiddingAd(ad);
                        } else {
                            ++tierCommonAdCount;

                            addCommonAd(ad);
                        }
                        removeTierRequest(ad.commonParams().getSlot().requestId);
                    }

                    @Override
                    public void onError(int code, String message, YYAdSlot slot) {
                        String message2 = "" + slot.adContent.cp + "" + code + "" + message + " 是否是激励视频: " + (slot.adStyle == 11) + " 是否是插屏广告: " + (slot.adStyle == 13) + " placeId: " + slot.adContent.placeId + "" + slot.adContent.priority + "" + slot.adContent.priority + "" + slot.adContent.isBidding();
                        removeTierRequest(slot.requestId);
                    }

                    @Override
                    public void advertisementLoadFail(String message, YYAdSlot adSlot) {
                        AdLoadNotifier.notifyLoadFail(this, message, adSlot);
                    }

                    @Override
                    public void advertisementLoadSuccess(YYResponseBase response) {
                        AdLoadNotifier.notifyLoadSuccess(this, response);
                    }
                });
            }
        }
    }

    /**
     * The number of common ads that loaded in the current tier; a bidding ad does not count toward
     * it.
     */
    public int tierCommonAdCount;

    @Override
    public void loadTierAdEnd() {
        super.loadTierAdEnd();
        // If the tier gave no common ad and isFinally is false, the next tier is loaded at once,
        // and nothing is served or trimmed.
        if (tierCommonAdCount <= 0 && !isFinally()) {
            loadTierAd(context, handleSlot);
            return;
        }
        // Serves the first waiting listener from what the pool now holds before deciding whether
        // to load more.
        fitAd();
        if (noNeedAdHandle()) {
            // Once noNeedAdHandle holds, the pool is trimmed when it has at least lowerCap common
            // ads or no tier is left; otherwise another tier is loaded. For example, with lowerCap
            // 3 and 2 common ads, loading goes on.
            if (commonAdCache.size() >= lowerCap || isFinally()) {
                removeExcessAd();
            } else {
                loadTierAd(context, handleSlot);
            }
            return;
        }
        // Some ad need is still open, so loading restarts through startLoadAd.
        startLoadAd(context);
    }

    @Override
    public void startLoadAd(Context context) {
        super.startLoadAd(context);
        // Expired ads are dropped before fitAd chooses one, so a listener never gets an ad whose
        // isValid is false.
        removeUnUsedAd(biddingCache);
        removeUnUsedAd(commonAdCache);
        if (noNeedAdHandle() || biddingCache.size() + commonAdCache.size() <= 0) return;
        fitAd();
    }

    /**
     * Gives the first entry from getFirstEntry one ad: the head of whichever cache has the higher
     * real ecpm. Because the compare is a strict greater-than, a bidding head wins a tie.
     */
    private synchronized void fitAd() {
        Map.Entry<Integer, YYManagerListener<YYResponseBase>> listener = getFirstEntry();
        if (listener == null) return;
        // With both caches empty, noAdLoad is sent only when noNeedAdHandle holds, and nothing is
        // sent otherwise.
        if (biddingCache.size() + commonAdCache.size() <= 0) {
            if (noNeedAdHandle() && listener.getValue() != null) {
                listener.getValue().noAdLoad();
            }
            return;
        }
        // Sorting places each cache's best ad at index 0: highest real ecpm first, and among equal
        // ecpm the earliest loaded first.
        cacheSort(biddingCache);
        cacheSort(commonAdCache);
        logListAd(biddingCache);
        logListAd(commonAdCache);
        YYResponseBase cache = null;
        if (biddingCache.size() > 0) {
            cache = biddingCache.get(0);
        }
        if (commonAdCache.size() > 0) {
            YYResponseBase commonAd = commonAdCache.get(0);
            if (cache == null || commonAd.commonParams().getRealEcpm() >
                    cache.commonParams().getRealEcpm()) {
                cache = commonAd;
            }
        }
        if (cache != null) {
            // The ad leaves the pool before it is handed over, and operation 2 reports it as
            // served, with the count taken after removal.
            removeAd(cache);
            addBiData(cache, 2, "", getPoolAdCount(), String.valueOf(cache.commonParams().getSlot().originId));
            new StringBuilder().append("").append(cache.commonParams().getSlot().adContent.cp).append(" 是否是激励视频: ").append(cache.commonParams().getSlot().adStyle == 11).append(" 是否是插屏广告: ").append(cache.commonParams().getSlot().adStyle == 13).append(" placeId: ").append(cache.commonParams().getSlot().adContent.placeId).append("").append(cache.commonParams().getSlot().adContent.priority).append("").append(cache.commonParams().getSlot().adContent.priority).append("").append(cache.commonParams().getSlot().adContent.isBidding()).append("").append(cache.commonParams().getEcpm()).append("").append(cache.commonParams().getInsuredEcpm()).toString();
        }
        // When neither cache is empty, cache is always set here, because one of the two heads was
        // chosen.
        listener.getValue().onAdLoad(cache);
    }

    private synchronized void addBiddingAd(YYResponseBase response) {
        // ecpm below the insured ecpm: report the bidding failure and do not cache
        if (response.commonParams().getEcpm() < response.commonParams().getInsuredEcpm()) {
            new StringBuilder().append("").append(response.commonParams().getSlot().adContent.cp).append(" 是否是激励视频: ").append(response.commonParams().getSlot().adStyle == 11).append(" 是否是插屏广告: ").append(response.commonParams().getSlot().adStyle == 13).append("").append(response.commonParams().getEcpm()).append("").append(response.commonParams().getInsuredEcpm()).toString();
            // The loss is reported with reason 0 and the ad's own ecpm, then reported to BI as
            // operation 7, and the ad never enters the pool.
            response.biddingFail(response.commonParams().getEcpm(), 0, "");
            addBiData(response, 7, response.commonParams().getSlot()
                    .requestId, getPoolAdCount(), "");
            return;
        }
        String message3 = "" + response.commonParams().getSlot().adContent.cp + " 是否是激励视频: " + (response.commonParams().getSlot().adStyle == 11) + " 是否是插屏广告: " + (response.commonParams().getSlot().adStyle == 13) + " placeId: " + response.commonParams().getSlot().adContent.placeId + "" + response.commonParams().getSlot().adContent.priority + "" + response.commonParams().getEcpm() + "" + response.commonParams().getInsuredEcpm();
        // Only a bidding ad whose ecpm is at least its insured ecpm is cached, and it is reported
        // as operation 1.
        biddingCache.add(response);
        addBiData(response, 1, "", getPoolAdCount(), "");
    }

    private synchronized void logListAd(List<YYResponseBase> cacheList) {
        for (YYResponseBase base : cacheList) {
            String msg = "" + base.commonParams().getSlot().adContent.cp + " 是否是激励视频: " + (base.commonParams().getSlot().adStyle == 11) + " 是否是插屏广告: " + (base.commonParams().getSlot().adStyle == 13) + " placeId: " + base.commonParams().getSlot().adContent.placeId + "" + base.commonParams().getSlot().adContent.priority + "" + base.commonParams().getSlot().adContent.isBidding() + "" + base.commonParams().getEcpm() + "" + base.commonParams().getInsuredEcpm() + "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(base.commonParams().loadTime()));
        }
    }

    /**
     * Ranks ads by real ecpm from high to low; on equal ecpm the older loadTime comes first. fitAd
     * relies on this order to find each cache's head.
     */
    private synchronized void cacheSort(List<YYResponseBase> cacheList) {
        Collections.sort(cacheList, (o0, o1) -> {
            int sub = o1.commonParams().getRealEcpm() - o0.commonParams().getRealEcpm();
            if (sub == 0) {
                return Long.compare(o0.commonParams().loadTime(), o1.commonParams().loadTime());
            }
            return sub;
        });
    }

    /**
     * Same ecpm order as cacheSort, but on equal ecpm the newer loadTime comes first, so when ecpm
     * ties the older ads fall toward the tail that removeExcessAd cuts.
     */
    private synchronized void cacheSortDescending(List<YYResponseBase> cacheList) {
        Collections.sort(cacheList, (o0, o1) -> {
            int sub = o1.commonParams().getRealEcpm() - o0.commonParams().getRealEcpm();
            if (sub == 0) {
                return Long.compare(o1.commonParams().loadTime(), o0.commonParams().loadTime());
            }
            return sub;
        });
    }

    private synchronized void removeUnUsedAd(List<YYResponseBase> cacheList) {
        for (Iterator<YYResponseBase> iterator = cacheList.iterator(); iterator.hasNext(); ) {
            YYResponseBase adResponse = iterator.next();
            // Valid ads stay put; only ads whose isValid is false are dropped, through the
            // iterator, so the list can be changed while it is walked.
            if (adResponse.isValid()) continue;

            if (adResponse.commonParams().getSlot().adContent.isBidding()) {
                // An invalid bidding ad reports its loss with reason 1, as against reason 0 for
                // ads below the insured ecpm or cut as excess.
                adResponse.biddingFail(adResponse.commonParams().getEcpm(), 1, "");
            }
            addBiData(adResponse, 4, adResponse.commonParams().getSlot()
                    .requestId, getPoolAdCount(), "");
            String msg = "" + adResponse.commonParams().getSlot().adContent.placeId + "";

            iterator.remove();
        }
    }

    /**
     * Sends one pool event to AdAnalysis with cap and lowerCap. Operations: 1 added, 2 served, 4
     * dropped as invalid, 5 cut as excess, 7 bidding ad below insured ecpm. A null response is
     * ignored.
     */
    private void addBiData(YYResponseBase response, int operation, String reqId, int poolAdCount, String extra) {
        if (response == null) {
            return;
        }
        // Reporting is skipped only when a config exists and turns reportAdPool off; with no
        // config, events are still sent.
        if (adContentList != null && !adContentList.reportAdPool) return;
        // A material id is built and stored on the ad's extra only when the ad is added, with a
        // video flag of 1 for reward-style ads.
        if (operation == 1) {
            int adStyle = response.commonParams().getSlot().adStyle;
            boolean hasVideo = adStyle == 11;
            response.commonParams().getExtra().materialId = YYAdUtils.generateMaterialId(response.commonParams().getSlot().adContent.cp, "", "", "", "", response.commonParams().getAdStyle() + "", response.commonParams().getMaterialType(), hasVideo ? 1 : 0, response.commonParams().isDownload()
            );
        }

        AdAnalysis.newAdvertisementPool(response, String.valueOf(operation), reqId, String
                .valueOf(cap), String.valueOf(poolAdCount), extra, String.valueOf(lowerCap));
    }

    // Keeps the best lowerCap common ads, then trims the remaining ads by ecpm so the pool holds at most cap
    private synchronized void removeExcessAd() {
        // Nothing is trimmed while the pool holds cap ads or fewer.
        if (getPoolAdCount() <= cap) return;
        cacheSortDescending(commonAdCache);

        // The number of common ads that are sure to stay: lowerCap, or all of them when there are
        // fewer.
        int commonAdHold = lowerCap;
        if (commonAdCache.size() < lowerCap) {
            commonAdHold = commonAdCache.size();
        }
        List<YYResponseBase> removeList = new ArrayList<>();
        // Common ads beyond the first lowerCap compete with every bidding ad for the remaining
        // places.
        for (int i = lowerCap; i < commonAdCache.size(); i++) {
            removeList.add(commonAdCache.get(i));
        }
        removeList.addAll(biddingCache);
        cacheSortDescending(removeList);
        logListAd(removeList);

        List<YYResponseBase> remove = new ArrayList<>();
        // The remaining places are cap minus the common ads kept, and everything after them is
        // removed. Example: cap 5, lowerCap 2, 4 common and 3 bidding give 5 candidates; from
        // index 3 on, 2 are cut, leaving a pool of 5.
        for (int i = cap - commonAdHold; i < removeList.size(); i++) {
            remove.add(removeList.get(i));
        }
        String message = "" + getPoolAdCount() + "" + lowerCap + "" + cap + "" + commonAdCache.size() + "" + biddingCache.size();
        for (YYResponseBase base : remove) {
            if (base.commonParams().getSlot().adContent.isBidding()) {
                // A cut bidding ad reports its loss with reason 0 before it leaves its cache.
                base.biddingFail(base.commonParams().getEcpm(), 0, "");
            }
            addBiData(base, 5, base.commonParams().getSlot().requestId, getPoolAdCount(), "");
            removeAd(base);
        }
        logListAd(biddingCache);
        logListAd(commonAdCache);
        String message1 = "移除多余广告之后 池子数量: " + getPoolAdCount();

    }

    private void removeAd(YYResponseBase base) {
        if (base == null) return;

        // A response is in at most one cache, so the bidding cache is only searched when the
        // common cache did not hold it.
        if (commonAdCache.remove(base)) {
            return;
        }
        biddingCache.remove(base);
    }

    private int getPoolAdCount() {
        return commonAdCache.size() + biddingCache.size();
    }

    private synchronized void addCommonAd(YYResponseBase response) {
        String message = "" + response.commonParams().getSlot().adContent.cp + " 是否是激励视频: " + (response.commonParams().getSlot().adStyle == 11) + " 是否是插屏广告: " + (response.commonParams().getSlot().adStyle == 13) + " placeId: " + response.commonParams().getSlot().adContent.placeId + "" + response.commonParams().getSlot().adContent.priority + "" + response.commonParams().getEcpm() + "" + response.commonParams().getInsuredEcpm();
        commonAdCache.add(response);
        addBiData(response, 1, "", getPoolAdCount(), "");
    }


}
