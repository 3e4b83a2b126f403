/*
 * Keeps a cache of loaded ads in three places: the inherited bidding pool, the inherited shared
 * pool and the local templateAds list. It fills that cache layer by layer and gives the best ad to
 * a waiting ad position. startLoading builds request slots from the current layer's content items,
 * filters them and dispatches each slot by request type. Loaded ads come back through
 * handleLoadedAds into cacheAds, which sends each ad to the template, bidding or shared pool.
 * After each layer, onLoadFinished uses the fillingPool and dynamicFillActive flags to choose the
 * next step: request the next layer, match a waiting position, run a dynamic fill pass, or trim
 * the pools down to cap. Ads that are matched, trimmed, expired or replaced have their bidding
 * result settled and a pool event reported.
 */
package app.welfare.ad.pool;

import android.content.Context;
import android.text.TextUtils;

import com.lrz.coroutine.Dispatcher;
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
import app.ad.manager.AdManager;
import app.ad.core.AppContext;
import app.ads.sdk.ad.params.AdLoadParams;
import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import ad.core.AdData;
import ad.core.AdInfo;
import app.ad.model.view.ViewAd;
import ad.core.nativead.NativeAd2;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.constant.ErrorCodes;
import ad.waterfall.AdLoadListener;
import ad.waterfall.AdRequestHolder;
import ad.waterfall.pool.AdPoolBase;
import ad.waterfall.pool.OptimizeRequestAdapter;
import ad.waterfall.pool.ServerAdPool;
import app.ad.control.FailControl;
import app.ad.control.UserValueManager;
import ad.pool.AbsPoolManager;
import ads.level.strategy.DynamicRequestStrategy;
import ad.core.slot.AdRequest;
import ad.action.util.ActionUtil;
import ad.pool.fill.AdPoolFilter;
import ad.pool.fill.PoolRules;
import ma.my.m0.mh.mc.mh.mc.manager.FilterManager;
import app.ad.core.report.AdEventReporter;
import ad.view.util.AdButtonText;
import ad.view.util.AdLog;
import ad.view.util.AdTypeNames;
import app.ad.filter.AdResponseFilter;
import app.task.core.scheduler.TaskScheduler;

public class WelfarePoolManager extends AbsPoolManager<ViewAd> implements AdPoolFilter {

    /**
     * Used as the first log tag, together with adapterTag, in every AdLog.logVerbose call in this
     * class.
     */
    public final String welfareTag = "YYWelfareManager";
    public final String adapterTag = "OptimizeRequestAdapter";
    public final String repeatAdTag = "GDTRepeatAd";

    //当前层加入公共广告池的广告数量
    public int cachedAdCount;
    //模板广告池子
    public final List<ViewAd> templateAds = new ArrayList<>();

    /**
     * Set true by onLoadFinished when all positions are served but the lower limit is not reached.
     * Reset by startLoading when a round runs out of configs, and by onLoadFinished once the limit
     * is reached or another position is waiting. While it is true, onLoadFinished skips
     * matchNormalAd.
     */
    public boolean fillingPool = false;//本轮未达到下限，继续填充广告池
    public boolean dynamicFillActive = false;//达到下限后，是否在动态请求填充价格

    /**
     * After the base class handles the success, takes the entry from pollPool(false) and, if there
     * is one, calls onAdStart on its listener. With no entry it just returns.
     */
    @Override
    public void onLoadSuccess(Context context, boolean adPreload) {
        super.onLoadSuccess(context, adPreload);

        //查看是否有需要使用广告的广告位
        Map.Entry<Integer, AdRequestHolder<ViewAd>> poll = pollPool(false);
        if (poll == null) {
            return;
        }
        poll.getValue().listener.onAdStart();
    }

    /**
     * Starts one layer of requests, or ends the round when the current layer has nothing to
     * request. A null slot gives siteId 0 and always falls through to the end-of-round path, even
     * when configs exist.
     */
    @Override
    public void startLoading(Context context, app.ad.core.AdRequest slot) {
        int siteId = slot == null ? 0 : slot.siteId;
        List<AdContentItem> adConfigs = getAdsByOrigin(siteId);

        // Both conditions are needed here: buildSlotsFromContents reads slot.siteId and calls
        // requestContentList.get(0), so it needs a non-null slot and a non-empty list.
        if (adConfigs.size() > 0 && slot != null) {
            List<AdRequest> adSlots = buildSlotsFromContents(adConfigs, slot);
            if (AdManager.getInstance().getSettings().isDebug()) {
                if (currentContentBean != null) {
                    AdLog.logVerbose(new String[]{welfareTag, adapterTag}, "请求一层广告，使用广告配置: " + currentContentBean.config.siteCfgId + " 是否达到下限动态请求填充价格: " + dynamicFillActive + " 请求模式: " + getAdapterType());
                }
            }

            // super.startLoading runs only when at least one slot survived filtering. If every
            // content item was filtered out, the round-start flag is cleared and nothing is sent.
            if (adSlots.size() > 0) {
                super.startLoading(context, slot);
            } else {
                AdManager.getInstance().getSettings().isDebug();
                clearRoundStarted();
                return;
            }
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdLog.logVerbose(new String[]{welfareTag, adapterTag}, "loadAd 并发请求广告数量: " + adSlots.size());
            }

            // Reset before dispatch so that onLoadFinished counts only the shared-pool ads added
            // by this layer. addSharedAd is the only place that increments it.
            cachedAdCount = 0;

            // In async mode the dispatch runs on a background dispatcher, wrapped so that an
            // exception is printed and reported instead of escaping the task. Otherwise the slots
            // are dispatched on the calling thread.
            if (AdButtonText.isAsyncEnabled()) {
                TaskScheduler.schedule(Dispatcher.BACKGROUND,
                        () -> dispatchSlotsSafely(adSlots));
            } else {
                dispatchSlots(adSlots);
            }
            return;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdLog.logVerbose(new String[]{welfareTag, adapterTag}, "一轮请求结束 adapter: " + adapter);
        }
        // Reached when no content item is left, or when the slot is null. The round-start flag is
        // cleared here only when configs are empty, the adapter is an OptimizeRequestAdapter and
        // poolsEmpty() is false.
        if (adConfigs.size() <= 0 && adapter instanceof OptimizeRequestAdapter && !poolsEmpty()) {
            clearRoundStarted();
        }

        //一轮请求结束，恢复默认值
        this.fillingPool = false;
        // Both flags are cleared, so the next round starts with normal matching, and then the
        // pools are trimmed to cap.
        this.dynamicFillActive = false;

