/*
 * Keeps a cache of view ads for one site. It builds load requests from ad content configs and
 * dispatches them. Each returned ad is screened for blocked words, the insured floor price, the
 * bid upper limit and the anchor flag, then filed into the bidding, shared or template list. A
 * slot that needs an ad gets the top-sorted ad of the shared and bidding lists: the ad is removed
 * from every list, settled as a bidding win with a second price found among the remaining ads, and
 * passed to the waiting listener. A load round runs from startLoading through onLoadFinished into
 * startLoadAds, and the round flags fetching and reachedFloor are cleared between rounds.
 * trimExcessAds evicts ads above cap and reports a lost bid for each evicted bidding ad.
 */
package ad.action.util;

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

import adsdk.bidding.BiddingManager;
import adsdk.bidding.BiddingReport;
import app.ad.filter.AdResponseFilter;
import app.ad.manager.AdManager;
import app.ad.core.AppContext;
import ad.pool.fill.AdPoolFilter;
import ad.pool.fill.PoolRules;
import ma.my.m0.mh.mc.mh.mc.manager.FilterManager;
import ad.config.AdConfig;
import app.ad.constant.ErrorCodes;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.AdData;
import ad.core.AdInfo;
import app.ad.model.view.ViewAd;
import ad.core.nativead.NativeAd2;
import app.ads.sdk.ad.params.AdLoadParams;
import ad.core.slot.AdRequest;
import ad.waterfall.AdLoadListener;
import ad.waterfall.AdRequestHolder;
import app.ad.control.FailControl;
import app.ad.control.UserValueManager;
import ad.pool.AbsPoolManager;
import ad.waterfall.pool.AdPoolBase;
import ad.waterfall.pool.OptimizeRequestAdapter;
import ad.waterfall.pool.ServerAdPool;
import app.ad.core.report.AdEventReporter;
import ad.view.util.AdButtonText;
import ad.view.util.AdLog;
import ad.view.util.AdTypeNames;
import app.task.core.scheduler.TaskScheduler;

/**
 * Pool manager for view ads that also acts as the AdPoolFilter; every filter method at the end of
 * the class delegates to PoolRules and passes this instance.
 */
public class OptimizeAdPool extends AbsPoolManager<ViewAd> implements AdPoolFilter {
    
    /**
     * setSiteId appends the site id to this value, so every verbose log line carries the site it
     * belongs to.
     */
    public String tag = "YYAdManager";
    
    public final String adapterTag = "OptimizeRequestAdapter";
    
    public final String repeatAdTag = "GDTRepeatAd";
    
    /**
     * Counts ads filed into the shared pool during the current request tier. startLoading resets
     * it before dispatching. onLoadFinished moves straight on to the next tier when it is still
     * zero and poolsEmpty() holds.
     */
    public int insuredAdCount;
    
    /**
     * Holds only NativeAd2 instances, the ones addTemplateAd accepts. Every add and remove in this
     * class runs under a lock on the list itself.
     */
    public final List<ViewAd> templateAds = new ArrayList<>();
    
    /**
     * Cleared together with reachedFloor whenever a round ends; while either flag is true,
     * onLoadFinished skips matching an ad to the waiting slot.
     */
    public boolean fetching = false;
    
    /**
     * When true, shouldFilterRequest starts dropping content by user value; when false, no request
     * is filtered that way.
     */
    public boolean reachedFloor = false;