        //移除多余的广告
        trimOverflowAds();
    }

    /**
     * Reports the win for an ad taken from the pool, then records pool event code 2 with the given
     * type as its typeId. Only bidding ads settle a price. A bivalence ad is priced against the
     * pools and its real ecpm is written back. A second-price ad is priced the same way without
     * the write-back. Any other bidding ad wins at its own ecpm.
     */
    private void settleBiddingAd(ViewAd nativeAd, int type, int priceFactor) {
        if (nativeAd.commonParams().isBidding()) {
            if (nativeAd.isBivalenceAd()) {
                settleBiddingPrice(nativeAd, priceFactor);
            } else if (nativeAd.isBidSucSecondPrice()) {
                biddingSuccessSecondPrice(nativeAd, priceFactor);
            } else {
                nativeAd.biddingSuccess(nativeAd.commonParams().getEcpm());
            }
        }

        reportPoolEvent(nativeAd, 2, "", getTotalAdCount(), String.valueOf(type), null, 0);
    }

    /**
     * Builds one request for a content item. Width and height default to 690 by 338 and change
     * only for the one cp and adType 15 case checked below.
     */
    private AdRequest createRequestSlot(AdContentItem contentItem, app.ad.core.AdRequest slot, int adType, AdPoolBase adapter) {
        AdLoadParams appConfig = null;
        //头条广告取对应的应用配置
        if (adapter instanceof ServerAdPool && "toutiao".equals(contentItem.adConfig.cp)) {
            appConfig = ((ServerAdPool) adapter).buildAdConfig(contentItem.adConfig);
        }
        int w = 690, h = 338;
        if (contentItem.adConfig.cp.equals("guangdiantong") && adType == 15) {
            // The height depends on the screen's width/height ratio. For example, 1080x1920 gives
            // 0.5625, which is above 0.5624, so h is 470. 1080x2340 gives about 0.46, so h is 600.
            // The width is px2dp of the screen width minus 30.
            if (FilterManager.getInstance().isMode1(contentItem.adConfig.mode)) {
                int screenWidth = YYScreenUtil.getWidth(AppContext.getContext());
                int screenHeight = YYScreenUtil.getHeight(AppContext.getContext());
                w = YYUtils.px2dp(YYScreenUtil.getWidth(context) - 30);
                float screenFactor = ((float) screenWidth) / screenHeight;
                if (screenFactor <= 0.5624f) {
                    h = 599 + 1;
                } else {
                    h = 469 + 1;
                }
            } else {
                w = YYUtils.px2dp(YYScreenUtil.getWidth(context));
                h = 54;
            }
        }
        // The request is always built with scene 0 and siteCfgId 1. Its sign is registered through
        // addRequestId straight after building, so the base class knows the request id before any
        // response arrives.
        AdRequest request = createRequestBuilder(contentItem, slot, adType, w, h, appConfig)
                .setScene(0)
                .setSiteCfgId(1)
                .build();
        addRequestId(request.sign);

        if (AdManager.getInstance().getSettings().isDebug()) {
            AdContentItem adContentItem = request.adContentItem;
            String msg = "";
            if (adContentItem.isBidding()) {
                msg += "竞价广告 ";
            } else {
                msg += "保价广告 ";
            }
            msg = msg + " 缓存池开始请求广告 cp: " + adContentItem.adConfig.cp
                    + " appKey: " + adContentItem.adConfig.appKey
                    + " placeId: " + adContentItem.adConfig.placeId
                    + " 阶数: " + adContentItem.adConfig.priority
                    + " 广告请求类型：" + AdTypeNames.getAdTypeName(adContentItem.adConfig.adType)
                    + " 广告展示样式：" + AdTypeNames.normalizeStyle(adContentItem.adConfig.style)
                    + " 位置: " + adContentItem.adConfig.siteId
                    + " 请求数量：" + adContentItem.adConfig.reqCount
                    + " slot.requestAdType：" + request.requestAdType
                    + " 需要广告的广告位：" + request.siteId
                    + " 请求模式：" + getAdapterType()
                    + "";
        }
        return request;
    }

    /**
     * Takes the entry from pollPool(true) and tries a match with attempt false. When all pools are
     * empty, that entry's listener therefore receives the no-fit error.
     */
    private void matchNormalAd() {
        Map.Entry entry = pollPool(true);
        String msg = "正常匹配广告，需要使用的广告位: "
                + (entry != null
                ? "是否已经预加载: " + ((AdRequestHolder) entry.getValue()).preLoadAd
                + " 是否已经匹配广告: " + ((AdRequestHolder) entry.getValue()).alreadyFitAd : "空");
        tryMatchAd(entry, false);
    }

    /**
     * Does nothing when there is no entry or when the holder is already preloaded or already
     * fitted. setMatchingAd(true) brackets the match. An Exception from matchAd is printed and
     * does not skip setMatchingAd(false). The holder is marked fitted only when matchAd returns
     * true.
     */
    private void tryMatchAd(Map.Entry<Integer, AdRequestHolder<ViewAd>> entry, boolean attemptFitAd) {
        if (entry != null && !entry.getValue().preLoadAd && !entry.getValue().alreadyFitAd) {
            int siteId = entry.getKey().intValue();
            AdRequestHolder<ViewAd> holder = entry.getValue();
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdLog.logVerbose(new String[]{welfareTag, adapterTag}, "需要使用广告的广告位: " + siteId
                        + " 竞价广告池数量: " + biddingPool.size()
                        + " 保价广告池数量: " + sharedPool.size()
                        + " 模板广告池数量: " + templateAds.size());
            }
            setMatchingAd(true);
            try {
                if (matchAd(holder.listener, siteId, attemptFitAd)) {
                    holder.setAlreadyFitAd(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setMatchingAd(false);
            logPoolState();
        }
    }

    /**
     * The emptiness check counts template ads. The candidate list, however, holds only shared and
     * bidding ads. If only template ads exist, the method returns false without calling the
     * listener.
     */
    private boolean matchAd(AdLoadListener<ViewAd> listener, int useSiteId, boolean attempt) {
        if (getSharedCount() + getBiddingCount() + templateAds.size() <= 0) {
            //尝试匹配时没有广告不回调错误
            if (!attempt) {
                listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            }
            return false;
        }
        List<ViewAd> ads = new ArrayList<>();
        ads.addAll(sharedPool);
        ads.addAll(biddingPool);
        // sortAds runs only on lists of two or more. templateAds is sorted in place, so its order
        // stays sorted for later readers.
        if (ads.size() > 1) {
            sortAds(ads);
        }
        if (templateAds.size() > 1) {
            sortAds(templateAds);
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "可以使用的广告数量: " + ads.size();
            for (ViewAd ad : ads) {
                AdInfo commonParams = ad.commonParams();
                AdConfig adConfig = commonParams.getSlot().adContentItem.adConfig;
                String detail = "可以使用的广告: " + commonParams.getCp()
                        + " 类型: " + commonParams.getAdStyle()
                        + " 配置代码位: " + commonParams.getConfigPlaceId()
                        + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                        + " 阶数: " + adConfig.priority
                        + " 广告竞价价格: " + commonParams.getEcpm()
                        + " 广告价格权重: " + commonParams.getAdPriceWeight()
                        + " 广告排序价格: " + commonParams.getSortEcpm()
                        + " 广告保价: " + commonParams.getInsuredEcpm()
                        + " 类型: " + commonParams.getMaterialType()
                        + " 广告尺寸: " + (ad.isVerticalAd() ? "竖版" : "横版")
                        + " 广告请求类型：" + AdTypeNames.getAdTypeName(adConfig.adType)
                        + " 广告展示样式：" + AdTypeNames.normalizeStyle(adConfig.style)
                        + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(commonParams.loadTime()));
            }
        }
        // The first ad after sortAds is the one used. pickFirst returns null for an empty list,
        // which happens when only template ads were counted.
        ViewAd bestAd = pickFirst(ads);
        if (bestAd == null) {
            return false;
        }
        AdData nextAd = null;
        // The second ad in sorted order gives the next price. For example, with A at sortEcpm 500
        // and B at 300, A is used and nextEcpm is 300. With a single candidate, nextEcpm is the
        // used ad's own sortEcpm.
        if (ads.size() > 1) {
            nextAd = ads.get(1);
        }
        bestAd.setLayout(426);
        // The ad is removed before the price is settled. The settle methods scan the remaining
        // pools for the highest price not above this ad's price. If the ad were still pooled, it
        // would match itself and win at its own price.
        removeAdFromPools(bestAd);
        settleBiddingAd(bestAd, 42, 0);
        //记录排在使用广告之后的广告价格
        int sortEcpm = bestAd.commonParams().getSortEcpm();
        if (nextAd != null) {
            sortEcpm = nextAd.commonParams().getSortEcpm();
        }
        String msg = "打开图书 匹配广告，记录使用广告的下一个广告价格是: " + sortEcpm;
        bestAd.commonParams().getExtra().nextEcpm = sortEcpm;
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdInfo commonParams = bestAd.commonParams();
            AdConfig adConfig = commonParams.getSlot().adContentItem.adConfig;
            AdLog.logVerbose(new String[]{welfareTag, adapterTag}, "使用广告 广告商: " + commonParams.getCp()
                    + " appKey: " + adConfig.appKey
                    + " 配置代码位: " + commonParams.getConfigPlaceId()
                    + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                    + " 广告竞价价格: " + commonParams.getEcpm()
                    + " 广告价格权重: " + commonParams.getAdPriceWeight()
                    + " 广告排序价格: " + commonParams.getSortEcpm()
                    + " 广告保价: " + commonParams.getInsuredEcpm());
            logAdDetail(bestAd, "使用单一广告商", "ReadScreenMultiAd");
        }
        List<ViewAd> result = new ArrayList<>();
        // The site id is stamped on the ad, and a one-element list is passed to onAdLoad. True is
        // returned so that tryMatchAd marks the holder as fitted.
        bestAd.commonParams().getExtra().siteId = useSiteId;
        result.add(bestAd);
        listener.onAdLoad(result);
        return true;
    }

    private ViewAd pickFirst(List<ViewAd> list) {
        return !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * Syncs the adapter's reporting flag first, then filters the given batch. When the first item
     * is loopable, the method calls getAdsByOrigin again on each pass. It stops when a batch
     * yields at least one slot, which is appended, or when no configs are returned. The caller
     * guarantees that the list is not empty, because get(0) is read here.
     */
    private List<AdRequest> buildSlotsFromContents(List<AdContentItem> requestContentList, app.ad.core.AdRequest slot) {
        syncAdapterState();
        int siteId = slot.siteId;
        List<AdRequest> adSlots = filterAdContents(requestContentList, slot);
        if (requestContentList.get(0).isLoopable()) {
            boolean isFinished = false;
            while (!isFinished) {
                List<AdContentItem> loopRequestContentList = getAdsByOrigin(siteId);
                if (loopRequestContentList.size() > 0) {
                    List<AdRequest> loopAdSlots = filterAdContents(loopRequestContentList, slot);
                    if (loopAdSlots.size() > 0) {
                        adSlots.addAll(loopAdSlots);
                        isFinished = true;
                    }
                } else {
                    isFinished = true;
                }
            }
        }
        return adSlots;
    }

    /**
     * templateSize is computed once, before the loop, so every item is checked against the same
     * template count. Every slot created here is marked reserved.
     */
    private List<AdRequest> filterAdContents(List<AdContentItem> requestContentList, app.ad.core.AdRequest slot) {
        List<AdRequest> adSlots = new ArrayList<>();
        int templateSize = countAvailable(this.templateAds);
        for (AdContentItem adContentItem : requestContentList) {
            // filterContent returns true to skip. It skips nothing unless a dynamic fill pass is
            // active.
            if (filterContent(adContentItem)) {
                String msg = "动态请求过滤，广告商: " + adContentItem.adConfig.cp + " 代码位: " + adContentItem.adConfig.placeId;
                continue;
            }
            if (FilterManager.getInstance().shouldFilter(adContentItem, slot.siteId)) {
                String msg = "广告进行频控，广告商: " + adContentItem.adConfig.cp + " 代码位: " + adContentItem.adConfig.placeId;
                continue;
            }
            //当前代码位是否需要根据缓存池剩余广告进行过滤
            if (hasEnoughHaps(adContentItem, templateSize)) {
                continue;
            }
            // An adType of 0 is treated as 63. The result then chooses both the request type and
            // whether the item is requested at all.
            int adType = adContentItem.adConfig.adType == 0 ? 63 : adContentItem.adConfig.adType;
            //以下类型不在缓存池中请求
            if (adType != 11 && adType != 12 && adType != 13 && adType != 14 && adType != 16 && adType != 69) {
                AdRequest adRequestt = createRequestSlot(adContentItem, slot, adType, adapter);
                adRequestt.reserved = true;
                adSlots.add(adRequestt);
            }
        }
        return adSlots;
    }

    /**
     * Routes each slot by requestAdType: 10 goes to loadSplash, 15 to loadFeed, and every other
     * value to loadNative. Slots are dispatched in list order.
     */
    private void dispatchSlots(List<AdRequest> adSlots) {
        for (AdRequest adRequest : adSlots) {
            switch (adRequest.requestAdType) {
                case 10:
                    loadSplash(adRequest);
                    break;
                case 15:
                    loadFeed(adRequest);
                    break;
                default:
                    loadNative(adRequest);
                    break;
            }
        }
    }

    /**
     * Used for background dispatch. An exception stops the remaining slots in the list, and it is
     * printed and passed to AppContext.reportException.
     */
    private void dispatchSlotsSafely(List list) {
        try {
            dispatchSlots(list);
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.reportException(e);
        }
    }

    /**
     * Runs only in debug mode. It walks shared and bidding ads whose cp matches the checked value,
     * and the label in str marks when the snapshot was taken.
     */
    private void logGdtAds(String str) {
        if (!AdManager.getInstance().getSettings().isDebug()) {
            return;
        }
        List<ViewAd> ads = new ArrayList<>();
        ads.addAll(sharedPool);
        ads.addAll(biddingPool);
        for (ViewAd adStyle : ads) {
            if ("guangdiantong".equals(adStyle.commonParams().getCp())) {
                String msg = str + "池子中，检测广告商: " + adStyle.commonParams().getCp()
                        + " 广告价格: " + adStyle.commonParams().getEcpm()
                        + " 广告请求Id: " + adStyle.commonParams().getAdRequestId()
                        + " category: " + adStyle.commonParams().getExtra().category;
            }
        }
    }

    /**
     * Runs only in debug mode. templateAds is copied before iterating, so a concurrent add under
     * its lock cannot disturb the loop.
     */
    private void logPoolState() {
        if (!AdManager.getInstance().getSettings().isDebug()) {
            return;
        }
        String summary = "缓存池 广告数量: " + getTotalAdCount()
                + " 竞价池子数量: " + getBiddingCount()
                + " 共用数量: " + getSharedCount()
                + " 模板数量: " + this.templateAds.size();

        logBiddingPool("YYWelfareManager");

        logSharedPool("YYWelfareManager");

        List<ViewAd> ads = new ArrayList<>(this.templateAds);
        for (ViewAd optimalAd : ads) {
            AdInfo commonParams = optimalAd.commonParams();
            AdRequest adRequest = commonParams.getSlot();

            AdConfig adConfig = adRequest.adContentItem.adConfig;
            String msg = "模板 缓存池广告: " + commonParams.getCp()
                    + " 类型: " + commonParams.getAdStyle()
                    + " 配置代码位: " + commonParams.getConfigPlaceId()
                    + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                    + " 阶数: " + adConfig.priority
                    + " 广告竞价价格: " + commonParams.getEcpm()
                    + " 广告价格权重: " + commonParams.getAdPriceWeight()
                    + " 广告排序价格: " + commonParams.getSortEcpm()
                    + " 广告保价: " + commonParams.getInsuredEcpm()
                    + " 广告尺寸: " + (optimalAd.isVerticalAd() ? "竖版" : "横版")
                    + " 广告请求类型：" + AdTypeNames.getAdTypeName(adConfig.adType)
                    + " 广告展示样式：" + AdTypeNames.normalizeStyle(adConfig.style)
                    + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(commonParams.loadTime()));
        }
    }

    /**
     * windEcpm is this ad's own real ecpm. The scan uses sortAds order and takes the first ad
     * whose real ecpm is at most windEcpm and above priceFactor. For example, with own price 800,
     * priceFactor 0 and reals [900, 700, 600], the 900 is skipped and the ad wins at 700. With no
     * such ad, priceFactor is kept as passed in.
     */
    private void settleBiddingPrice(ViewAd nativeAd, int priceFactor) {
        int windEcpm = nativeAd.commonParams().getRealEcpm();
        logPoolState();
        List<ViewAd> ads = new ArrayList<>();
        ads.addAll(sharedPool);
        ads.addAll(biddingPool);
        ads.addAll(templateAds);
        sortAds(ads);
        for (ViewAd optimalAd : ads) {
            int ecpm = optimalAd.commonParams().getRealEcpm();
            //不高于本广告价格且高于当前价格时，修改最终竞价结果
            if (ecpm <= windEcpm && ecpm > priceFactor) {
                priceFactor = ecpm;
                break;
            }
        }

        //以得到的价格上报竞价成功
        nativeAd.biddingSuccess(priceFactor);
        // The settled price is stored as biddingMaxEcpm. The real ecpm is then replaced with
        // getWindEcpm(), so later reads see the post-bid value.
        nativeAd.commonParams().getExtra().biddingMaxEcpm = priceFactor;
        int realEcpm = nativeAd.commonParams().getWindEcpm();
        nativeAd.commonParams().setRealEcpm(realEcpm);
    }

    /**
     * Only SplashNativeAd instances go to the template list. The add runs under the templateAds
     * lock that removeTemplateAd and updateBestAd also use. Returning true stops cacheAds from
     * also adding the ad to another pool.
     */
    private boolean addTemplateAd(ViewAd nativeAd) {
        if (nativeAd instanceof SplashNativeAd) {
            synchronized (templateAds) {
                templateAds.add(nativeAd);
            }
            reportPoolEvent(nativeAd, 1, "", getTotalAdCount(), "", null, 0);
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdInfo commonParams = nativeAd.commonParams();
                String msg = "addAd 添加缓存广告到模板广告池 cp: " + commonParams.getCp()
                        + " 配置代码位: " + commonParams.getConfigPlaceId()
                        + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                        + " 广告类型type: " + commonParams.getAdStyle()
                        + " 广告竞价价格: " + commonParams.getEcpm()
                        + " 广告价格权重: " + commonParams.getAdPriceWeight()
                        + " 广告排序价格: " + commonParams.getSortEcpm()
                        + " 广告保价: " + commonParams.getInsuredEcpm();
            }
            return true;
        }
        return false;
    }

    /**
     * destroyAd runs first for interactive event types, even before the null check. The report
     * itself is sent only when there is no current content bean or its config enables
     * reportAdPool. cap and lowerCap are sent as strings.
     */
    private void reportPoolEvent(AdData adData, int type, String remark, int size, String typeId, AdData winAd, int priceFactor) {
        if (ActionUtil.isInteractiveAction(type)) {
            destroyAd(adData);
        }

        if (adData == null) {
            return;
        }

        if (currentContentBean == null || currentContentBean.config.reportAdPool) {
            AdEventReporter.reportPoolAction(adData, String.valueOf(type), remark, String.valueOf(cap), String.valueOf(size), typeId, String.valueOf(lowerCap), winAd, priceFactor);
        }
    }

    /**
     * The total counts all three pools. trimOverflowAds compares this total with cap, while
     * lower-limit checks elsewhere use getTotalCount().
     */
    private int getTotalAdCount() {
        return getSharedCount() + getBiddingCount() + templateAds.size();
    }

    /**
     * Runs only when the total across all pools is above cap. The first lowerCap insured
     * and bidding ads, in sortAdsByEcpm order, are never discarded here. The rest compete with the
     * template ads for cap minus poolSize places, and every ad past that point is removed.
     */
    private void trimOverflowAds() {
        if (getTotalAdCount() <= cap) {
            return;
        }

        // poolSize is lowerCap, capped by the current pool count. Example: lowerCap 2,
        // cap 5, pool count 4, six insured or bidding ads and one template ad. overflowAds then
        // holds 4 + 1 = 5 ads, the first 5 - 2 = 3 stay, and the last 2 are discarded.
        int poolSize = this.lowerCap;
        if (getTotalCount() < this.lowerCap) {
            poolSize = getTotalCount();
        }

        // Only insured and bidding ads are sorted here. The loop below copies from index lowerCap
        // onward, so the first lowerCap entries of this sorted list are protected.
        List<ViewAd> ads = new ArrayList<>();
        ads.addAll(sharedPool);
        ads.addAll(biddingPool);
        sortAds(ads);

        List<ViewAd> overflowAds = new ArrayList<>();
        for (int i = this.lowerCap; i < ads.size(); i++) {
            overflowAds.add(ads.get(i));
        }
        overflowAds.addAll(templateAds);
        sortAds(overflowAds);

        List<ViewAd> discardAds = new ArrayList<>();
        // The start index is cap - poolSize. If overflowAds has no more entries than that,
        // discardAds stays empty and nothing is removed.
        for (int i = cap - poolSize; i < overflowAds.size(); i++) {
            discardAds.add(overflowAds.get(i));
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "移除多余广告之前，广告池广告数量: " + getTotalAdCount()
                    + " 下限: " + this.lowerCap
                    + " 上限: " + this.cap
                    + " 公共广告池: " + getSharedCount()
                    + " 竞价广告池: " + getBiddingCount()
                    + " 模板数量: " + this.templateAds.size();
            logPoolState();
        }

        AdData topAd = null;
        if (!ads.isEmpty()) {
            topAd = ads.get(0);
        }

        AdData topOverflowAd = null;
        if (!overflowAds.isEmpty()) {
            topOverflowAd = overflowAds.get(0);
        }

        // The winner reported to discarded bidding ads is whichever head, of ads or overflowAds,
        // has the higher sortEcpm, and ties go to the overflowAds head. If discardAds is
        // non-empty, overflowAds is non-empty too, so winAd is set whenever the loop below runs.
        AdData winAd = null;
        if (topOverflowAd != null && (topAd == null || topAd.commonParams().getSortEcpm() <= topOverflowAd.commonParams().getSortEcpm())) {
            winAd = topOverflowAd;
        } else {
            winAd = topAd;
        }

        // Each discarded bidding ad first reports a loss with reason 4 against winAd. Non-bidding
        // ads report no loss, and their event carries a null winner and factor 0. The ad is
        // removed before event 5 is sent, so the reported size already excludes it.
        for (ViewAd nativeAd : discardAds) {
            int priceFactor = 0;
            AdData biddingWinAd = null;
            if (nativeAd.commonParams().isBidding()) {
                BiddingReport report = BiddingManager.getReportBean(
                        nativeAd.commonParams().getRealEcpm(),
                        nativeAd.commonParams().getCp(),
                        winAd != null ? winAd.commonParams().getSortEcpm() : 0,
                        winAd != null ? winAd.commonParams().getCp() : "",
                        nativeAd.commonParams().isBidding(),
                        AdButtonText.getAdTitle(nativeAd),
                        AdButtonText.getAdDescription(nativeAd),
                        AdButtonText.getAdPackageName(nativeAd));
                nativeAd.biddingFail(report.price, 4, report.winAd, report);
                priceFactor = report.priceFactor;
                biddingWinAd = winAd;
            }
            removeAdFromPools(nativeAd);

            String realRequestId = nativeAd.commonParams().getRealRequestId();
            reportPoolEvent(nativeAd, 5, realRequestId, getTotalAdCount(), "", biddingWinAd, priceFactor);
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            logPoolState();
        }
    }

    /**
     * Returns true when the item must be skipped. It can do so only while a dynamic fill pass runs
     * with an adapter present. In that pass, non-filterable items and items whose cp has no
     * user-value entry are always skipped. Any other item is skipped only when hasUserValue(cp) is
     * true.
     */
    public boolean filterContent(AdContentItem adContentItem) {
        if (adapter == null || !dynamicFillActive) {
            return false;
        }
        if (!adContentItem.isFilterable()) {
            return true;
        }

        String cp = adContentItem.adConfig.cp;
        if (!UserValueManager.containsUserValue(cp)) {
            return true;
        }
        boolean canFilter = UserValueManager.hasUserValue(cp);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "是否需要过滤掉该条请求 广告商: " + cp + " 是否有填充过用户价值: " + canFilter;
        }
        return canFilter;
    }

    /**
     * Picks the price in the same way as settleBiddingPrice and reports the win at it. Unlike that
     * method, it leaves biddingMaxEcpm and the real ecpm unchanged.
     */
    private void biddingSuccessSecondPrice(ViewAd nativeAd, int priceFactor) {
        int windEcpm = nativeAd.commonParams().getRealEcpm();
        logPoolState();
        List<ViewAd> ads = new ArrayList<>();
        ads.addAll(sharedPool);
        ads.addAll(biddingPool);
        ads.addAll(templateAds);
        sortAds(ads);
        for (ViewAd optimalAd : ads) {
            int ecpm = optimalAd.commonParams().getRealEcpm();
            //不高于本广告价格且高于当前价格时，修改最终竞价结果
            if (ecpm <= windEcpm && ecpm > priceFactor) {
                priceFactor = ecpm;
                break;
            }
        }

        //以得到的价格上报竞价成功
        nativeAd.biddingSuccess(priceFactor);
    }

    /**
     * Copies the reporting flag into the adapter's DynamicRequestStrategy before slots are built.
     * Here a missing content bean disables reporting, while reportPoolEvent treats a missing bean
     * as enabled.
     */
    private void syncAdapterState() {
        if (adapter == null) {
            return;
        }
        DynamicRequestStrategy state = adapter.slotState;
        boolean enabled = currentContentBean != null && currentContentBean.config.reportAdPool;
        state.setReportEnabled(enabled);
    }

    /**
     * A provider error first marks the content item's user value as failed. It then records the
     * error code in FailControl, keyed by the content item and the slot's site.
     */
    @Override
    public void handleLoadError(int errCode, String msg, AdRequest slot) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String msgg = "广告返回错误 cp: " + slot.adContentItem.adConfig.cp + " 错误码: " + errCode + " 错误信息: " + msg
                    + " placeId: " + slot.adContentItem.adConfig.placeId
                    + " 阶数: " + slot.adContentItem.adConfig.priority
                    + " 是否是Bidding竞价:" + slot.adContentItem.isBidding()
                    + "";
        }
        reportContentResult(slot.adContentItem, true);

        //广告商返回错误，进行失败记录
        FailControl.recordErrorCode(slot.adContentItem, errCode, msg, slot.siteId);
    }

    /**
     * Passes the result to UserValueManager: true after a load error, false for each ad that
     * loaded.
     */
    private void reportContentResult(AdContentItem adContentItem, boolean isReportFail) {
        UserValueManager.updateUserValue(adContentItem, isReportFail);
    }

    //从各广告池中移除广告
    private void removeAdFromPools(ViewAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        removeFromBiddingPool(nativeAd);
        removeFromSharedPool(nativeAd);
        removeTemplateAd(nativeAd);
    }

    /**
     * Compares by reference, not with equals, and removes only the first match. It holds the same
     * lock as addTemplateAd.
     */
    private void removeTemplateAd(ViewAd nativeAd) {
        synchronized (templateAds) {
            Iterator<ViewAd> iterator = templateAds.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == nativeAd) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Reports a loss with reason 0 against the given winning price and cp. Event 7 is then sent,
     * with the losing ad itself passed as winAd and the report's priceFactor.
     */
    private void reportBiddingFailure(ViewAd nativeAd, int winPrice, String winCp) {
        BiddingReport report = BiddingManager.getReportBean(
                nativeAd.commonParams().getRealEcpm(),
                nativeAd.commonParams().getCp(),
                winPrice,
                winCp,
                nativeAd.commonParams().isBidding(),
                AdButtonText.getAdTitle(nativeAd),
                AdButtonText.getAdDescription(nativeAd),
                AdButtonText.getAdPackageName(nativeAd));
        nativeAd.biddingFail(report.price, 0, report.winAd, report);
        reportPoolEvent(nativeAd, 7, nativeAd.commonParams().getRealRequestId(), getTotalAdCount(), "", nativeAd, report.priceFactor);
    }

    /**
     * After the base handling, the error is forwarded to the listener of the entry returned by
     * pollPool(true). With no entry, nothing more happens.
     */
    @Override
    public void onLoadError(int errorCode, String adInfo) {
        super.onLoadError(errorCode, adInfo);
        Map.Entry<Integer, AdRequestHolder<ViewAd>> req = pollPool(true);
        if (req == null) {
            return;
        }
        AdLoadListener<ViewAd> listener = req.getValue().listener;
        listener.onAdError2(errorCode, adInfo);
    }

    /**
     * This is the only path that increments cachedAdCount. Bidding and template ads leave it
     * unchanged.
     */
    private void addSharedAd(ViewAd nativeAd) {
        //加入公用广告池
        addToSharedPool(nativeAd);
        this.cachedAdCount++;
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdInfo commonParams = nativeAd.commonParams();
            String msg = "addAd 添加缓存广告到公共广告池 cp: " + commonParams.getCp()
                    + " 配置代码位: " + commonParams.getConfigPlaceId()
                    + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                    + " 广告类型type: " + commonParams.getAdStyle()
                    + " 广告竞价价格: " + commonParams.getEcpm()
                    + " 广告价格权重: " + commonParams.getAdPriceWeight()
                    + " 广告排序价格: " + commonParams.getSortEcpm()
                    + " 广告保价: " + commonParams.getInsuredEcpm();
        }
        reportPoolEvent(nativeAd, 1, "", getTotalAdCount(), "", null, 0);
    }

    /**
     * Bidding ads are routed here by cacheAds and go into the bidding pool. Event 1 is then
     * reported with the new total.
     */
    private void addInsuredAd(ViewAd nativeAd) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdInfo commonParams = nativeAd.commonParams();
            String msg = "广告价格大于等于保价，放入池子中 cp: " + commonParams.getCp()
                    + " 配置代码位: " + commonParams.getConfigPlaceId()
                    + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                    + " 广告类型type: " + commonParams.getAdStyle()
                    + " 池子大小：" + getBiddingCount()
                    + " 广告竞价价格: " + commonParams.getEcpm()
                    + " 广告价格权重: " + commonParams.getAdPriceWeight()
                    + " 广告排序价格: " + commonParams.getSortEcpm()
                    + " 广告保价: " + commonParams.getInsuredEcpm();
        }
        addToBiddingPool(nativeAd);
        reportPoolEvent(nativeAd, 1, "", getTotalAdCount(), "", null, 0);
    }

    /**
     * Sorts ads from all three pools together and picks one with pickBest. That same ad is passed
     * to the shared-pool, bidding-pool and template handlers, and the template handler runs under
     * the templateAds lock.
     */
    private void updateBestAd() {
        List<ViewAd> ads = new ArrayList<>();
        ads.addAll(biddingPool);
        ads.addAll(sharedPool);
        ads.addAll(templateAds);
        sortAds(ads);
        ViewAd nativeAd = pickBest(ads);
        insertIntoSharedPool(nativeAd);
        insertIntoBiddingPool(nativeAd);

        //将最优广告放入模板广告池
        synchronized (templateAds) {
            handleAdList(templateAds, nativeAd);
        }
    }

    /**
     * A bidding ad reports a loss with reason 2 against optimalAd, or against price 0 and an empty
     * cp when optimalAd is null. The event code is 11 when the ad's extra flags it as expired, and
     * 4 otherwise. The base class runs last, after the report.
     */
    @Override
    public void onAdExpired(ViewAd nativeAd, ViewAd optimalAd) {
        int priceFactor = 0;
        AdData winAd = null;

        //竞价广告上报竞价失败
        if (nativeAd.commonParams().isBidding()) {
            BiddingReport report = BiddingManager.getReportBean(
                    nativeAd.commonParams().getRealEcpm(),
                    nativeAd.commonParams().getCp(),
                    optimalAd != null ? optimalAd.commonParams().getSortEcpm() : 0,
                    optimalAd != null ? optimalAd.commonParams().getCp() : "",
                    nativeAd.commonParams().isBidding(),
                    AdButtonText.getAdTitle(nativeAd),
                    AdButtonText.getAdDescription(nativeAd),
                    AdButtonText.getAdPackageName(nativeAd));
            nativeAd.biddingFail(report.price, 2, report.winAd, report);
            priceFactor = report.priceFactor;
            winAd = optimalAd;
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            String msg = "广告过期 " + "placeId: "
                    + " 配置代码位: " + nativeAd.commonParams().getConfigPlaceId()
                    + " 实际请求代码位: " + nativeAd.commonParams().getRequestPlaceId();
        }
        reportPoolEvent(nativeAd, nativeAd.commonParams().getExtra().isExpired ? 11 : 4, nativeAd.commonParams().getRealRequestId(), getTotalAdCount(), "", winAd, priceFactor);
        super.onAdExpired(nativeAd, optimalAd);
    }

    /**
     * Runs after each layer and decides what happens next, in this order. The adapter's request
     * and lower-limit state are updated, then the best ad is refreshed. An empty layer leads
     * straight to the next layer. Otherwise a waiting position may be matched, and the pool state
     * chooses the next round step.
     */
    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdLog.logVerbose(new String[]{welfareTag, adapterTag}, "当前层请求结束 保价广告返回数量: " + cachedAdCount + " adapter: " + adapter + " 共用广告数量: " + getTotalCount());
        }

        if (adapter != null) {
            adapter.onRequestStart();

            adapter.onLowerLimit(getTotalCount() >= this.lowerCap);
        }
        updateBestAd();

        // cachedAdCount counts only shared-pool adds. A layer that returned only bidding or
        // template ads therefore still jumps to the next layer, unless isAdapterLoaded() is true.
        // The return skips matching for this layer.
        if (cachedAdCount <= 0 && !isAdapterLoaded()) {//当前层没有保价广告返回，直接请求下一层
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdLog.logVerbose(new String[]{welfareTag, adapterTag}, "当前请求阶中没有保价返回广告，直接请求下一阶: "
                        + " 共用广告数量: " + getTotalCount()
                        + " 是否达到广告池下限: " + !(getTotalCount() < this.lowerCap)
                        + " 配置下限: " + this.lowerCap
                        + "");
            }
            clearRoundStarted();
            startLoading(context, currentPool.slot);
            return;
        }

        // Normal matching happens only outside fill passes. During a fill or dynamic pass the
        // position is not served here.
        if (!this.dynamicFillActive && !this.fillingPool) {
            matchNormalAd();
        }

        // This check runs again after matching because matchAd may have removed an ad. For
        // example, with lowerCap 3, the count is 3 before the match and 2 after, so the first call
        // passes true and this one passes false.
        if (adapter != null) {
            adapter.onLowerLimit(getTotalCount() >= this.lowerCap);
        }

        //当前没有广告代码位需要轮询
        if (poolsEmpty()) {
            // Reads as isAdapterLoaded() || (pool count >= lowerCap && adapter is not an
            // OptimizeRequestAdapter).
            if (isAdapterLoaded() || getTotalCount() >= this.lowerCap && !(this.adapter instanceof OptimizeRequestAdapter)) {//达到下限
                this.fillingPool = false;
                // If some user values are still unset, a dynamic fill pass starts, and
                // filterContent then requests only providers still missing a value. Otherwise the
                // round ends and the pools are trimmed to cap.
                if (!UserValueManager.isAllValuesSet()) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        AdLog.logVerbose(new String[]{welfareTag, adapterTag}, "达到下限后，动态请求填充价格:  共用广告数量: " + getTotalCount());
                    }
                    this.dynamicFillActive = true;
                    startLoading(context, currentPool.slot);
                } else {
                    this.dynamicFillActive = false;
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        AdLog.logVerbose(new String[]{welfareTag, adapterTag}, "本轮请求结束:  共用广告数量: " + getTotalCount());
                    }
                    trimOverflowAds();//移除多余的广告
                }
            } else {//本轮请求未结束，继续填广告池
                if (AdManager.getInstance().getSettings().isDebug()) {
                    AdLog.logVerbose(new String[]{welfareTag, adapterTag}, "本轮请求未结束，继续填广告池，是否达到广告池下限: " + !(getTotalCount() < this.lowerCap) + " 共用广告数量: " + getTotalCount() + " 配置下限: " + this.lowerCap);
                }
                this.fillingPool = true;
                startLoading(context, currentPool.slot);
            }
            // Runs after startLoading in every branch of the empty-pools case.
            clearRoundStarted();
        } else {
            //还有需要获取广告的代码位
            if (AdManager.getInstance().getSettings().isDebug()) {
                Map.Entry<Integer, AdRequestHolder<ViewAd>> poll = pollPool(false);
                AdLog.logVerbose(new String[]{welfareTag, adapterTag}, "还有需要获取广告的代码位: " + poll.getKey() + " 共用广告数量: " + getTotalCount() + " 是否达到下限: " + !(getTotalCount() < this.lowerCap));
            }
            // Another position is waiting, so both fill flags are cleared and a fresh load is
            // started through startLoadAds.
            clearRoundStarted();
            this.fillingPool = false;
            this.dynamicFillActive = false;
            startLoadAds(context);
        }

    }

    /**
     * The ads are cached first. Each ad's content item is then marked as a success for user-value
     * tracking, whether or not cacheAds accepted it.
     */
    @Override
    public void handleLoadedAds(List<ViewAd> ads) {
        cacheAds(ads);

        for (ViewAd nativeAd : ads) {
            reportContentResult(nativeAd.commonParams().getSlot().adContentItem, false);
        }
    }

    /**
     * Runs the base teardown, then refreshes the best ad across the pools, then resets the content
     * state.
     */
    @Override
    public void destroy() {
        super.destroy();
        updateBestAd();

        resetContent();
    }

    /**
     * Adds nothing to the base behavior.
     */
    @Override
    public void onSlotReceived(app.ad.core.AdRequest slot) {
        super.onSlotReceived(slot);
    }

    /**
     * Before new requests go out, the best ad is refreshed and the entry from pollPool(false) gets
     * a match attempt. With attempt true, empty pools produce no error callback.
     */
    @Override
    public void onBeforeLoad() {
        super.onBeforeLoad();
        updateBestAd();
        Map.Entry entry = pollPool(false);
        String msg = "优先匹配广告，再请求广告，需要使用的广告位: "
                + (entry != null
                ? "是否已经预加载: " + ((AdRequestHolder) entry.getValue()).preLoadAd
                + " 是否已经匹配广告: " + ((AdRequestHolder) entry.getValue()).alreadyFitAd : "空");
        tryMatchAd(entry, true);
    }

    /**
     * blocked is computed only for ads that are not available, so an available ad is never
     * blocked. An ad passes on to the next checks when it is not blocked, or when blocking is
     * disabled and it is not only-use. It is then routed in this order: template, then bidding,
     * then shared. Each routed ad also resets its fail count in FailControl.
     */
    public void cacheAds(List<ViewAd> nativeAds) {
        for (ViewAd nativeAd : nativeAds) {
            boolean blocked = !isAvailable(nativeAd) ? AdResponseFilter.containsBlockedWord(nativeAd) : false;
            boolean onlyUse = FilterManager.getInstance().isMode1(nativeAd.commonParams().getOnlyUse());
            if (!AdResponseFilter.isBlockEnabled() && !onlyUse || !blocked) {
                AdInfo commonParams = nativeAd.commonParams();
                // The adapter field is read once into a local, so the null check and the
                // onResponse call see the same reference.
                AdPoolBase adapter = this.adapter;
                if (adapter != null) {
                    adapter.onResponse(nativeAd);
                }
                // A rejected ad, which can only come from the same-request-id check, is recorded
                // as a failure with code 0 and is not pooled.
                if (!canAddToPool(nativeAd)) {
                    FailControl.recordErrorCode(nativeAd.commonParams().getSlot().adContentItem, 0, "", nativeAd.commonParams().getSlot().siteId);
                    continue;
                }
                FailControl.resetFailTimes(commonParams.getSlot().adContentItem, commonParams.getSlot().siteId);
                if (addTemplateAd(nativeAd)) {
                    continue;
                }
                if (nativeAd.commonParams().isBidding()) {
                    addInsuredAd(nativeAd);
                    continue;
                }
                addSharedAd(nativeAd);
                continue;
            }
            //命中屏蔽词的广告不放入池子
            if (AdManager.getInstance().getSettings().isDebug()) {
                String msg = "广告命中屏蔽词, 是否开启屏蔽: " + AdResponseFilter.isBlockEnabled()
                        + " 是否是仅插页可用: " + onlyUse
                        + "，所以不放入池子中: ";
            }
            // A blocked ad is recorded as a failure with code 0 and reported as event 9. It is
            // never added to any pool.
            FailControl.recordErrorCode(nativeAd.commonParams().getSlot().adContentItem, 0, "", nativeAd.commonParams().getSlot().siteId);
            reportPoolEvent(nativeAd, 9, nativeAd.commonParams().getRealRequestId(), getTotalAdCount(), "", null, 0);
        }
    }

    /**
     * Runs only in debug mode. The shake flags come from NativeAd2, and every other ad type
     * reports them as false.
     */
    public void logAdDetail(ViewAd optimalAd, String desc, String tag) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            boolean isRenderAd = false;
            boolean supportShake;
            boolean shakeControlled;
            if (optimalAd instanceof NativeAd2) {
                NativeAd2 nativeAd2 = (NativeAd2) optimalAd;
                shakeControlled = nativeAd2.isShakeControlled();
                supportShake = nativeAd2.isSupportShake();
                isRenderAd = true;
            } else {
                supportShake = false;
                shakeControlled = false;
            }
            AdInfo commonParams = optimalAd.commonParams();
            String msg = desc + ": " + commonParams.getCp()
                    + " 排序价格: " + commonParams.getSortEcpm()
                    + " 广告尺寸: " + (optimalAd.isVerticalAd() ? "竖版" : "横版")
                    + " 阶数: " + commonParams.getSlot().adContentItem.adConfig.priority
                    + " 广告商: " + commonParams.getCp()
                    + " appKey: " + commonParams.getSlot().adContentItem.adConfig.appKey
                    + " 配置代码位: " + commonParams.getConfigPlaceId()
                    + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                    + " poolIdx: " + commonParams.getExtra().poolIdx
                    + " ecpmPoolIdx: " + commonParams.getExtra().ecpmPoolIdx
                    + " 竞价: " + commonParams.getEcpm()
                    + " 保价: " + commonParams.getInsuredEcpm()
                    + " 价格权重: " + commonParams.getAdPriceWeight()
                    + " 请求Id: " + commonParams.getRealRequestId()
                    + " 是否是自渲染广告: " + isRenderAd
                    + " 是否支持摇一摇: " + supportShake
                    + " 摇一摇是否可控: " + shakeControlled
                    + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(commonParams.loadTime()));
        }
    }

    /**
     * Returns the total across all three pools, the same value as getCapacity.
     */
    @Override
    public int getSiteType() {
        return biddingPool.size() + sharedPool.size() + templateAds.size();
    }

    /**
     * Ads from any cp other than the one checked are always accepted. For that cp, an ad with a
     * non-empty adRequestId is compared with shared and bidding ads that have the same adRequestId
     * and request place id. A pooled ad priced at least as high as the new one rejects it.
     * Otherwise the first cheaper match is removed, and a bidding match reports a loss at the new
     * price. For example, a new ad at 500 against a pooled one at 400 replaces it. Against a
     * pooled one at 600 it is rejected, and if it is bidding it reports a loss at 600.
     */
    public boolean canAddToPool(ViewAd nativeAd) {
        if (!"guangdiantong".equals(nativeAd.commonParams().getCp())) {
            return true;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            logGdtAds("移除之前");
            String msg = "等待添加到池子的广告商: " + nativeAd.commonParams().getCp()
                    + " 广告价格: " + nativeAd.commonParams().getEcpm()
                    + " 广告请求Id: " + nativeAd.commonParams().getAdRequestId();
        }
        boolean shouldReplaceAd = true;
        int price = nativeAd.commonParams().getEcpm();
        String configPlaceId = nativeAd.commonParams().getRequestPlaceId();
        String adRequestId = nativeAd.commonParams().getAdRequestId();
        String remark = (adRequestId != null) ? adRequestId : "";
        //判断请求ID是否存在
        if (!TextUtils.isEmpty(remark)) {
            ViewAd comparedAd = null;
            int comparePrice = 0;
            //对比池子中相同 request_id 的广告代码位
            List<ViewAd> compareAds = new ArrayList<>();
            compareAds.addAll(sharedPool);//保价广告加入
            compareAds.addAll(biddingPool);//竞价广告
            for (ViewAd ad : compareAds) {
                if (ad == null) {
                    continue;
                }

                if (!remark.equals(ad.commonParams().getAdRequestId())) {
                    continue;
                }
                if (!configPlaceId.equals(ad.commonParams().getRequestPlaceId())) {
                    continue;
                }
                comparePrice = ad.commonParams().getEcpm();
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String msg = "发现相同request_id的代码位，新广告是否能替换旧广告: " + (price >= comparePrice);
                }
                //池子中的广告价格更高，新广告不放入池子
                if (price < comparePrice) {
                    shouldReplaceAd = false;
                    continue;
                }
                //被替换的竞价广告上报竞价失败
                if (ad.commonParams().isBidding()) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String msg = "已经在池子的广点通广告，上报竞价失败，相同request_id的广告价格是: " + price;
                    }
                    reportBiddingFailure(ad, price, "guangdiantong");
                }
                comparedAd = ad;
                break;
            }

            // comparedAd stays null when no match was replaced, and removeAdFromPools ignores
            // null.
            removeAdFromPools(comparedAd);
            if (!shouldReplaceAd) {//新数据未添加到池子中
                // 进行竞价上报胜出失败
                if (nativeAd.commonParams().isBidding()) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String msg = "新返回的广点通，上报竞价失败，相同request_id的广告价格是: " + comparePrice;
                    }

                    reportBiddingFailure(nativeAd, comparePrice, "guangdiantong");
                }
            } else {
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String msg = "添加到广告池中 adRequestId: " + nativeAd.commonParams().getAdRequestId()
                            + " requestId: " + nativeAd.commonParams().getSlot().sign
                            + " category: " + nativeAd.commonParams().getExtra().category;
                }
            }
        }
        // logGdtAds returns at once outside debug mode, so this call costs nothing in release
        // builds.
        logGdtAds("检测完之后");
        return shouldReplaceAd;
    }

    /**
     * Availability is decided entirely by PoolRules.isReady, which receives this manager as its
     * filter.
     */
    @Override
    public boolean isAvailable(ViewAd ad) {
        return PoolRules.isReady(this, ad);
    }

    /**
     * Counts the usable ads in the given list through PoolRules. filterAdContents uses this to
     * size the template pool.
     */
    @Override
    public int countAvailable(List list) {
        return PoolRules.countUsable(this, list);
    }

    /**
     * Delegates to PoolRules.shouldSkip, which receives this manager as its filter.
     */
    @Override
    public boolean containsAd(ViewAd ad, List list) {
        return PoolRules.shouldSkip(this, ad, list);
    }

    /**
     * A true result makes filterAdContents skip the content item.
     */
    @Override
    public boolean hasEnoughHaps(AdContentItem adContentItem, int templateSize) {
        return PoolRules.canFillWithCount(this, adContentItem, templateSize);
    }

    /**
     * Returns the negation of PoolRules.isHapEmpty.
     */
    @Override
    public boolean hasHaps(AdContentItem entry) {
        return !PoolRules.isHapEmpty(this, entry);
    }

    /**
     * siteId is ignored. The capacity is the current total across all three pools.
     */
    @Override
    public int getCapacity(int siteId) {
        return biddingPool.size() + sharedPool.size() + templateAds.size();
    }
}