    /**
     * Reached for bidding ads that passed the floor and upper-limit checks in handleResponses. The
     * pool report runs after the insert, so the size it sends includes this ad.
     */
    private void addInsuredAd(ViewAd response) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdInfo adInfo = response.commonParams();
            String message = "广告价格大于等于保价，放入池子中 cp: " + adInfo.getCp() + " 配置代码位: "
                    + adInfo.getConfigPlaceId() + " 实际请求代码位: " + adInfo.getRequestPlaceId()
                    + " 广告类型type: " + adInfo.getAdStyle() + " 池子大小：" + getBiddingCount()
                    + " 广告竞价价格: " + adInfo.getEcpm() + " 广告价格权重: " + adInfo.getAdPriceWeight()
                    + " 广告排序价格: " + adInfo.getSortEcpm() + " 广告保价: " + adInfo.getInsuredEcpm();
        }
        addToBiddingPool(response);
        reportAdEvent(response, 1, "", totalAdCount(), "", null, 0);
    }

    /**
     * Returns false for anything that is not a NativeAd2, so that handleResponses falls through to
     * the bidding or shared pool; true means the ad is in templateAds and its pool event has been
     * reported.
     */
    private boolean addTemplateAd(ViewAd nativeAd) {
        if (nativeAd instanceof NativeAd2) {
            synchronized (templateAds) {
                templateAds.add(nativeAd);
            }
            reportAdEvent(nativeAd, 1, "", totalAdCount(), "", null, 0);
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdInfo adInfo = nativeAd.commonParams();
                String message = "addAd 添加缓存广告到模板广告池 cp: " + adInfo.getCp() + " 配置代码位: "
                        + adInfo.getConfigPlaceId() + " 实际请求代码位: " + adInfo.getRequestPlaceId()
                        + " 广告类型type: " + adInfo.getAdStyle() + " 广告竞价价格: " + adInfo.getEcpm() + " 广告价格权重: "
                        + adInfo.getAdPriceWeight() + " 广告排序价格: " + adInfo.getSortEcpm() + " 广告保价: "
                        + adInfo.getInsuredEcpm();
            }
            return true;
        }
        return false;
    }

    /**
     * When ActionUtil classifies poolAct as interactive, the ad is destroyed before any report.
     * The report itself is skipped for a null response, and also when a current content config
     * exists whose reportAdPool is off. cap and lowerCap are sent as strings next to the given
     * pool size.
     */
    private void reportAdEvent(AdData response, int poolAct, String poolLoser, int poolSize, String origSiteId, AdData biddingSuccessResponse, int priceFactor) {
        if (ActionUtil.isInteractiveAction(poolAct)) {
            destroyAd(response);
        }
        if (response != null && (currentContentBean == null || currentContentBean.config.reportAdPool)) {
            AdEventReporter.reportPoolEvent(response, String.valueOf(poolAct), poolLoser, String.valueOf(cap), String.valueOf(poolSize), origSiteId, String.valueOf(lowerCap), biddingSuccessResponse, priceFactor);
        }
    }

    /**
     * Second-price settlement: the first ad, in sortAds order, whose realEcpm is at most this ad's
     * and above minEcpm becomes the settled price. Example: winner 500, remaining ads 600, 400,
     * 300 and minEcpm 0; 600 is skipped and 400 is used. With no match, minEcpm stays as passed
     * in. The ad's realEcpm is then overwritten with its windEcpm.
     */
    private void applyBiddingWin(ViewAd response, int minEcpm) {
        int ecpm = response.commonParams().getRealEcpm();
        logPoolState();
        List<ViewAd> adList = new ArrayList<>();
        adList.addAll(sharedPool);
        adList.addAll(biddingPool);
        adList.addAll(templateAds);
        sortAds(adList);
        for (ViewAd ad : adList) {
            int ecpmTemp = ad.commonParams().getRealEcpm();
            if (ecpmTemp <= ecpm && ecpmTemp > minEcpm) {
                minEcpm = ecpmTemp;
                break;
            }
        }
        response.biddingSuccess(minEcpm);
        // Records the settled price before realEcpm is replaced on the next lines, so that the
        // price stays readable afterwards.
        response.commonParams().getExtra().nextRealEcpm = minEcpm;
        int windEcpm = response.commonParams().getWindEcpm();
        response.commonParams().setRealEcpm(windEcpm);
    }

    /**
     * Ads that are not bidding skip settlement but are still reported as used (pool act 2), with
     * the slot id sent as the origin site. Bivalence ads take the full second-price path;
     * second-price-success ads are capped only; the rest settle at their own ecpm.
     */
    private void settleBidding(ViewAd response, int slotId, int minEcpm) {
        if (response.commonParams().isBidding()) {
            if (response.isBivalenceAd()) {
                applyBiddingWin(response, minEcpm);
            } else if (response.isBidSucSecondPrice()) {
                applyBiddingCap(response, minEcpm);
            } else {
                response.biddingSuccess(response.commonParams().getEcpm());
            }
        }
        reportAdEvent(response, 2, "", totalAdCount(), String.valueOf(slotId), null, 0);
    }

    /**
     * Request sizes default to 690 by 338. Only the provider compared on the cp check below,
     * asking for type 15, derives sizes from the screen, and only a ServerAdPool adapter with the
     * other compared cp builds a load option; every other case passes null.
     */
    private AdRequest buildAdRequest(AdContentItem content, app.ad.core.AdRequest slot, int requestAdType, AdPoolBase adapter) {
        int imageWidth;
        int imageHeight;
        AdLoadParams requestOption = null;
        String cp = content.config.cp;
        if (adapter instanceof ServerAdPool) {
            if ("toutiao".equals(cp)) {
                requestOption = ((ServerAdPool) adapter).buildAdConfig(content.config);
            }
        }
        if (!cp.equals("guangdiantong")) {
            imageWidth = 690;
            imageHeight = 338;
        } else {
            if (requestAdType != 15) {
                imageWidth = 690;
                imageHeight = 338;
            } else {
                // In mode 1 the height depends on the screen aspect. Example: 1080 by 2340 gives
                // 0.4615, which is at most 0.5624, so 600; 1080 by 1920 gives 0.5625, so 470.
                if (FilterManager.getInstance().isMode1(content.config.mode)) {
                    int mnWidth = YYScreenUtil.getWidth(AppContext.getAppContext());
                    int mnHeight = YYScreenUtil.getHeight(AppContext.getAppContext());
                    // The width is the screen width of the context field minus 30 pixels,
                    // converted to dp; the aspect ratio above is taken from the application
                    // context instead.
                    imageWidth = YYUtils.px2dp(YYScreenUtil.getWidth(context) - 30);
                    if ((float) mnWidth / (float) mnHeight <= 0.5624f) {
                        imageHeight = 600;
                    } else {
                        imageHeight = 470;
                    }
                } else {
                    imageWidth = YYUtils.px2dp(YYScreenUtil.getWidth(context));
                    imageHeight = 54;
                }
            }
        }
        AdRequest request = createRequestBuilder(content, slot, requestAdType, imageWidth, imageHeight, requestOption)
                .setScene(0).setSiteCfgId(1).build();
        // Registers the request sign with the base manager before the request is returned and
        // dispatched.
        addRequestId(request.sign);
        if (AdManager.getInstance().getSettings().isDebug()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(request.adContentItem.isBidding() ? "竞价广告 " : "保价广告 ");
            stringBuilder.append(" 缓存池开始请求广告 cp: ").append(request.adContentItem.config.cp)
                    .append(" placeId: ").append(request.adContentItem.config.placeId)
                    .append(" 阶数: ").append(request.adContentItem.config.priority)
                    .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(request.adContentItem.config.adType))
                    .append(" 广告展示样式：").append(AdTypeNames.normalizeStyle(request.adContentItem.config.style))
                    .append(" 位置: ").append(request.adContentItem.config.siteId)
                    .append(" 请求数量：").append(request.adContentItem.config.reqCount)
                    .append(" slot.requestAdType：").append(request.requestAdType)
                    .append(" 需要广告的广告位：").append(request.siteId)
                    .append(" 请求模式：").append(getAdapterType());
        }
        return request;
    }

    /**
     * Matches an ad for the slot entry returned by pollPool(true) in normal mode, not as a
     * preload, so an empty pool reports an error to the listener.
     */
    private void matchSlotAd() {
        Map.Entry<Integer, AdRequestHolder<ViewAd>> layerEntry = pollPool(true);
        new StringBuilder().append("正常匹配广告，需要使用的广告位: ")
                .append(layerEntry != null ? "是否已经预加载: " + layerEntry.getValue().preLoadAd + " 是否已经匹配广告: " + layerEntry.getValue().alreadyFitAd : "空")
                .toString();
        matchAdForSlot(layerEntry, false);
    }

    /**
     * Returns without touching the listener when there is no entry, or when the entry is already
     * preloaded or already fitted, so one slot is never served twice.
     */
    private void matchAdForSlot(Map.Entry<Integer, AdRequestHolder<ViewAd>> lastLayer, boolean isPreLoad) {
        if (lastLayer == null) {
            return;
        }
        if (lastLayer.getValue().preLoadAd || lastLayer.getValue().alreadyFitAd) {
            return;
        }
        int siteId = lastLayer.getKey();
        AdRequestHolder<ViewAd> requestHolder = lastLayer.getValue();
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdLog.logVerbose(new String[]{tag, adapterTag}, "需要使用广告的广告位: " + siteId + " 竞价广告池数量: " + biddingPool.size() + " 保价广告池数量: " + sharedPool.size() + " 模板广告池数量: " + templateAds.size());
        }
        // The matching flag wraps the fill attempt. Exceptions are caught so that the flag is
        // always cleared below, even when a listener throws.
        setMatchingAd(true);
        try {
            if (tryFillAd(requestHolder.listener, siteId, isPreLoad)) {
                requestHolder.setAlreadyFitAd(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setMatchingAd(false);
        logPoolState();
    }

    /**
     * With all three pools empty, a normal match reports error 20005 and a preload stays silent;
     * both return false. Otherwise onAdLoad always gets a list, which is empty when only template
     * ads are pooled, because pickAdsForSite draws from the shared and bidding pools.
     */
    private boolean tryFillAd(AdLoadListener<ViewAd> listener, int siteId, boolean isPreLoad) {
        if (getSharedCount() + getBiddingCount() + templateAds.size() <= 0) {
            if (!isPreLoad) {
                listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            }
            return false;
        }
        List<ViewAd> list = pickAdsForSite(siteId);
        listener.onAdLoad(list);
        return true;
    }

    /**
     * Returns at most one ad: the top of the shared and bidding pools after sortAds. Template ads
     * are only re-sorted in place here. The chosen ad is stamped with the site id and with
     * nextEcpm, the sortEcpm of the ad ranked second or its own when it is alone. Example: sorted
     * 800 and 650 gives nextEcpm 650; a lone 800 gives 800.
     */
    private List<ViewAd> pickAdsForSite(int siteId) {
        List<ViewAd> adList = new ArrayList<>();
        List<ViewAd> candidateAds = new ArrayList<>();
        candidateAds.addAll(sharedPool);
        candidateAds.addAll(biddingPool);
        if (candidateAds.size() > 1) {
            sortAds(candidateAds);
        }
        if (templateAds.size() > 1) {
            sortAds(templateAds);
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "可以使用的广告数量: " + candidateAds.size();
            for (ViewAd adData : candidateAds) {
                AdInfo adInfo = adData.commonParams();
                AdConfig adConfig = adInfo.getSlot().adContentItem.config;
                new StringBuilder().append("可以使用的广告: ").append(adInfo.getCp())
                        .append(" 类型: ").append(adInfo.getAdStyle())
                        .append(" 配置代码位: ").append(adInfo.getConfigPlaceId())
                        .append(" 实际请求代码位: ").append(adInfo.getRequestPlaceId())
                        .append(" 阶数: ").append(adConfig.priority)
                        .append(" 广告竞价价格: ").append(adInfo.getEcpm())
                        .append(" 广告价格权重: ").append(adInfo.getAdPriceWeight())
                        .append(" 广告排序价格: ").append(adInfo.getSortEcpm())
                        .append(" 广告保价: ").append(adInfo.getInsuredEcpm())
                        .append(" 类型: ").append(adInfo.getMaterialType())
                        .append(" 广告尺寸: ").append((adData.isVerticalAd() ? "竖版" : "横版"))
                        .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(adConfig.adType))
                        .append(" 广告展示样式：").append(AdTypeNames.normalizeStyle(adConfig.style))
                        .append(" 时间: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.loadTime())));
            }
        }
        ViewAd firstAd = firstAd(candidateAds);
        if (firstAd != null) {
            AdData secondAd = null;
            if (candidateAds.size() > 1) {
                secondAd = candidateAds.get(1);
            }
            // Removing the ad from every pool before settleBidding keeps it out of the
            // second-price scan, so the scan can only pick a different ad.
            cleanupAd(firstAd);
            settleBidding(firstAd, siteId, 0);
            int nextPrice = firstAd.commonParams().getSortEcpm();
            if (secondAd != null) {
                nextPrice = secondAd.commonParams().getSortEcpm();
            }
            String message = "匹配广告，记录使用广告的下一个广告价格是: " + nextPrice;
            firstAd.commonParams().getExtra().nextEcpm = nextPrice;
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdInfo adInfo = firstAd.commonParams();
                AdConfig adConfig = adInfo.getSlot().adContentItem.config;
                AdLog.logVerbose(new String[]{tag, adapterTag},
                        "使用广告 广告商: " + adInfo.getCp() + " appKey: " + adConfig.appKey
                        + " 配置代码位: " + adInfo.getConfigPlaceId()
                        + " 实际请求代码位: " + adInfo.getRequestPlaceId()
                        + " 广告竞价价格: " + adInfo.getEcpm()
                        + " 广告价格权重: " + adInfo.getAdPriceWeight()
                        + " 广告排序价格: " + adInfo.getSortEcpm()
                        + " 广告保价: " + adInfo.getInsuredEcpm());
                logAdDetail(firstAd, "使用单一广告商", "ReadScreenMultiAd");
            }
            firstAd.commonParams().getExtra().siteId = siteId;
            adList.add(firstAd);
        }
        return adList;
    }

    /**
     * Returns null for an empty list, so callers must check before use.
     */
    private ViewAd firstAd(List<ViewAd> ads) {
        if (ads.isEmpty()) {
            return null;
        } else {
            return ads.get(0);
        }
    }

    /**
     * Size of all three pools together; the pool reports send it as the pool size after the
     * current change.
     */
    private int totalAdCount() {
        return getSharedCount() + getBiddingCount() + templateAds.size();
    }

    /**
     * The usable template count is computed once and shared by every content item. Each item
     * passes three filters in order: dynamic user-value filtering, frequency control for the site,
     * then hasEnoughHaps with that count. A configured adType of 0 is requested as 63, and the
     * listed types are skipped without a request.
     */
    private List<AdRequest> buildRequestList(List<AdContentItem> contentList, app.ad.core.AdRequest slot) {
        List<AdRequest> list = new ArrayList<>();
        int usable = countAvailable(templateAds);
        for (AdContentItem content : contentList) {
            if (shouldFilterRequest(content)) {
                String message = "动态请求过滤，广告商: " + content.config.cp + " 代码位: " + content.config.placeId;
                continue;
            } else if (FilterManager.getInstance().shouldFilter(content, slot.siteId)) {
                String message = "广告进行频控，广告商: " + content.config.cp + " 代码位: " + content.config.placeId;
                continue;
            } else if (hasEnoughHaps(content, usable)) {
                continue;
            }
            int adType = content.config.adType;
            if (adType == 0) {
                adType = 63;
            }
            if (adType == 11 || adType == 12 || adType == 13
                    || adType == 14 || adType == 16 || adType == 69) {
                continue;
            }
            list.add(buildAdRequest(content, slot, adType, adapter));
        }
        return list;
    }

    /**
     * The adapter's report flag is synced before any request is built. Expects initialContent to
     * hold at least one item, since get(0) is read; startLoading only calls this with a non-empty
     * list.
     */
    private List<AdRequest> prepareRequests(List<AdContentItem> initialContent, app.ad.core.AdRequest slot) {
        syncFillMode();
        int siteId = slot.siteId;
        List<AdRequest> requests = buildRequestList(initialContent, slot);
        boolean loadMore = false;
        if (initialContent.get(0).hasMoreContent()) {
            // keep pulling content until a batch yields requests or no content is left
            do {
                // Each pass fetches another content batch for the same site. An empty batch ends
                // the loop, and so does a batch that produced at least one request.
                List<AdContentItem> more = getAdsByOrigin(siteId);
                if (more.size() > 0) {
                    List<AdRequest> moreRequests = buildRequestList(more, slot);
                    if (moreRequests.size() > 0) {
                        requests.addAll(moreRequests);
                        loadMore = true;
                    }
                } else {
                    loadMore = true;
                }
            } while (!loadMore);
        }
        return requests;
    }

    /**
     * Wraps dispatchAdSlots for the background task: any exception is printed and passed to
     * AppContext.reportException instead of escaping the task.
     */
    private void dispatchInBackground(List strategies) {
        try {
            dispatchAdSlots(strategies);
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.reportException(e);
        }
    }

    /**
     * Type 10 goes to the splash loader, type 15 (template feed) to the feed loader, and anything
     * else (the self-rendered types) to the native loader.
     */
    private void dispatchAdSlots(List<AdRequest> slots) {
        // Requests are dispatched one after another in list order, on whatever thread calls this
        // method.
        for (AdRequest slot : slots) {
            int requestAdType = slot.requestAdType;
            if (requestAdType == 10) {
                loadSplash(slot);
            } else if (requestAdType == 15) {
                loadFeed(slot);
            } else {
                loadNative(slot);
            }
        }
    }

    /**
     * Debug-only dump of the shared and bidding pools, limited to ads of the provider compared on
     * the cp check; tryReplaceSameRequest calls it before and after its check.
     */
    private void logGuangdiantongPool(String prefix) {
        if (!AdManager.getInstance().getSettings().isDebug()) {
            return;
        }
        List<ViewAd> list = new ArrayList<>();
        list.addAll(sharedPool);
        list.addAll(biddingPool);
        for (ViewAd ad : list) {
            if (!"guangdiantong".equals(ad.commonParams().getCp())) {
                continue;
            }
            String message = prefix + "池子中，检测广告商: " + ad.commonParams().getCp()
                    + " 广告价格: " + ad.commonParams().getEcpm()
                    + " 广告请求Id: " + ad.commonParams().getAdRequestId()
                    + " category: " + ad.commonParams().getExtra().category;
        }
    }

    /**
     * Debug-only snapshot. The template list is copied before iteration, so the loop reads a fixed
     * copy of the list.
     */
    private void logPoolState() {
        if (!AdManager.getInstance().getSettings().isDebug()) {
            return;
        }
        String message = "缓存池 广告数量: " + totalAdCount()
                + " 竞价池子数量: " + getBiddingCount()
                + " 共用数量: " + getSharedCount()
                + " 模板数量: " + templateAds.size();
        logBiddingPool(tag);
        logSharedPool(tag);
        // The copy is taken without the lock used for template mutations.
        List<ViewAd> fitTemplates = new ArrayList<>(templateAds);
        for (ViewAd ad : fitTemplates) {
            AdInfo adInfo = ad.commonParams();
            AdConfig adConfig = adInfo.getSlot().adContentItem.config;
            new StringBuilder().append("模板 缓存池广告: ").append(adInfo.getCp())
                    .append(" 类型: ").append(adInfo.getAdStyle())
                    .append(" 配置代码位: ").append(adInfo.getConfigPlaceId())
                    .append(" 实际请求代码位: ").append(adInfo.getRequestPlaceId())
                    .append(" 阶数: ").append(adConfig.priority)
                    .append(" 广告竞价价格: ").append(adInfo.getEcpm())
                    .append(" 广告价格权重: ").append(adInfo.getAdPriceWeight())
                    .append(" 广告排序价格: ").append(adInfo.getSortEcpm())
                    .append(" 广告保价: ").append(adInfo.getInsuredEcpm())
                    .append(" 广告尺寸: ").append((ad.isVerticalAd() ? "竖版" : "横版"))
                    .append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(adConfig.adType))
                    .append(" 广告展示样式：").append(AdTypeNames.normalizeStyle(adConfig.style))
                    .append(" 时间: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.loadTime())));
        }
    }

    /**
     * Null is ignored. The ad is removed from whichever of the three pools hold it, so callers
     * need not know where it was filed.
     */
    private void cleanupAd(ViewAd response) {
        if (response == null) {
            return;
        }
        removeFromBiddingPool(response);
        removeFromSharedPool(response);
        removeTemplateAd(response);
    }

    // ads beyond the upper limit report a lost bid against the best kept ad and are dropped
    private void trimExcessAds() {
        if (totalAdCount() <= cap) {
            return;
        }
        // The protected count is capped by the current shared pool size, so a short shared pool
        // protects fewer top candidates.
        int sharedCount = lowerCap;
        if (getSharedCount() < lowerCap) {
            sharedCount = getSharedCount();
        }
        List<ViewAd> candidateAds = new ArrayList<>();
        candidateAds.addAll(sharedPool);
        candidateAds.addAll(biddingPool);
        sortAds(candidateAds);
        List<ViewAd> trimAds = new ArrayList<>();
        // The first sharedCount candidates after the trim sort are protected and never evicted.
        // Fewer candidates than sharedCount leaves only template ads in trimAds.
        for (int i = sharedCount; i < candidateAds.size(); i++) {
            trimAds.add(candidateAds.get(i));
        }
        trimAds.addAll(templateAds);
        sortAds(trimAds);
        List<ViewAd> excessAds = new ArrayList<>();
        // The excess slice starts at cap minus sharedCount, where sharedCount is the
        // smaller of lowerCap and getSharedCount(). Example: cap 5, lowerCap 2, shared
        // count 2, six insured or bidding ads and one template ad give seven in total. The top two
        // candidates are held back, the other four plus the template ad sort into trimAds, and
        // entries from index 3 on (two ads) are evicted, leaving five. This relies on lowerCap
        // not exceeding cap, so the start index is never negative.
        int excessStartIndex = cap - sharedCount;
        for (int i = excessStartIndex; i < trimAds.size(); i++) {
            excessAds.add(trimAds.get(i));
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "移除多余广告之前，广告池广告数量: " + totalAdCount()
                    + " 下限: " + lowerCap
                    + " 上限: " + cap
                    + " 公共广告池: " + getSharedCount()
                    + " 竞价广告池: " + getBiddingCount()
                    + " 模板数量: " + templateAds.size();
            logPoolState();
        }
        // The winner quoted to evicted bidding ads is the higher sortEcpm of the top protected
        // candidate and the top of trimAds. Example: 900 against 700 gives 900. When trimAds is
        // empty, the top candidate is used; when both are empty, it stays null.
        ViewAd first = null;
        if (!candidateAds.isEmpty()) {
            first = candidateAds.get(0);
        }
        ViewAd second = null;
        if (!trimAds.isEmpty()) {
            second = trimAds.get(0);
        }
        if (second != null) {
            if (first != null) {
                if (first.commonParams().getSortEcpm() > second.commonParams().getSortEcpm()) {
                    second = first;
                }
            }
        } else {
            second = first;
        }
        for (ViewAd excess : excessAds) {
            int priceFactor = 0;
            AdData winAd = null;
            // Only bidding ads report a lost bid, with reason 4 and this winner's price and cp;
            // ads that are not bidding are removed and reported with no winner and price factor 0.
            if (excess.commonParams().isBidding()) {
                int winEcpm = 0;
                String winCp = "";
                // Without any winner, the loss is reported against price 0 and an empty cp.
                if (second != null) {
                    winEcpm = second.commonParams().getSortEcpm();
                    winCp = second.commonParams().getCp();
                }
                BiddingReport BiddingReport = BiddingManager.getReportBean(excess.commonParams().getRealEcpm(), excess.commonParams().getCp(), winEcpm, winCp, excess.commonParams().isBidding(), AdButtonText.getButtonText(excess), AdButtonText.getTitle(excess), AdButtonText.getDescription(excess));
                excess.biddingFail(BiddingReport.price, 4, BiddingReport.winAd, BiddingReport);
                priceFactor = BiddingReport.priceFactor;
                winAd = second;
            }
            // The ad leaves every pool before the pool event, so the reported size already
            // excludes it.
            cleanupAd(excess);
            reportAdEvent(excess, 5, excess.commonParams().getRealRequestId(), totalAdCount(), "", winAd, priceFactor);
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            logPoolState();
        }
    }

    /**
     * Sorts all three pools together and hands the single best ad to the bidding, shared and
     * template pool helpers. The template list step runs under the template lock. loadAds,
     * getOptimalAds, onLoadFinished and resetState call this first.
     */
    private void refreshTemplatePool() {
        List<ViewAd> allAds = new ArrayList<>();
        allAds.addAll(biddingPool);
        allAds.addAll(sharedPool);
        allAds.addAll(templateAds);
        sortAds(allAds);
        ViewAd bestAd = pickBest(allAds);
        insertIntoBiddingPool(bestAd);
        insertIntoSharedPool(bestAd);
        synchronized (templateAds) {
            handleAdList(templateAds, bestAd);
        }
    }

    /**
     * Matches by identity, not equals, and removes only the first match.
     */
    private void removeTemplateAd(ViewAd response) {
        synchronized (templateAds) {
            Iterator<ViewAd> iterator = templateAds.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == response) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Reports the ad as lost against minEcpm and minCp with reason 0, then sends pool act 7 with
     * the ad itself as the bidding-success argument and the report's price factor.
     */
    private void failBiddingLost(ViewAd response, int minEcpm, String minCp) {
        BiddingReport BiddingReport = BiddingManager.getReportBean(response.commonParams().getRealEcpm(), response.commonParams().getCp(), minEcpm, minCp, response.commonParams().isBidding(), AdButtonText.getButtonText(response), AdButtonText.getTitle(response), AdButtonText.getDescription(response));
        response.biddingFail(BiddingReport.price, 0, BiddingReport.winAd, BiddingReport);
        reportAdEvent(response, 7, response.commonParams().getRealRequestId(), totalAdCount(), "", response, BiddingReport.priceFactor);
    }

    /**
     * Same second-price scan as applyBiddingWin, without recording nextRealEcpm or replacing
     * realEcpm. Example: winner 500 with other ads 450 and 200 settles at 450.
     */
    private void applyBiddingCap(ViewAd response, int minEcpm) {
        int ecpm = response.commonParams().getRealEcpm();
        logPoolState();
        List<ViewAd> adList = new ArrayList<>();
        adList.addAll(sharedPool);
        adList.addAll(biddingPool);
        adList.addAll(templateAds);
        sortAds(adList);
        for (ViewAd ad : adList) {
            int ecpmTemp = ad.commonParams().getRealEcpm();
            if (ecpmTemp <= ecpm && ecpmTemp > minEcpm) {
                minEcpm = ecpmTemp;
                break;
            }
        }
        response.biddingSuccess(minEcpm);
    }

    /**
     * Mirrors the current content config's reportAdPool flag into the adapter's slot state; with
     * no current config the flag is set to false, and with no adapter nothing happens.
     */
    private void syncFillMode() {
        if (adapter == null) {
            return;
        }
        adapter.slotState.setReportEnabled(currentContentBean != null && currentContentBean.config.reportAdPool);
    }

    /**
     * failed is true from handleLoadError and false for each ad passed to handleLoadedAds, so user
     * value follows every load outcome.
     */
    private void markAdFill(AdContentItem content, boolean failed) {
        UserValueManager.updateUserValue(content, failed);
    }

    /**
     * Reached for ads that are not bidding. Each one counts toward insuredAdCount, which decides
     * in onLoadFinished whether the next tier is requested at once.
     */
    private void addCachedAd(ViewAd response) {
        addToSharedPool(response);
        insuredAdCount++;
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdInfo adInfo = response.commonParams();
            String message = "addAd 添加缓存广告到公共广告池 cp: " + adInfo.getCp() + " 配置代码位: "
                    + adInfo.getConfigPlaceId() + " 实际请求代码位: " + adInfo.getRequestPlaceId()
                    + " 广告类型type: " + adInfo.getAdStyle() + " 广告竞价价格: " + adInfo.getEcpm()
                    + " 广告价格权重: " + adInfo.getAdPriceWeight() + " 广告排序价格: " + adInfo.getSortEcpm()
                    + " 广告保价: " + adInfo.getInsuredEcpm();
        }
        reportAdEvent(response, 1, "", totalAdCount(), "", null, 0);
    }

    /**
     * A bidding ad that expires reports a lost bid with reason 2 against nextAd's sortEcpm and cp,
     * or against 0 and an empty cp when nextAd is null. The pool event is act 11 for
     * priority-report ads and 4 otherwise. The base class handles the expiry after the reports.
     */
    @Override
    public void onAdExpired(ViewAd response, ViewAd nextAd) {
        int priceFactor = 0;
        AdData bestAd = null;
        if (response.commonParams().isBidding()) {
            int winEcpm = 0;
            String winCp = "";
            if (nextAd != null) {
                winEcpm = nextAd.commonParams().getSortEcpm();
                winCp = nextAd.commonParams().getCp();
            }
            BiddingReport BiddingReport = BiddingManager.getReportBean(response.commonParams().getRealEcpm(),
                    response.commonParams().getCp(), winEcpm, winCp, response.commonParams().isBidding(),
                    AdButtonText.getButtonText(response), AdButtonText.getTitle(response), AdButtonText.getDescription(response));
            response.biddingFail(BiddingReport.price, 2, BiddingReport.winAd, BiddingReport);
            priceFactor = BiddingReport.priceFactor;
            bestAd = nextAd;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "广告过期 placeId:  配置代码位: " + response.commonParams().getConfigPlaceId()
                    + " 实际请求代码位: " + response.commonParams().getRequestPlaceId();
        }
        reportAdEvent(response, response.commonParams().getExtra().isPriorityReport ? 11 : 4, response.commonParams().getRealRequestId(), totalAdCount(), "", bestAd, priceFactor);
        super.onAdExpired(response, nextAd);
    }

    @Override
    public int getSiteType() {
        return (biddingPool.size() + sharedPool.size() + templateAds.size());
    }

    @Override
    public void setSiteId(int siteId) {
        super.setSiteId(siteId);
        tag = tag + siteId;
    }

    /**
     * Order matters: templates are refreshed before picking, and the trim runs only after the
     * chosen ad has left the pools, so the chosen ad cannot be evicted.
     */
    public List<ViewAd> loadAds(int slotId) {
        refreshTemplatePool();
        List<ViewAd> adList = pickAdsForSite(slotId);
        trimExcessAds();
        return adList;
    }

    /**
     * chapterend: the best valid ad of all pools, native ads of the template pool included, taken
     * out of its pool for the chapter-end anchor; empty when no ad is pooled.
     */
    public List<ViewAd> getOptimalAds(int siteId) {
        // No bidding settlement and no pool event happen here, unlike pickAdsForSite; the ad is
        // only removed from the pools and stamped with the site id.
        refreshTemplatePool();
        List<ViewAd> allAds = new ArrayList<>();
        allAds.addAll(biddingPool);
        allAds.addAll(sharedPool);
        allAds.addAll(templateAds);
        sortAds(allAds);
        List<ViewAd> adList = new ArrayList<>();
        ViewAd bestAd = pickBest(allAds);
        if (bestAd != null) {
            cleanupAd(bestAd);
            bestAd.commonParams().getExtra().siteId = siteId;
            adList.add(bestAd);
        }
        return adList;
    }

    // a GDT ad with the same request id and place id as a pooled one replaces it only when not cheaper
    public boolean tryReplaceSameRequest(ViewAd response) {
        // Returns true for any other provider, and for this provider when the request id is null
        // or empty; false means a pooled ad with the same ids bids higher than the new one.
        boolean haveGdtSameRequest = true;
        if ("guangdiantong".equals(response.commonParams().getCp())) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                logGuangdiantongPool("移除之前");
                String message = "等待添加到池子的广告商: " + response.commonParams().getCp()
                        + " 广告价格: " + response.commonParams().getEcpm()
                        + " 广告请求Id: " + response.commonParams().getAdRequestId();
            }
            int ecpm = response.commonParams().getEcpm();
            String requestPlaceId = response.commonParams().getRequestPlaceId();
            String adRequestId = response.commonParams().getAdRequestId();
            if ((adRequestId == null)) {
                adRequestId = "";
            }
            if (!TextUtils.isEmpty(adRequestId)) {
                List<ViewAd> candidateAds = new ArrayList<>();
                candidateAds.addAll(sharedPool);
                candidateAds.addAll(biddingPool);
                int oldEcpm = 0;
                ViewAd target = null;
                for (ViewAd ad : candidateAds) {
                    if (ad == null) {
                        continue;
                    }
                    if (!adRequestId.equals(ad.commonParams().getAdRequestId())) {
                        continue;
                    }
                    // A match needs the same request id and the same request place id. When the
                    // new ad is cheaper, the result becomes false and the scan continues.
                    // Otherwise the pooled ad becomes the target to remove, after a lost bid at
                    // the new price if it is a bidding ad.
                    if (requestPlaceId.equals(ad.commonParams().getRequestPlaceId())) {
                        oldEcpm = ad.commonParams().getEcpm();
                        if (AdManager.getInstance().getSettings().isDebug()) {
                            new StringBuilder().append("发现相同request_id的代码位，新广告是否能替换旧广告: ").append(ecpm >= oldEcpm)
                                    .toString();
                        }
                        if (ecpm < oldEcpm) {
                            haveGdtSameRequest = false;
                            continue;
                        }
                        if (ad.commonParams().isBidding()) {
                            if (AdManager.getInstance().getSettings().isDebug()) {
                                String message = "已经在池子的广点通广告，上报竞价失败，相同request_id的广告价格是: " + ecpm;
                            }
                            failBiddingLost(ad, ecpm, "guangdiantong");
                        }
                        target = ad;
                        break;
                    }
                }
                // cleanupAd ignores the null target left when no pooled ad matched or every match
                // was dearer.
                cleanupAd(target);
                if (haveGdtSameRequest) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String message = "添加到广告池中 adRequestId: " + response.commonParams().getAdRequestId()
                                + " requestId: " + response.commonParams().getSlot().sign
                                + " category: " + response.commonParams().getExtra().category;
                    }
                } else {
                    // Example: new 200 against a pooled 250 keeps the pooled ad; a bidding new ad
                    // then reports a lost bid at 250. New 300 against 250 removes the pooled ad
                    // instead.
                    if (response.commonParams().isBidding()) {
                        if (AdManager.getInstance().getSettings().isDebug()) {
                            String message = "新返回的广点通，上报竞价失败，相同request_id的广告价格是: " + oldEcpm;
                        }
                        failBiddingLost(response, oldEcpm, "guangdiantong");
                    }
                }
            }
            logGuangdiantongPool("检测完之后");
        }
        return haveGdtSameRequest;
    }

    /**
     * Filtering only applies once an adapter exists and reachedFloor is set. From then on, content
     * with user value disabled, or whose cp has no user-value entry, is always dropped; otherwise
     * the request is dropped when that cp already has user value.
     */
    public boolean shouldFilterRequest(AdContentItem content) {
        if (adapter == null) {
            return false;
        }
        if (!reachedFloor) {
            return false;
        }
        if (!content.isUserValueEnabled()) {
            return true;
        }
        String cp = content.config.cp;
        if (!UserValueManager.containsUserValue(cp)) {
            return true;
        }
        boolean hasValue = UserValueManager.hasUserValue(cp);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "是否需要过滤掉该条请求 广告商: " + cp + " 是否有填充过用户价值: " + hasValue;
        }
        return hasValue;
    }

    @Override
    public int getCapacity(int slotId) {
        // Returns the same total pool size as getSiteType.
        return (biddingPool.size() + sharedPool.size() + templateAds.size());
    }

    /**
     * Debug only. The shake fields stay false unless the ad is a NativeAd2.
     */
    public void logAdDetail(ViewAd response, String title, String TAG) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            boolean isNativeRendered = false;
            boolean isSupportShake = false;
            boolean shakeControlled = false;
            if (response instanceof NativeAd2) {
                isNativeRendered = true;
                shakeControlled = ((NativeAd2) response).isShakeControlled();
                isSupportShake = ((NativeAd2) response).isSupportShake();
            }
            AdInfo adInfo = response.commonParams();
            new StringBuilder().append(title).append(": ").append(adInfo.getCp())
                    .append(" 排序价格: ").append(adInfo.getSortEcpm())
                    .append(" 广告尺寸: ").append((response.isVerticalAd() ? "竖版" : "横版"))
                    .append(" 阶数: ").append(adInfo.getSlot().adContentItem.config.priority)
                    .append(" 广告商: ").append(adInfo.getCp())
                    .append(" appKey: ").append(adInfo.getSlot().adContentItem.config.appKey)
                    .append(" 配置代码位: ").append(adInfo.getConfigPlaceId())
                    .append(" 实际请求代码位: ").append(adInfo.getRequestPlaceId())
                    .append(" poolIdx: ").append(adInfo.getExtra().poolIdx)
                    .append(" ecpmPoolIdx: ").append(adInfo.getExtra().ecpmPoolIdx)
                    .append(" 竞价: ").append(adInfo.getEcpm())
                    .append(" 保价: ").append(adInfo.getInsuredEcpm())
                    .append(" 价格权重: ").append(adInfo.getAdPriceWeight())
                    .append(" 请求Id: ").append(adInfo.getRealRequestId())
                    .append(" 是否是自渲染广告: ").append(isNativeRendered)
                    .append(" 是否支持摇一摇: ").append(isSupportShake)
                    .append(" 摇一摇是否可控: ").append(shakeControlled)
                    .append(" 时间: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.loadTime())));
        }
    }

    @Override
    public void handleLoadError(int errCode, String errMsg, AdRequest slot) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "广告返回错误 cp: " + slot.adContentItem.config.cp + " 错误码: " + errCode
                    + " 错误信息: " + errMsg + " placeId: " + slot.adContentItem.config.placeId
                    + " 阶数: " + slot.adContentItem.config.priority
                    + " 是否是Bidding竞价:" + slot.adContentItem.isBidding();
        }
        markAdFill(slot.adContentItem, true);
        FailControl.recordErrorCode(slot.adContentItem, errCode, errMsg, slot.siteId);
    }

    @Override
    public void onLoadError(int code, String message) {
        // After the base class handles the error, it is forwarded to the listener of the entry
        // returned by pollPool(true), if one exists.
        super.onLoadError(code, message);
        Map.Entry<Integer, AdRequestHolder<ViewAd>> layerEntry = pollPool(true);
        if (layerEntry == null) {
            return;
        }
        layerEntry.getValue().listener.onAdError2(code, message);
    }

    @Override
    public void handleLoadedAds(List<ViewAd> responses) {
        // chapterend: the ads this pool asked for itself are for the chapter-end anchor
        for (ViewAd response : responses) {
            // The anchor flag must be set before handleResponses, which rejects every ad that
            // lacks it.
            response.commonParams().getExtra().isAnchor = true;
        }
        handleResponses(responses);
        // Every ad counts as a successful fill here, including ads that handleResponses rejected.
        for (ViewAd response : responses) {
            markAdFill(response.commonParams().getSlot().adContentItem, false);
        }
    }

    @Override
    public void onLoadSuccess(Context appContext, boolean launch) {
        // After the base handling, onAdFinish goes to the listener of the entry returned by
        // pollPool(false), if one exists.
        super.onLoadSuccess(appContext, launch);
        Map.Entry<Integer, AdRequestHolder<ViewAd>> layerEntry = pollPool(false);
        if (layerEntry == null) {
            return;
        }
        layerEntry.getValue().listener.onAdFinish();
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest slot) {
        int siteId = 0;
        if (slot != null) {
            siteId = slot.siteId;
        }
        List<AdContentItem> contentList = getAdsByOrigin(siteId);
        if ((contentList.size() > 0) && slot != null) {
            List requests = prepareRequests(contentList, slot);
            if (AdManager.getInstance().getSettings().isDebug() && currentContentBean != null) {
                AdLog.logVerbose(new String[]{tag, adapterTag}, "请求一层广告，使用广告配置: " + currentContentBean.config.siteCfgId
                        + " 是否达到下限动态请求填充价格: " + reachedFloor
                        + " 请求模式: " + getAdapterType());
            }
            if (requests.size() <= 0) {
                AdManager.getInstance().getSettings().isDebug();
                // Calls the base finish directly, so this class's onLoadFinished override is not
                // entered from here.
                super.onLoadFinished();
            } else {
                super.startLoading(context, slot);
                if (AdManager.getInstance().getSettings().isDebug()) {
                    AdLog.logVerbose(new String[]{tag, adapterTag}, "loadAd 并发请求广告数量: " + requests.size());
                }
                // Reset after the base startLoading and before any dispatch, so only ads from this
                // tier are counted.
                insuredAdCount = 0;
                // Either way every request goes through dispatchAdSlots; the flag only chooses
                // between the background dispatcher and the calling thread.
                if (AdButtonText.isAsyncDispatch()) {
                    TaskScheduler.execute(Dispatcher.BACKGROUND, () -> {
                        dispatchInBackground(requests);
                    });
                } else {
                    dispatchAdSlots(requests);
                }
            }
        } else {
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdLog.logVerbose(new String[]{tag, adapterTag}, "一轮请求结束 adapter: " + adapter);
            }
            // With no content left and pools not empty, an OptimizeRequestAdapter still gets the
            // base finish. The round flags are then cleared and the pools trimmed to cap.
            if (contentList.size() <= 0 && adapter instanceof OptimizeRequestAdapter && !poolsEmpty()) {
                super.onLoadFinished();
            }
            fetching = false;
            reachedFloor = false;
            trimExcessAds();
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdLog.logVerbose(new String[]{tag, adapterTag}, "当前层请求结束 保价广告返回数量: " + insuredAdCount
                    + " adapter: " + adapter + " 共用广告数量: " + getSharedCount());
        }
        if (this.adapter != null) {
            this.adapter.onRequestStart();
            this.adapter.onLowerLimit(getSharedCount() >= this.lowerCap);
        }
        refreshTemplatePool();
        if (insuredAdCount <= 0 && poolsEmpty()) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdLog.logVerbose(new String[]{tag, adapterTag}, "当前请求阶中没有保价返回广告，直接请求下一阶: "
                        + " 共用广告数量: " + getSharedCount()
                        + " 是否达到广告池下限: " + (getSharedCount() >= lowerCap)
                        + " 配置下限: " + lowerCap);
            }
            // The round marker is cleared before startLoading runs again for the next tier.
            clearRoundStarted();
            startLoading(context, currentPool.slot);
            return;
        }
        if (!reachedFloor && !fetching) {
            matchSlotAd();
        }
        if (this.adapter != null) {
            // Sent again because matching may have taken an ad from the shared pool and dropped it
            // below lowerCap.
            this.adapter.onLowerLimit(getSharedCount() >= this.lowerCap);
        }
        if (poolsEmpty()) {
            clearRoundStarted();
            return;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdLog.logVerbose(new String[]{tag, adapterTag}, "还有需要获取广告的代码位: "
                    + pollPool(false).getKey()
                    + " 共用广告数量: " + getSharedCount()
                    + " 是否达到下限: " + (getSharedCount() >= lowerCap));
        }
        clearRoundStarted();
        // Both round flags are cleared before the next round, so that round can match ads and is
        // not filtered by user value.
        fetching = false;
        reachedFloor = false;
        startLoadAds(context);
    }

    @Override
    public void resetState() {
        super.resetState();
        refreshTemplatePool();
        clearPools();
    }

    @Override
    public void onSlotReceived(app.ad.core.AdRequest slot) {
        super.onSlotReceived(slot);
    }

    @Override
    public void onBeforeLoad() {
        super.onBeforeLoad();
    }

    /**
     * Each ad passes the checks in order: blocked words (only checked when isAvailable is false),
     * then the bid floor and upper limit for bidding ads, then the anchor flag, then the
     * same-request replacement. Ads rejected at any step are recorded with FailControl and
     * skipped. Ads that pass go to the template list, or else to the bidding or shared pool.
     */
    public void handleResponses(List<ViewAd> responses) {
        for (ViewAd response : responses) {
            boolean containsMiniWord = false;
            if (!isAvailable(response)) {
                containsMiniWord = AdResponseFilter.containsBlockedWord(response);
            }
            boolean mode1Only = FilterManager.getInstance().isMode1(response.commonParams().getOnlyUse());
            // A blocked word only rejects the ad when blocking is on or the ad is limited to mode
            // 1; it is then reported as pool act 9.
            if ((AdResponseFilter.isBlockEnabled() || mode1Only) && containsMiniWord) {
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String message = "广告命中屏蔽词, 是否开启屏蔽: " + AdResponseFilter.isBlockEnabled() + " 是否是仅插页可用: " + mode1Only + "，所以不放入池子中: ";
                }
                FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "",
                        response.commonParams().getSlot().siteId);
                reportAdEvent(response, 9, response.commonParams().getRealRequestId(), totalAdCount(), "", null, 0);
                continue;
            }
            AdInfo info = response.commonParams();
            if (info.isBidding()) {
                // Example: ecpm 80 with insured price 100 is reported as lost against 100 and
                // rejected; 120 continues to the upper-limit check.
                if (info.getEcpm() < info.getInsuredEcpm()) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String message = "广告价格小于保价，不放入池子中 cp: " + info.getCp()
                                + " 配置代码位: " + info.getConfigPlaceId()
                                + " 实际请求代码位: " + info.getRequestPlaceId()
                                + " 广告类型type: " + info.getAdStyle()
                                + " 广告竞价价格: " + info.getEcpm()
                                + " 广告价格权重: " + info.getAdPriceWeight()
                                + " 广告排序价格: " + info.getSortEcpm()
                                + " 广告保价: " + info.getInsuredEcpm();
                    }
                    FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "",
                            response.commonParams().getSlot().siteId);
                    String minCp = response.commonParams().getCp();
                    BiddingReport BiddingReport = BiddingManager.getReportBean(response.commonParams().getEcpm(), minCp,
                            response.commonParams().getInsuredEcpm(), minCp, response.commonParams().isBidding(),
                            AdButtonText.getButtonText(response), AdButtonText.getTitle(response), AdButtonText.getDescription(response));
                    response.biddingFail(BiddingReport.price, 0, BiddingReport.winAd, BiddingReport);
                    reportAdEvent(response, 7, response.commonParams().getRealRequestId(), totalAdCount(), "", response, BiddingReport.priceFactor);
                    continue;
                } else if (info.getSlot().adContentItem.isOverBiddingUpper(info.getEcpm())) {
                    YYLog.logD(tag, "广告限高，不进池子，直接丢弃,"
                            + " 配置限高价格: " + info.getSlot().adContentItem.config.biddingUpper
                            + " 代码位: " + info.getSlot().adContentItem.config.placeId
                            + " 广告竞价价格: " + info.getEcpm());
                    FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "",
                            response.commonParams().getSlot().siteId);
                    destroyAd(response);
                    continue;
                }
                // Reached only by bidding ads that passed both price checks.
                FailControl.resetNativeGdtUnderPrice(response, info.getSlot().siteId);
            }
            String message = "广告是否是锚点: " + response.commonParams().getExtra().isAnchor;
            // Ads without the anchor flag are reported as a lost bid against their own insured
            // price and never enter a pool.
            if (!response.commonParams().getExtra().isAnchor) {
                FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "",
                        response.commonParams().getSlot().siteId);
                String minCp = response.commonParams().getCp();
                BiddingReport BiddingReport = BiddingManager.getReportBean(response.commonParams().getEcpm(), minCp,
                        response.commonParams().getInsuredEcpm(), minCp, response.commonParams().isBidding(),
                        AdButtonText.getButtonText(response), AdButtonText.getTitle(response), AdButtonText.getDescription(response));
                response.biddingFail(BiddingReport.price, 0, BiddingReport.winAd, BiddingReport);
                reportAdEvent(response, 7, response.commonParams().getRealRequestId(), totalAdCount(), "", response, BiddingReport.priceFactor);
                continue;
            }
            // The adapter sees each ad that got this far before the replacement check, including
            // ads that the check then rejects.
            if (this.adapter != null) {
                this.adapter.onResponse(response);
            }
            if (tryReplaceSameRequest(response)) {
                // Fail times are reset only for ads that will enter a pool.
                FailControl.resetFailTimes(info.getSlot().adContentItem, info.getSlot().siteId);
                if (addTemplateAd(response)) {
                    continue;
                }
                if (response.commonParams().isBidding()) {
                    addInsuredAd(response);
                } else {
                    addCachedAd(response);
                }
            } else {
                FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "",
                        response.commonParams().getSlot().siteId);
            }
        }
    }

    @Override
    public boolean isAvailable(ViewAd nativeAd) {
        return PoolRules.isReady(this, nativeAd);
    }

    @Override
    public int countAvailable(List ads) {
        return PoolRules.countUsable(this, ads);
    }

    @Override
    public boolean containsAd(ViewAd nativeAd, List sharedPool) {
        return PoolRules.shouldSkip(this, nativeAd, sharedPool);
    }

    @Override
    public boolean hasEnoughHaps(AdContentItem contentItem, int nativeCount) {
        return PoolRules.canFillWithCount(this, contentItem, nativeCount);
    }

    @Override
    public boolean hasHaps(AdContentItem contentItem) {
        return !PoolRules.isHapEmpty(this, contentItem);
    }
}
