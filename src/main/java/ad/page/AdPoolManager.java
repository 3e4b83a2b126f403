/*
 * Keeps a cache pool of ViewAd objects, with separate behaviour for siteId 75 and 80: it builds ad
 * requests from a site's content list, loads them, admits the returned ads into the bidding and
 * shared pools, and hands the top candidate to a waiting listener. startLoading filters content
 * items into AdRequest objects and dispatches them by request type. Loader callbacks feed
 * handleLoadedAds and addResponses, which drop bidding ads priced below the insured price or above
 * the upper limit and deduplicate guangdiantong ads by request id before pooling. onBeforeLoad and
 * onLoadFinished sort the pools and match through tryLoadAd and matchAd; onLoadFinished then loads
 * the next tier, keeps filling, serves more holders or ends the round with trimPool. canShowAd
 * gates display using hoverConfig, a persisted daily record, consecutiveFailCount and canRequest,
 * which matchAd clears after a match and recordShow or resetState restore.
 */
package ad.page;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import adsdk.bidding.BiddingManager;
import adsdk.bidding.BiddingReport;
import app.ads.config.bean.AdTimingConfig;
import app.ad.filter.AdResponseFilter;
import app.ad.manager.AdManager;
import app.ad.core.AppContext;
import ad.loader.AdLoader;
import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.constant.ErrorCodes;
import ad.core.AdData;
import ad.core.AdInfo;
import app.ad.model.view.ViewAd;
import ma.my.m0.ma.mh.fullscreen.FullScreenAdInterface;
import ma.my.m0.ma.mh.fullscreen.FullScreenLoadListener;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import ma.my.m0.ma.mh.insert.InsertLoadListener;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import app.ad.core.base.response.reward.RewardAdResponse;
import app.ad.sdk.api.prime.PrimeConfig;
import ad.core.slot.AdRequest;
import ad.waterfall.AdLoadListener;
import ad.waterfall.AdRequestHolder;
import ad.waterfall.pool.AdPoolBase;
import ad.waterfall.pool.OptimizeRequestAdapter;
import ad.waterfall.pool.ServerAdPool;
import ad.pool.AbsPoolManager;
import app.ad.control.FailControl;
import app.ad.control.UserValueManager;
import ma.my.m0.mi.insertad.FullInsertAdCache;
import app.reader.cache.PluginCountCache;
import ma.my.m0.mh.mc.mh.mc.manager.FilterManager;
import app.reader.model.DailyActRecord;
import ad.reader.config.AdConfigDefaults;
import ad.view.util.AdButtonText;
import ad.view.util.AdLog;
import ad.view.util.AdTypeNames;
import app.task.core.scheduler.TaskScheduler;

/**
 * 插页强停与插屏全屏广告的缓存池管理，负责广告的加载、缓存和匹配。
 */
public class AdPoolManager extends AbsPoolManager<ViewAd> {
    /**
     * startLoading resets it to 0 just before a round's requests are dispatched, and
     * addAdToPoolInternal adds one per non-bidding ad it pools. onLoadFinished reads it: at 0,
     * with the adapter not loaded, the manager skips matching and moves straight to the next tier.
     */
    public int insuredAdCount;// 保价广告返回数量
    /**
     * Holds a PluginCountCache insert count, not a time. recordShow, a date change in canShowAd,
     * and setHoverConfig (from the stored record's lastTime) set it. canShowAd subtracts it from
     * the current count to test nonFirstReadTime.
     */
    public int lastShowMinute;
    /**
     * A null value shuts the flow down: canShowAd returns false, checkSortEcpm rejects every
     * candidate so matchAd fails, and getHoverTimeoutMs yields 0. setHoverConfig assigns it and
     * reloads the daily state.
     */
    public AdTimingConfig hoverConfig;
    /**
     * getLogTag returns logTagScreenInsert for siteId 80 and this tag for every other siteId.
     * logTagOptimize is paired with it in the AdLog.logVerbose calls.
     */
    public final String logTagCompel = "YYCompelCeaseManager";
    public final String logTagScreenInsert = "YYScreenInsertAd";
    public final String logTagOptimize = "OptimizeRequestAdapter";
    public final String logTagGdt = "GDTRepeatAd75";
    /**
     * onLoadFinished sets it when the pools report empty but the round may not end, and then calls
     * startLoading again. While it is true, onLoadFinished skips requestAfterMatch. It is cleared
     * when a round ends through trimPool or when startLoadAds is called.
     */
    public boolean retrying = false;
    /**
     * canShowAd compares it with YYUtils.getSimpleDate(); a mismatch resets the daily state and
     * saves a fresh record. setHoverConfig loads it from the stored daily record.
     */
    public String lastDate = "";//最后记录的日期
    /**
     * matchAd increments it when a priority match (attemptPriority true, from onBeforeLoad) fails.
     * A successful match and a date change reset it to 0. canShowAd blocks once it reaches
     * hoverConfig.count, and blocks any non-ad page while it is above 0.
     */
    public int consecutiveFailCount = 0;//连续不满足次数
    /**
     * matchAd clears it after handing an ad to a listener, and resetRequestFlag restores it
     * through recordShow and resetState. While it is false, canShowAd returns false, so no further
     * show is approved until a show is recorded or the state is reset.
     */
    public boolean canRequest = true;

    public AdPoolManager(){
    }

    /**
     * 处理价格不低于保价的竞价广告，放入池子中。
     *
     * @param nativeAd 广告对象。
     */
    private void handleHigherPriceAd(ViewAd nativeAd) {

        if (AdManager.getInstance().getSetting().isDebug()) {
            AdInfo commonParams = nativeAd.commonParams();
            getLogTag();
            String log = "广告价格大于等于保价，放入池子中 cp: " + commonParams.getCp() + " 配置代码位: " + commonParams.getConfigPlaceId()
                    + " 实际请求代码位: " + commonParams.getRequestPlaceId() + " 广告类型type: " + commonParams.getAdStyle() + " 池子大小："
                    + getBiddingCount() + " 广告竞价价格: " + commonParams.getEcpm() + " 广告价格权重: " + commonParams.getAdPriceWeight()
                    + " 广告排序价格: " + commonParams.getSortEcpm() + " 广告保价: " + commonParams.getInsuredEcpm();
        }

        // addResponses calls this for bidding ads that have already passed the insured-price,
        // upper-limit and guangdiantong checks, so it does no price test of its own. Unlike
        // addAdToPoolInternal it leaves insuredAdCount alone, so bidding returns alone do not stop
        // onLoadFinished from moving to the next tier.
        addToSharedPool(nativeAd);

    }

    /**
     * 处理竞价成功的广告，以池中下一个不高于自身的价格上报竞价成功。
     *
     * @param nativeAd 广告对象。
     */
    private void resolveBiddingWin(ViewAd nativeAd) {
        // Takes the real price of the winning ad and scans the merged pools, after clearAds, for
        // the first ad whose positive real price does not exceed it. For example, with an own
        // price of 500 and the list in order 800, 500, 300, the result is 500; with 800, 300 it is
        // 300; if no ad qualifies it stays 0.
        int ecpm = nativeAd.commonParams().getRealEcpm();
        logPoolState();
        List<ViewAd> allAds = new ArrayList<>();
        allAds.addAll(biddingPool);
        allAds.addAll(sharedPool);
        clearAds(allAds);

        int winEpcm = 0;
        for (ViewAd ad : allAds) {
            if (ad.commonParams().getRealEcpm() <= ecpm && ad.commonParams().getRealEcpm() > 0) {
                winEpcm = ad.commonParams().getRealEcpm();
                break;
            }
        }

        // The win is reported with the price found in the pool, before realEcpm is replaced by
        // getWindEcpm on the next lines. That order keeps the pool-derived price in the report and
        // in extra.biddingMaxEcpm.
        nativeAd.biddingSuccess(winEpcm);

        // 设置extra中的实际竞价价格
        nativeAd.commonParams().getExtra().biddingMaxEcpm = winEpcm;
        winEpcm = nativeAd.commonParams().getWindEcpm();
        nativeAd.commonParams().setRealEcpm(winEpcm);

    }

    /**
     * 处理竞价成功的广告，记录竞价结果。
     *
     * @param nativeAd 广告对象。
     */
    private void handleBiddingSuccess(ViewAd nativeAd) {
        // Non-bidding ads report nothing. Bidding ads take one of three paths: a bivalence ad goes
        // through resolveBiddingWin, which also rewrites realEcpm; a second-price ad gets the same
        // pool search without the rewrite; any other ad reports its own getEcpm value.
        if (nativeAd.commonParams().isBidding()) {
            if (nativeAd.isBivalenceAd()) {
                resolveBiddingWin(nativeAd);
            } else {
                if (nativeAd.isBidSucSecondPrice()) {
                    biddingSuccessSecondPrice(nativeAd);
                } else {
                    nativeAd.biddingSuccess(nativeAd.commonParams().getEcpm());
                }
            }
        }
    }

    /**
     * 构建广告请求对象。
     *
     * @param adContentItem 广告内容项。
     * @param slot          广告请求槽位。
     * @param adType        广告类型。
     * @param adapter       请求适配器。
     * @return 广告请求对象。
     */
    private AdRequest buildAdRequest(AdContentItem adContentItem, app.ad.core.AdRequest slot, int adType, AdPoolBase adapter) {
        // poolBase stays null unless the adapter is a ServerAdPool and the item's cp is "toutiao";
        // in that case the adapter builds a PrimeConfig from the item's config, which is passed to
        // createRequestBuilder.
        PrimeConfig poolBase = null;
        if(adapter instanceof ServerAdPool){
            if("toutiao".equals(adContentItem.config.cp)){
                poolBase = ((ServerAdPool)adapter).buildAdConfig(adContentItem.config);
            }
        }

        // The default request size is 690 by 338. A slot with siteId 5 uses the screen width
        // converted to dp, with height 60.
        int width = 690; int height = 338;
        if(slot.siteId == 5){
            width = YYUtils.px2dp(YYScreenUtil.getWidth(context));
            height = 60;
        }
        // Scene 0 and siteCfgId 1 are set on every request built here, whatever the slot.
        AdRequest request = createRequestBuilder(adContentItem, slot, adType, width, height, poolBase)
                .setScene(0)
                .setSiteCfgId(1)
                .build();

        // Registers the request's sign. The loader callbacks later pass a sign to
        // onRequestFinished, whether the load succeeded or failed.
        addRequestId(request.sign);
        if (AdManager.getInstance().getSetting().isDebug()) {
            getLogTag();
            String log = (request.adContentItem.isBidding() ? "竞价广告 " : "保价广告 ")
                    + " 缓存池开始请求广告 cp: " + request.adContentItem.config.cp +
                    " placeId: " + request.adContentItem.config.placeId + " 阶数: " + request.adContentItem.config.priority +
                    " 广告请求类型：" + AdTypeNames.getAdTypeName(request.adContentItem.config.adType) +
                    " 广告展示样式：" + AdTypeNames.normalizeStyle(request.adContentItem.config.style) +
                    " 位置: " + request.adContentItem.config.siteId +
                    " 请求数量：" + request.adContentItem.config.reqCount +
                    " slot.requestAdType：" + request.requestAdType +
                    " 需要广告的广告位：" + request.siteId +
                    " 请求模式：" + getAdapterType();
        }
        return request;
    }

    /**
     * 正常匹配广告，再请求广告。
     */
    private void requestAfterMatch() {
        // Polls with true, unlike onBeforeLoad which polls with false, and matches with
        // attemptPriority false. A failure here therefore does not add to consecutiveFailCount.
        Map.Entry<Integer, AdRequestHolder<ViewAd>> poll = pollPool(true);
        getLogTag();
        String log = "正常匹配广告，再请求广告，需要使用的广告位: " + (poll != null ? "是否已经预加载: " + poll.getValue().preLoadAd
                + " 是否已经匹配广告: " + poll.getValue().alreadyFitAd : "空");
        tryLoadAd(poll, false);
    }

    /**
     * 根据 Entry 尝试匹配广告。
     *
     * @param entry           需要使用广告的广告位。
     * @param attemptPriority 是否为优先匹配。
     */
    private void tryLoadAd(Map.Entry<Integer, AdRequestHolder<ViewAd>> entry, boolean attemptPriority) {
        // A null entry, or a holder that is already preloaded or already fitted, is skipped, so
        // one holder is not given a second ad.
        if (entry == null || entry.getValue().preLoadAd || entry.getValue().alreadyFitAd) {
            return;
        }

        int siteId = entry.getKey();
        if (AdManager.getInstance().getSetting().isDebug()) {
            AdLog.logVerbose(new String[]{getLogTag(), logTagOptimize}, "需要使用广告的广告位: " + siteId);
        }
        // The matching flag is set around the attempt, and the try block catches exceptions so
        // that setMatchingAd(false) on the way out still runs when matchAd throws.
        setMatchingAd(true);
        try {
            if(entry.getValue().slot.originId != 0){

            }
            // Matching uses this manager's own siteId, not the entry's key; the key is read only
            // for the debug log above.
            int useSiteId = this.siteId;
            boolean matchResult = matchAd(entry.getValue().listener, useSiteId, attemptPriority);
            // The holder is marked fitted only on success. On failure, matchAd has already sent
            // onAdError2 to the holder's listener.
            if (matchResult) {
                entry.getValue().setAlreadyFitAd(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setMatchingAd(false);
        logPoolState();
    }

    /**
     * 匹配广告。
     *
     * @param listener        广告加载监听器。
     * @param useSiteId       广告位ID。
     * @param attemptPriority 是否为优先匹配，失败时计入连续不满足次数。
     * @return 是否匹配到广告。
     */

    private boolean matchAd(AdLoadListener<ViewAd> listener, int useSiteId, boolean attemptPriority) {
        // With both pools empty, the listener gets error 20005 at once. A priority attempt also
        // adds one to consecutiveFailCount; the same rule holds at each of the later failure exits
        // in this method.
        if (getAdCount() <= 0) {
            listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            if(attemptPriority){
                consecutiveFailCount++;
            }
            return false;
        }

        // 获取混排后的广告
        List<ViewAd> mixAds = new ArrayList<>();
        // Bidding ads come first and shared ads second. clearAds runs only when there is more than
        // one ad, so a single ad is used as it stands.
        mixAds.addAll(biddingPool);
        mixAds.addAll(sharedPool);

        if (mixAds.size() > 1) {
            clearAds(mixAds);
        }

        if (AdManager.getInstance().getSetting().isDebug()) {
            getLogTag();
            String countLog = "插屏可以使用的广告数量: " + mixAds.size();
            for (ViewAd ad : mixAds) {
                AdInfo commonParams = ad.commonParams();
                AdConfig config = commonParams.getSlot().adContentItem.config;
                getLogTag();
                String adLog = "插屏可以使用的广告: " + commonParams.getCp() + " 类型: " + commonParams.getAdStyle() + " 配置代码位: " + commonParams.getConfigPlaceId()
                        + " 实际请求代码位: " + commonParams.getRequestPlaceId() + " 阶数: " + config.priority
                        + " 广告竞价价格: " + commonParams.getEcpm() + " 广告价格权重: " + commonParams.getAdPriceWeight()
                        + " 广告排序价格: " + commonParams.getSortEcpm() + " 广告保价: " + commonParams.getInsuredEcpm()
                        + " 类型: " + commonParams.getMaterialType()
                        + " 广告尺寸: " + (ad.isVerticalAd() ? "竖版" : "横版")
                        + " 广告请求类型：" + AdTypeNames.getAdTypeName(config.adType)
                        + " 广告展示样式：" + AdTypeNames.normalizeStyle(config.style)
                        + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(commonParams.loadTime()));
            }
        }
        // 没有广告
        if (mixAds.size() <= 0) {
            // clearAds can leave the merged list empty, which is why the size is checked again
            // after it runs.
            listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            if(attemptPriority){
                consecutiveFailCount++;
            }
            return false;
        }

        // The first ad is the candidate. The second one, if present, supplies only the price
        // recorded as nextEcpm.
        ViewAd first = mixAds.get(0);
        ViewAd secondAdvance = null;
        if(mixAds.size() > 1){
            secondAdvance = mixAds.get(1);
        }

        if (first == null) {
            listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            if(attemptPriority){
                consecutiveFailCount++;
            }
            return false;
        }
        // checkSortEcpm rejects the candidate when hoverConfig is null or when the candidate's
        // sort price is below hoverConfig.ecpm. A rejection ends the match even if other ads are
        // pooled.
        if(!checkSortEcpm(first)){
            listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            if(attemptPriority){
                consecutiveFailCount++;
            }
            return false;
        }
        // 按广告位设置布局
        if (siteId == 75) {
            // The layout depends only on the manager's siteId: 75 gets 402, and every other siteId
            // gets 422.
            first.setLayout(402);
        } else {
            first.setLayout(422);
        }

        // The ad is passed to addToPool before the bidding result is reported.
        addToPool(first);
        // nextEcpm is the second ad's sort price, or the candidate's own price when it is the only
        // ad. For example, with 900 then 600 the value is 600; with 900 alone it is 900.
        int nextSortEcpm = first.commonParams().getSortEcpm();
        if (secondAdvance != null) {
            nextSortEcpm = secondAdvance.commonParams().getSortEcpm();
        }
        String nextLog = "匹配广告，记录使用广告的下一个广告价格是: " + nextSortEcpm;
        first.commonParams().getExtra().nextEcpm = nextSortEcpm;
        // Runs after nextEcpm is set, and it reads the pool contents after addToPool has been
        // called.
        handleBiddingSuccess(first);

        if (AdManager.getInstance().getSetting().isDebug()) {
            AdInfo ai = first.commonParams();
            AdConfig config = ai.getSlot().adContentItem.config;
            AdLog.logVerbose(new String[]{getLogTag(), logTagOptimize}, "插屏使用广告 广告商: "
                    + ai.getCp() + " appKey: " + config.appKey + " 配置代码位: " + ai.getConfigPlaceId()
                    + " 实际请求代码位: " + ai.getRequestPlaceId() + " 广告竞价价格: " + ai.getEcpm() + " 广告价格权重: " + ai.getAdPriceWeight()
                    + " 广告排序价格: " + ai.getSortEcpm() + " 广告保价: " + ai.getInsuredEcpm());
        }
        // A successful match clears canRequest, so canShowAd stays false until recordShow or
        // resetState runs, and it ends any run of consecutive failures.
        canRequest = false;
        consecutiveFailCount = 0;

        List<ViewAd> ads = new ArrayList<>();

        first.commonParams().getExtra().siteId = useSiteId;

        // For siteId 75 the ad is set to compel mode with a delay of hoverConfig.timer seconds in
        // ms. Other sites mark fromPool 5 when FullInsertAdCache reports the price above the
        // floor, and set loadedFromCache.
        if(siteId == 75) {
            first.commonParams().getExtra().compelMode = true;
            first.commonParams().getExtra().compelDelay = getHoverTimeoutMs();
        }else{
            if(FullInsertAdCache.getInstance().isEcpmAboveFloor(first,hoverConfig)){
                ViewAd ad = first;
                ad.commonParams().getExtra().fromPool = 5;
            }
            first.commonParams().getExtra().loadedFromCache = true;
        }
        ads.add(first);
        // The listener receives a list holding just the one matched ad.
        listener.onAdLoad(ads);
        return true;
    }

    /**
     * 获取当前广告位的每日展示记录。
     *
     * @return 当前记录器。
     */
    private DailyActRecord getRequestCounter() {
        // Only siteId 75 and 80 have stored records. Other sites, or a missing record, get a new
        // DailyActRecord that this method does not save.
        DailyActRecord rtn = null;
        if (siteId == 75) {
            rtn = AdConfigDefaults.getDailyRecord75();
        } else if (siteId == 80) {
            rtn = AdConfigDefaults.getDailyRecord80();
        }
        if (rtn == null) {
            rtn = new DailyActRecord();
        }
        return rtn;
    }

    /**
     * 获取插页强停的延迟时长。
     *
     * @return 时长（毫秒）。
     */
    private int getHoverTimeoutMs() {
        // hoverConfig.timer is in seconds and is converted to ms; for example, timer 5 gives 5000.
        // With no config the delay is 0.
        if (hoverConfig == null) {
            return 0;
        }
        return hoverConfig.timer * 1000;
    }

    /**
     * 获取广告总数。
     *
     * @return 广告总数。
     */
    private int getAdCount() {
        // The combined size of the bidding and shared pools. trimPool compares it with cap, and
        // getSiteType returns it.
        return biddingPool.size() + sharedPool.size();
    }

    @Override
    public int getCapacity(int siteId) {
        // Returns 0 for every siteId.
        return 0;
    }

    /**
     * 构建经过频控过滤的广告请求。
     *
     * @param requestContentList 广告列表。
     * @param handleSlot         广告请求槽位。
     * @return 广告请求对象列表。
     */
    private List<AdRequest> buildAdsWithFrequencyFilter(List<AdContentItem> requestContentList, app.ad.core.AdRequest handleSlot) {
        // Keeps the input order. Items that FilterManager flags for this slot's siteId are
        // skipped; adType 0 is treated as 63; types 14, 16 and 69 are dropped. The normalized type
        // is passed on to buildAdRequest.
        List<AdRequest> requests = new ArrayList<>();
        for (AdContentItem contentItem : requestContentList) {
            boolean shouldSkipReport = FilterManager.getInstance().shouldFilter(contentItem, handleSlot.siteId);
            if (shouldSkipReport) {
                String log = "广告进行频控，广告商: " + contentItem.config.cp + " 代码位: " + contentItem.config.placeId;
                continue;
            }
            int adType = contentItem.config.adType;
            if (adType == 0)
                adType = 63;


            // 排除样式
            switch (adType) {
                case 14:
                case 16:
                case 69:
                    continue;
            }
            AdRequest request = buildAdRequest(contentItem, handleSlot, adType, adapter);
            requests.add(request);
        }
        return requests;
    }

    /**
     * 构建过滤样式后的广告请求。
     *
     * @param list 广告列表。
     * @param slot 广告请求槽位。
     * @return 广告请求对象列表。
     */
    private List<AdRequest> buildAdsFiltered(List<AdContentItem> list, app.ad.core.AdRequest slot) {
        // Used for the OptimizeRequestAdapter path. It has no frequency check, and it also drops
        // types 11, 12 and 13 as well as 14, 16 and 69; adType 0 is again treated as 63.
        List<AdRequest> requests = new ArrayList<>();
        for (AdContentItem contentItem : list) {
            int adType = contentItem.config.adType;
            if (adType == 0)
                adType = 63;

            // 排除样式
            switch (adType) {
                case 11:
                case 12:
                case 13:
                case 14:
                case 16:
                case 69:
                    continue;
            }
            AdRequest request = buildAdRequest(contentItem, slot, adType, adapter);
            requests.add(request);
        }
        return requests;

    }

    /**
     * 构建广告列表。
     *
     * 1. 先基于当前的内容列表构建广告请求
     * 2. 开启兜底时，继续获取下一批内容列表，直到构建出广告请求或没有内容
     *
     * @param list 广告内容列表。
     * @param slot 广告请求槽位。
     * @return 广告请求对象列表。
     */

    private List<AdRequest> buildAdsWithFallback(List<AdContentItem> list, app.ad.core.AdRequest slot) {
        // The adapter's report switch is refreshed from currentContentBean before any requests are
        // built.
        updateFilter();
        int curSiteId = slot.siteId;

        // 步骤1：基于当前的内容列表构建广告请求，使用频控过滤
        List<AdRequest> requests = buildAdsWithFrequencyFilter(list, slot);
        // 开启兜底才获取兜底广告请求
        AdContentItem firstItem = list.get(0);

        boolean bSuccess = false;
        if(firstItem.isMultiLevelFallback()){
            // Each pass fetches the next content list for the site. A non-empty list that yields
            // no requests leads to another fetch; a list that yields requests is appended and ends
            // the loop; an empty list ends it without adding. Requests from the first list are
            // kept in all cases.
            while (!bSuccess) {
                /**
                 * 请求兜底广告，使用频控过滤
                 */
                List<AdContentItem> contentListNew = getAdsByOrigin(curSiteId);
                if (contentListNew.size() > 0) {
                    List<AdRequest> newRequests = buildAdsWithFrequencyFilter(contentListNew, slot);
                    if (newRequests.size() <= 0) {
                        continue;
                    } else {
                        requests.addAll(newRequests);
                    }
                }
                bSuccess = true;
            }
        }
        return requests;

    }

    /**
     * 获取日志标签。
     *
     * @return 日志标签。
     */
    private String getLogTag() {

        // siteId 80 uses the screen-insert tag; every other siteId, 75 included, uses the compel
        // tag.
        if (siteId == 80) {
            return logTagScreenInsert;
        }
        return logTagCompel;
    }

    /**
     * 检查广告的排序价格是否满足配置要求。
     *
     * @param response 广告响应对象。
     * @return 是否满足要求。
     */
    private boolean checkSortEcpm(ViewAd response) {
        // With no config, every candidate fails here, so matchAd cannot succeed.
        if (hoverConfig == null) {
            return false;
        }
        // A price equal to the configured ecpm passes. For example, sort price 300 against ecpm
        // 500 fails, and 500 against 500 passes.
        if (response.commonParams().getSortEcpm() < hoverConfig.ecpm) {
            if (AdManager.getInstance().getSetting().isDebug()) {
                getLogTag();
                String log = "排序价格小于配置，排序价格："
                        + response.commonParams().getSortEcpm() + " 配置ecpm："
                        + hoverConfig.ecpm;
            }
            return false;
        }
        // The event is reported only when the candidate passes the price check.
        AppContext.reportEvent("12-74-3", "show", 0, "",
                new HashMap<>());
        return true;
    }

    /**
     * Used on the background path of startLoading. Exceptions are printed and reported instead of
     * escaping the task. The synchronous path calls processSlots directly, so its exceptions reach
     * the caller of startLoading.
     */
    private void safeProcessSlots(List slots) {
        try {
            processSlots(slots);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppContext.reportException(ex);
        }
    }

    private void processSlots(List<AdRequest> adSlots) {
        // The loader is chosen by requestAdType: 10 banner, 15 splash, 12 full screen, 13 insert,
        // 11 reward, and any other value feed.
        for (AdRequest slot : adSlots) {
            int adType = slot.requestAdType;

            if (adType == 10) {
                loadBanner(slot);
            } else if (adType == 15) {
                loadSplash(slot);
            } else if(adType == 12) {
                loadFullScreen(slot);
            } else if(adType == 13) {
                loadInsert(slot);
            } else if (adType == 11) {
                loadReward(slot);
            } else {
                loadFeed(slot);
            }
        }
    }

    /**
     * 检查池子中的广点通广告。
     *
     * @param prefix 日志前缀。
     */
    private void logGdtAds(String prefix) {
        // Only runs in debug mode, and only looks at guangdiantong ads in both pools.
        if (!AdManager.getInstance().getSetting().isDebug()) {
            return;
        }
        List<ViewAd> navAds = new ArrayList<>();
        navAds.addAll(biddingPool);
        navAds.addAll(sharedPool);
        for (ViewAd ad : navAds) {
            if (!"guangdiantong".equals(ad.commonParams().getCp())) {
                continue;
            }
            String log = prefix + "池子中，检测广告商: " + ad.commonParams().getCp() + " 广告价格: " + ad.commonParams().getEcpm() + " 广告请求Id: " + ad.commonParams().getAdRequestId() + " category: " + ad.commonParams().getExtra().category;
        }
    }

    /**
     * 记录广告池状态。
     */
    private void logPoolState() {
        // Returns at once outside debug mode, so the pool listing below costs nothing in release
        // settings.
        if (!AdManager.getInstance().getSetting().isDebug()) {
            return;
        }
        getLogTag();
        String log = "缓存池 广告数量: " + getAdCount() + " 竞价池子数量: " + getBiddingCount() + " 共用数量: " + getSharedCount();

        logBiddingPool(getLogTag());
        logSharedPool(getLogTag());
    }

    /**
     * 更新广告在缓存和池子中的状态。
     *
     * @param nativeAd 广告对象。
     */
    private void addToPool(ViewAd nativeAd) {
        // A null ad is ignored. shouldAddToPool relies on this, because it passes pollAd, which
        // stays null when no duplicate was found. The same ad is then passed to both pool insert
        // methods.
        if (nativeAd == null) return;
        insertIntoBiddingPool(nativeAd);
        insertIntoSharedPool(nativeAd);
    }

    /**
     * 清理广告池，移除多余的广告。
     */
    private void trimPool() {
        // Trimming runs only when the combined count of biddingPool and sharedPool is above
        // cap. At or below that count nothing is touched.
        if (getAdCount() <= cap) {
            return;
        }

        // dataSize is the smaller of lowerCap and the shared count. Those first dataSize ads of
        // the sorted merged list are excluded from removal.
        int dataSize = lowerCap;

        int sharedAdCount = getSharedCount();
        if (sharedAdCount < lowerCap) {
            dataSize = sharedAdCount;
        }

        // 所有的广告
        List<ViewAd> allAdList = new ArrayList<>();
        allAdList.addAll(biddingPool);
        allAdList.addAll(sharedPool);
        sortAds(allAdList);

        // 下限之外的广告
        List<ViewAd> sharedListSorted = new ArrayList<>();
        // The first dataSize ads of the sorted list are never removal candidates; only the ads
        // after them are.
        for (int i = dataSize; i < allAdList.size(); i++) {
            sharedListSorted.add(allAdList.get(i));
        }
        sortAds(sharedListSorted);

        //多余要删除的广告列表
        List<ViewAd> removeAds = new ArrayList<>();
        // Removal starts at tail index cap - dataSize, where dataSize is lowerCap
        // capped at the shared ad count. Example: with min 2, max 5, 3 shared ads and 8 ads in
        // total, the tail holds the 6 ads after the first 2. Removal starts at tail index 3, so 3
        // ads go and 5 remain. With only 1 shared ad, the tail holds 7, removal starts at index 4
        // and 5 ads remain.
        for (int j = cap - dataSize; j < sharedListSorted.size(); j++) {
            ViewAd ad = sharedListSorted.get(j);
            removeAds.add(ad);
        }

        if (AdManager.getInstance().getSetting().isDebug()) {
            getLogTag();
            String log = "移除多余广告之前，广告池广告数量: " + getAdCount()
                    + " 下限: " + lowerCap
                    + " 上限: " + cap
                    + " 公共广告池: " + getSharedCount()
                    + " 竞价广告池: " + getBiddingCount();
        }

        // 获取全部的广告中最大的排序值
        AdData maxAdSort = null;
        // The reference winner is the head of the sorted merged list, replaced by the head of the
        // sorted tail when the tail head's sort price is equal or higher. Its sort price and cp go
        // into the failure reports below.
        if (allAdList.size() > 0) {
            maxAdSort = allAdList.get(0);
        }
        AdData maxShareSort = null;
        if (sharedListSorted.size() > 0) {
            maxShareSort = sharedListSorted.get(0);
        }
        if (maxShareSort != null) {
            if (maxAdSort == null || maxAdSort.commonParams().getSortEcpm() <= maxShareSort.commonParams().getSortEcpm()) {
                maxAdSort = maxShareSort;
            }
        }

        for (ViewAd ad : removeAds) {
            // Removed bidding ads report a failure with reason 4 against the reference winner.
            // When there is no winner, the price is 0 and the cp is empty.
            if (ad.commonParams().isBidding()) {
                int winSortEcpm = 0;
                String maxCp = "";
                if (maxAdSort != null) {
                    winSortEcpm = maxAdSort.commonParams().getSortEcpm();
                    maxCp = maxAdSort.commonParams().getCp();
                }

                // 构建竞争失败信息
                BiddingReport biddingReport = BiddingManager.getReportBean(ad.commonParams().getRealEcpm(),
                        ad.commonParams().getCp(), winSortEcpm, maxCp, ad.commonParams().isBidding(),
                        AdButtonText.getAdTitle(ad),
                        AdButtonText.getAdUserName(ad),
                        AdButtonText.getAdPkg(ad));
                ad.biddingFail(biddingReport.price, 4, biddingReport.winAd, biddingReport);
            }

            ad.destroy();

            addToPool(ad);
            destroyAd(ad);

        }
        // Logs the pool state again after removal, for comparison with the debug log before it.
        logPoolState();
        if (AdManager.getInstance().getSetting().isDebug()) {
            getLogTag();
        }
    }

    /**
     * 排序并选择最佳广告。
     */
    private void sortAndPickPool() {
        // Unlike the other merges, the shared pool is added before the bidding pool here. pickBest
        // works on the list after clearAds, and its result is passed to both pool insert methods.
        // onLoadFinished and onBeforeLoad call this before matching.
        List<ViewAd> allAds = new ArrayList<>();
        allAds.addAll(sharedPool);
        allAds.addAll(biddingPool);
        clearAds(allAds);
        ViewAd best = pickBest(allAds);
        insertIntoBiddingPool(best);
        insertIntoSharedPool(best);
    }

    /**
     * 通知广告竞争失败。
     *
     * @param ad       广告对象。
     * @param winPrice 胜出价格。
     * @param winAd    胜出广告的cp。
     */
    private void notifyBiddingFail(ViewAd ad, int winPrice, String winAd) {
        // 构建竞争失败信息
        BiddingReport biddingReport = BiddingManager.getReportBean(ad.commonParams().getRealEcpm(),
                ad.commonParams().getCp(), winPrice, winAd, ad.commonParams().isBidding(),
                AdButtonText.getAdTitle(ad),
                AdButtonText.getAdUserName(ad),
                AdButtonText.getAdPkg(ad));
        // Reason 0 is used, and the ad is passed to destroyAd right after, so callers must not use
        // it again.
        ad.biddingFail(biddingReport.price, 0, biddingReport.winAd, biddingReport);
        destroyAd(ad);
    }

    /**
     * 以新的日期保存一条空的每日记录。
     *
     * @param date 日期
     */
    private void saveDailyCounter(String date) {
        // Replaces the stored record for siteId 75 or 80 with a new one that carries only the
        // date. For other siteIds nothing is saved. canShowAd calls this when the date changes.
        DailyActRecord record = new DailyActRecord();
        record.date = date;

        if (siteId == 75) {
            AdConfigDefaults.saveDailyRecord75(record);
        } else if (siteId == 80) {
            AdConfigDefaults.saveDailyRecord80(record);
        }
    }

    /**
     * 处理广告竞价成功二价逻辑
     *
     * @param nativeAd 广告对象
     */
    private void biddingSuccessSecondPrice(ViewAd nativeAd) {
        // Same pool search as resolveBiddingWin. For example, with an own price of 500 and the
        // list 800, 300, the reported price is 300. Unlike that method, it leaves extra and
        // realEcpm unchanged.
        int ecpm = nativeAd.commonParams().getRealEcpm();
        logPoolState();
        List<ViewAd> allAds = new ArrayList<>();
        allAds.addAll(biddingPool);
        allAds.addAll(sharedPool);
        clearAds(allAds);

        int winEpcm = 0;
        for (ViewAd ad : allAds) {
            if (ad.commonParams().getRealEcpm() <= ecpm && ad.commonParams().getRealEcpm() > 0) {
                winEpcm = ad.commonParams().getRealEcpm();
                break;
            }
        }

        nativeAd.biddingSuccess(winEpcm);

    }

    /**
     * 根据当前广告配置更新适配器的上报开关。
     */
    private void updateFilter() {
        // Reporting is on only when a current content bean exists and its config has reportAdPool
        // set; otherwise it is switched off.
        if (adapter == null) {
            return;
        }
        adapter.slotState.setReportEnabled(currentContentBean != null && currentContentBean.config.reportAdPool);
    }

    /**
     * 记录广告位的请求结果。
     */
    private void markSlotFilled(AdContentItem adContentItem, boolean fail) {
        // handleLoadError passes true, and handleLoadedAds passes false once per returned ad.
        UserValueManager.updateUserValue(adContentItem, fail);
    }

    /**
     * 添加广告到公共广告池
     *
     * @param advance 广告对象。
     */
    private void addAdToPoolInternal(ViewAd advance) {
        // Non-bidding ads go straight into the shared pool, and the insuredAdCount increment lets
        // onLoadFinished know this tier returned something.
        addToSharedPool(advance);
        insuredAdCount++;
        if (AdManager.getInstance().getSetting().isDebug()) {
            AdInfo commonParams = advance.commonParams();
            getLogTag();
            String log = "addAd 添加缓存广告到公共广告池"
                    + " cp: " + commonParams.getCp()
                    + " 配置代码位: " + commonParams.getConfigPlaceId()
                    + " 实际请求代码位: " + commonParams.getRequestPlaceId()
                    + " 广告类型type: " + commonParams.getAdStyle()
                    + " 广告竞价价格: " + commonParams.getEcpm()
                    + " 广告价格权重: " + commonParams.getAdPriceWeight()
                    + " 广告排序价格: " + commonParams.getSortEcpm()
                    + " 广告保价: " + commonParams.getInsuredEcpm();
        }
    }

    @Override
    public void onAdExpired(ViewAd nativeAd, ViewAd optimalAd) {
        // An expiring bidding ad reports failure with reason 2 against optimalAd's sort price and
        // cp, or against 0 and an empty cp when optimalAd is null. The base handler runs
        // afterwards in both cases.
        if (nativeAd.commonParams().isBidding()) {
            int winSortEcpm = 0;
            String winCp = "";
            if (optimalAd != null) {
                winSortEcpm = optimalAd.commonParams().getSortEcpm();
                winCp = optimalAd.commonParams().getCp();
            }

            // 构建竞争失败信息
            BiddingReport biddingReport = BiddingManager.getReportBean(nativeAd.commonParams().getRealEcpm(),
                    nativeAd.commonParams().getCp(), winSortEcpm, winCp, nativeAd.commonParams().isBidding(),
                    AdButtonText.getAdTitle(nativeAd),
                    AdButtonText.getAdUserName(nativeAd),
                    AdButtonText.getAdPkg(nativeAd));
            nativeAd.biddingFail(biddingReport.price, 2, biddingReport.winAd, biddingReport);
        }

        if (AdManager.getInstance().getSetting().isDebug()) {
            getLogTag();
            String log = "广告过期 placeId: "
                    + " 配置代码位: " + nativeAd.commonParams().getConfigPlaceId()
                    + " 实际请求代码位: " + nativeAd.commonParams().getRequestPlaceId();
        }
        super.onAdExpired(nativeAd, optimalAd);
    }

    /**
     * 获取广告池广告总数
     *
     * @return 广告总数。
     */
    @Override
    public int getSiteType() {
        // Despite its name, this returns the pool's ad count, not a type.
        return getAdCount();
    }

    /**
     * 广点通广告去重。
     *
     * <p>在现有广告池中查找相同请求ID和请求代码位的广点通广告，价格不低于旧广告时替换旧广告，
     * 否则拒绝新广告；被淘汰的竞价广告上报竞价失败。
     *
     * @param response 待检查的广告响应对象
     * @return true允许添加广告，false拒绝添加广告
     * @see AdInfo#getCp()
     * @see AdInfo#getAdRequestId()
     * @see AdInfo#getRequestPlaceId()
     */
    public boolean shouldAddToPool(ViewAd response) {
        // Ads from other cps pass with no checks.
        if (!"guangdiantong".equals(response.commonParams().getCp())) {
            return true;
        }
        if (AdManager.getInstance().getSetting().isDebug()) {
            logGdtAds("移除之前");
            String log = "等待添加到池子的广告商: " + response.commonParams().getCp()
                    + " 广告价格: " + response.commonParams().getEcpm()
                    + " 广告请求Id: " + response.commonParams().getAdRequestId();
        }

        int ecpm = response.commonParams().getEcpm();
        boolean canJoinChannel = true;
        String requestPlaceId = response.commonParams().getRequestPlaceId();
        String requestId = response.commonParams().getAdRequestId();
        // A null request id becomes empty, which skips the duplicate scan, so the ad is admitted.
        if (requestId == null)
            requestId = "";
        if (!TextUtils.isEmpty(requestId)) {
            int sameEcpm = 0;
            List<ViewAd> navAds = new ArrayList<>();
            navAds.addAll(biddingPool);
            navAds.addAll(sharedPool);
            ViewAd pollAd = null;
            // Looks for an ad with the same request id and the same request place id. A cheaper
            // new ad marks the new one as rejected and the scan goes on; an equal or higher price
            // picks the old ad and stops the scan. For example, old 400 against new 500 replaces
            // the old ad, while new 300 is rejected.
            for (ViewAd ad : navAds) {
                // 相同请求Id
                if (requestId.equals(ad.commonParams().getAdRequestId())) {
                    // 相同的代码位
                    if (requestPlaceId.equals(ad.commonParams().getRequestPlaceId())) {
                        sameEcpm = ad.commonParams().getEcpm();
                        if (AdManager.getInstance().getSetting().isDebug()) {
                            String log = "发现相同request_id的代码位，新广告是否能替换旧广告: " + (ecpm >= sameEcpm);
                        }
                        if (ecpm < sameEcpm) {
                            // 不能替换旧广告
                            canJoinChannel = false;
                        } else {
                            pollAd = ad;
                            if (ad.commonParams().isBidding()) {
                                if (AdManager.getInstance().getSetting().isDebug()) {
                                    String log = "已经在池子的广点通广告，上报竞价失败，相同request_id的广告价格是: " + ecpm;
                                }
                                // The displaced bidding ad reports failure against the new ad's
                                // price and is destroyed inside notifyBiddingFail.
                                notifyBiddingFail(ad, ecpm, "guangdiantong");
                            }
                            break;
                        }

                    }
                }
            }

            // The replaced ad, or null when there was none, is passed to addToPool before the
            // decision is logged.
            addToPool(pollAd);
            if (canJoinChannel) {
                if (AdManager.getInstance().getSetting().isDebug()) {
                    String log = "添加到广告池中 adRequestId: " + response.commonParams().getAdRequestId()
                            + " requestId: " + response.commonParams().getSlot().sign + " category: " + response.commonParams().getExtra().category;
                }
            } else {
                // 不能替换就上报一下竞价失败
                if (response.commonParams().isBidding()) {
                    if (AdManager.getInstance().getSetting().isDebug()) {
                        String log = "新返回的广点通，上报竞价失败，相同request_id的广告价格是: " + sameEcpm;
                    }
                    // A rejected bidding ad reports failure against sameEcpm, the price of the
                    // last matching ad seen, and notifyBiddingFail destroys it.
                    notifyBiddingFail(response, sameEcpm, "guangdiantong");
                }
            }
            // destroyAd is called with the replaced ad, or with null when there was none.
            destroyAd(pollAd);

        }
        logGdtAds("检测完之后");
        return canJoinChannel;
    }

    public boolean canShowAd(boolean pageIsAd) {
        // A missing config, or a daily limit (priority) of 0, blocks the show.
        if (hoverConfig == null || hoverConfig.priority == 0) {
            if (AdManager.getInstance().getSetting().isDebug()) {
                if (siteId == 75) {
                    getLogTag();
                } else {
                    getLogTag();
                }
            }
            return false;
        }

        // 判断日期是否改变
        int currentMinute = PluginCountCache.getInstance().getInsertCount();
        String currentDate = YYUtils.getSimpleDate();
        // On a new date, lastShowMinute restarts from the current count, the failure run is
        // cleared, and a fresh record with only the date is saved for this site.
        if (!currentDate.equals(lastDate)) {
            lastDate = currentDate;
            lastShowMinute = currentMinute;
            // 清空连续不满足次数
            consecutiveFailCount = 0;
            // 保存数据
            saveDailyCounter(currentDate);
        }

        if (AdManager.getInstance().getSetting().isDebug()) {
            getLogTag();
            String log = "连续不满足次数: " + consecutiveFailCount + " 配置次数: " + hoverConfig.count;
        }

        //连续不满足次数达到配置次数
        if (consecutiveFailCount >= hoverConfig.count && hoverConfig.count != 0) {
            return false;
        }

        //连续不满足次数大于0，不是广告页，不能请求
        if (consecutiveFailCount > 0 && !pageIsAd) {
            if (AdManager.getInstance().getSetting().isDebug()) {
                getLogTag();
            }
            return false;
        }

        //是否能请求广告
        if (!canRequest) {
            if(siteId == 75) {
                getLogTag();
            }else{
                getLogTag();
            }
            return false;
        }
        DailyActRecord dailyActRecord = getRequestCounter();

        if (AdManager.getInstance().getSetting().isDebug()) {
            getLogTag();
            String log = "检测是否能请求广告，开始倒计时判断, 当前次数: " + dailyActRecord.count + " 配置次数: " + hoverConfig.priority + " 当前插页曝光次数: " + currentMinute;
        }
        //-1即不判断次数
        if (dailyActRecord.count >= hoverConfig.priority && hoverConfig.priority != -1) {
            if (AdManager.getInstance().getSetting().isDebug()) {
                getLogTag();
                String log = "次数超过，当前次数：" + dailyActRecord.count + " 配置次数：" + hoverConfig.priority;
            }
            return false;
        }

        // Before the first show (firstAct false), the raw count must reach firstReadTime. After
        // it, the gap since lastShowMinute must reach nonFirstReadTime; for example, last 10 and
        // current 14 with an interval of 5 gives 4, which is refused.
        if (!dailyActRecord.firstAct) {
            // 首次展示，用当前的曝光次数进行对比
            if (currentMinute < hoverConfig.firstReadTime) {
                if (AdManager.getInstance().getSetting().isDebug()) {
                    getLogTag();
                    String log = "当前插页曝光次数: " + currentMinute + "秒，未达到首次次数" + hoverConfig.firstReadTime;
                }
                return false;
            }
        } else {
            // 计算距上次展示的间隔
            int disMinute = currentMinute - lastShowMinute;
            if (disMinute < hoverConfig.nonFirstReadTime) {
                if (AdManager.getInstance().getSetting().isDebug()) {
                    getLogTag();
                    String log = "未达到阅读时长间隔：" + disMinute + "次 配置间隔：" + hoverConfig.nonFirstReadTime;
                }
                return false;
            }
        }

        getLogTag();
        return true;
    }

    /**
     * 记录一次展示，更新每日记录。
     */
    public void recordShow() {
        // 保存次数
        if (siteId == 75) {
            // For siteId 75 and 80, the stored record (or a new dated one) gets its count
            // increased, its lastTime set to the current insert count, and firstAct set, and is
            // saved. For other siteIds nothing is stored, but the flag and lastShowMinute are
            // still updated.
            DailyActRecord dailyActRecord = AdConfigDefaults.getDailyRecord75();
            if (dailyActRecord == null) {
                dailyActRecord = new DailyActRecord();
                dailyActRecord.date = YYUtils.getSimpleDate();
            }
            dailyActRecord.count++;
            dailyActRecord.lastTime = PluginCountCache.getInstance().getInsertCount();
            dailyActRecord.firstAct = true;

            AdConfigDefaults.saveDailyRecord75(dailyActRecord);
        } else if (siteId == 80) {
            DailyActRecord dailyActRecord = AdConfigDefaults.getDailyRecord80();
            if (dailyActRecord == null) {
                dailyActRecord = new DailyActRecord();
                dailyActRecord.date = YYUtils.getSimpleDate();
            }
            dailyActRecord.count++;
            dailyActRecord.lastTime = PluginCountCache.getInstance().getInsertCount();
            dailyActRecord.firstAct = true;
            AdConfigDefaults.saveDailyRecord80(dailyActRecord);
        }
        // Re-enables canRequest, which matchAd cleared, so canShowAd can pass again.
        resetRequestFlag();

        // 记录这次展示时的计数
        lastShowMinute = PluginCountCache.getInstance().getInsertCount();
    }

    /**
     * 加载全屏广告
     *
     * @param adSlot
     */
    @Override
    public void loadFullScreen(AdRequest adSlot) {
        AdLoader adapter = createAdapterByType(adSlot);
        // With no loader for the request, the method returns without calling onRequestFinished for
        // its sign.
        if (adapter == null) {
            return;
        }
        adapter.loadFullScreenAd(context, adSlot, new FullScreenLoadListener() {
            @Override
            public void onAdLoad(FullScreenAdInterface response) {
                List<ViewAd> responses = new ArrayList<>();
                // The SDK response is converted to a ViewAd and pooled through handleLoadedAds
                // before the request is marked finished.
                responses.add(AppContext.getAdFactory().getConverter().convert(response));
                handleLoadedAds(responses);
                onRequestFinished(response.commonParams().getSlot().sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                // The failure is recorded before the request is marked finished, in the same order
                // as the success path.
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        });
    }

    /**
     * 恢复可请求标志
     */
    public void resetRequestFlag() {
        // The only setter of canRequest to true besides its initial value; recordShow and
        // resetState both call it.
        canRequest = true;
    }

    /**
     * 加载插屏广告
     *
     * @param adSlot
     */
    @Override
    public void loadInsert(AdRequest adSlot) {
        // Same load, convert and finish order as loadFullScreen, using the insert loader.
        AdLoader adapter = createAdapterByType(adSlot);
        if (adapter == null) {
            return;
        }
        adapter.loadInsertAd(context, adSlot, new InsertLoadListener() {
            @Override
            public void onAdLoad(InsertAdInterface response) {
                List<ViewAd> responses = new ArrayList<>();
                responses.add(AppContext.getAdFactory().getConverter().convert(response));
                handleLoadedAds(responses);
                onRequestFinished(response.commonParams().getSlot().sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        });
    }


    /**
     * A null config is accepted and stored, which makes canShowAd return false from then on.
     */
    public void setHoverConfig(AdTimingConfig hoverCfg) {

        if (AdManager.getInstance().getSetting().isDebug()) {
            if (siteId == 75) {
                if (hoverCfg != null) {
                    getLogTag();
                    String log = "插页强停配置: " + new Gson().toJson(hoverCfg);
                } else {
                    getLogTag();
                }
            } else {
                if (hoverCfg != null) {
                    getLogTag();
                    String log = "插页弹窗全屏配置: " + new Gson().toJson(hoverCfg);
                } else {
                    getLogTag();
                }
            }
        }
        this.hoverConfig = hoverCfg;

        // After the config is set, lastDate and lastShowMinute are reloaded from this site's
        // stored record, so canShowAd's date and interval checks continue from the persisted
        // state.
        DailyActRecord dailyActRecord = getRequestCounter();
        lastDate = dailyActRecord.date;
        lastShowMinute = dailyActRecord.lastTime;

    }

    /**
     * 加载激励视频广告
     *
     * @param adSlot
     */
    @Override
    public void loadReward(AdRequest adSlot) {
        // Same load, convert and finish order as loadFullScreen, using the reward loader.
        AdLoader adapter = createAdapterByType(adSlot);
        if (adapter == null) {
            return;
        }
        adapter.loadRewardAd(context, adSlot, new RewardAdListener2() {
            @Override
            public void onAdLoad(RewardAdResponse response) {
                List<ViewAd> responses = new ArrayList<>();
                responses.add(AppContext.getAdFactory().getConverter().convert(response));
                handleLoadedAds(responses);
                onRequestFinished(response.commonParams().getSlot().sign);
            }

            @Override
            public void onError(int code, String message, AdRequest slot) {
                handleLoadError(code, message, slot);
                onRequestFinished(slot.sign);
            }
        });
    }

    @Override
    public void handleLoadError(int code, String message, AdRequest slot) {
        if (AdManager.getInstance().getSetting().isDebug()) {
            getLogTag();
            String log = "广告返回错误 cp: " + slot.adContentItem.config.cp
                    + " 错误码: " + code + " 错误信息: " + message + " placeId: " + slot.adContentItem.config.placeId +
                    " 阶数: " + slot.adContentItem.config.priority +
                    " 是否是Bidding竞价:" + slot.adContentItem.isBidding();
        }
        // The content item is marked as failed for the user value first, and then FailControl
        // records the error code with the slot's siteId.
        markSlotFilled(slot.adContentItem, true);
        int curSiteId = slot.siteId;
        FailControl.recordErrorCode(slot.adContentItem, code, message, curSiteId);
    }

    @Override
    public void onLoadError(int code, String message) {
        // Runs the base handling first; in debug mode it then logs the code and message.
        super.onLoadError(code, message);
        if (AdManager.getInstance().getSetting().isDebug()) {
            getLogTag();
            String log = "加载广告配置失败，错误码: " + code + " 错误信息: " + message;
        }
    }

    @Override
    public void handleLoadedAds(List<ViewAd> responses) {
        // Ads are pooled first. Every returned ad is then marked as filled, including ones that
        // addResponses filtered out or dropped.
        addResponses(responses);
        for (ViewAd response : responses) {
            markSlotFilled(response.commonParams().getSlot().adContentItem, false);
        }
    }

    @Override
    public void onLoadSuccess(Context context, boolean init) {
        // The base handler runs first; only debug mode adds the log tag lookup.
        super.onLoadSuccess(context, init);
        if (AdManager.getInstance().getSetting().isDebug()) {
            getLogTag();
        }
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest slot) {
        // A null slot gives siteId 0 and always falls into the else branch below, which ends the
        // round.
        int siteId = slot != null ? slot.siteId : 0;
        // 获取广告列表
        List<AdContentItem> requestContentList = getAdsByOrigin(siteId);

        if (requestContentList.size() > 0 && slot != null) {
            List<AdRequest> requests;
            // 根据不同adapter类型进行不同的构建逻辑

            if (adapter instanceof OptimizeRequestAdapter) {
                requests = buildAdsFiltered(requestContentList, slot);
            } else {
                requests = buildAdsWithFallback(requestContentList, slot);
            }

            if (AdManager.getInstance().getSetting().isDebug()) {
                AdLog.logVerbose(new String[]{getLogTag(), logTagOptimize}, "请求一层广告，使用广告配置: " + currentContentBean.config.siteCfgId + " 请求模式: " + getAdapterType());
            }

            // When every item is filtered out, onHandlerMessage is called and the method returns
            // before the base startLoading, so this pass dispatches no requests.
            if (requests.size() <= 0) {
                // 没有需要请求的广告，直接通知下一步
                if (AdManager.getInstance().getSetting().isDebug()) {
                    getLogTag();
                }
                onHandlerMessage();
                return;
            }

            super.startLoading(context, slot);

            if (AdManager.getInstance().getSetting().isDebug()) {
                AdLog.logVerbose(new String[]{getLogTag(), logTagOptimize}, "loadAd 并发请求广告数量: " + requests.size());
            }
            // Reset before dispatch, so only returns from this round's requests count toward it.
            insuredAdCount = 0;

            // 加载广告
            if (AdButtonText.isAsyncLoad()) {
                List finalRequests = requests;
                TaskScheduler.execute(Dispatcher.BACKGROUND, ()-> safeProcessSlots(finalRequests));
            } else {
                processSlots(requests);
            }
        } else {
            if (AdManager.getInstance().getSetting().isDebug()) {
                AdLog.logVerbose(new String[]{getLogTag(), logTagOptimize}, "一轮请求结束 adapter: " + adapter);
            }
            // An empty content list under OptimizeRequestAdapter with ads still pooled calls
            // onHandlerMessage before the round ends.
            if (requestContentList.size() <= 0 && adapter instanceof OptimizeRequestAdapter) {
                if (!poolsEmpty()) {
                    onHandlerMessage();
                }
            }
            // Ending a round clears retrying and trims the pool to its limits.
            retrying = false;
            trimPool();
        }
    }

    @Override
    public void onLoadFinished() {
        // After the base handling, the adapter is notified and told whether the shared count has
        // reached lowerCap.
        super.onLoadFinished();
        if (AdManager.getInstance().getSetting().isDebug()) {
            AdLog.logVerbose(new String[]{getLogTag(), logTagOptimize}, "当前层请求结束 保价广告返回数量: " + insuredAdCount + " adapter: " + adapter + " 共用广告数量: " + getSharedCount());
        }
        if (adapter != null) {
            adapter.onRequestStart();
            adapter.onLowerLimit(getSharedCount() >= lowerCap);
        }

        // Sorts and picks before deciding what to do next, so any matching below sees the updated
        // pools.
        sortAndPickPool();
        // A tier in which no non-bidding ad returned and the adapter has not loaded goes straight
        // to the next tier, skipping matching.
        if (insuredAdCount <= 0 && !isAdapterLoaded()) {
            if (AdManager.getInstance().getSetting().isDebug()) {
                AdLog.logVerbose(new String[]{getLogTag(), logTagOptimize}, "当前请求阶中没有保价返回广告，直接请求下一阶:  共用广告数量: " + getSharedCount() + " 是否达到广告池下限: " + (!(getSharedCount() < lowerCap)) + " 配置下限: " + lowerCap);
            }
            clearRoundStarted();
            startLoading(context, currentPool.slot);
            return;
        }

        // While a fill retry is running, matching is skipped.
        if (!retrying) {
            requestAfterMatch();
        }
        // The lower-limit flag is sent again after matching, since a match can change the shared
        // count.
        if (adapter != null) {
            adapter.onLowerLimit(getSharedCount() >= lowerCap);
        }
        // When poolsEmpty() is true, the round ends with a trim in two cases: the adapter has
        // loaded, or the shared count has reached lowerCap and the adapter is not an
        // OptimizeRequestAdapter. Otherwise retrying is set and another load starts.
        if (poolsEmpty()) {
            if (isAdapterLoaded() || (getSharedCount() >= lowerCap && !(adapter instanceof OptimizeRequestAdapter))) {
                retrying = false;
                if (AdManager.getInstance().getSetting().isDebug()) {
                    AdLog.logVerbose(new String[]{getLogTag(), logTagOptimize}, "本轮请求结束:  共用广告数量: " + getSharedCount());
                }
                trimPool();
            } else {
                // 没达到广告下限，需要继续填广告池
                if (AdManager.getInstance().getSetting().isDebug()) {
                    AdLog.logVerbose(new String[]{getLogTag(), logTagOptimize}, "本轮请求未结束，继续填广告池，是否达到广告池下限: " + (getSharedCount() >= lowerCap) + " 共用广告数量: " + getSharedCount() + " 配置下限: " + lowerCap);
                }
                retrying = true;
                // startLoading is called before clearRoundStarted here, while the next-tier path
                // above clears first; the order differs between the two paths.
                startLoading(context, currentPool.slot);
                clearRoundStarted();
                return;
            }
            clearRoundStarted();
        } else {
            if (AdManager.getInstance().getSetting().isDebug()) {
                // This branch runs when poolsEmpty() is false, and the debug line reads the key of
                // the entry returned by pollPool(false).
                AdLog.logVerbose(new String[]{getLogTag(), logTagOptimize}, "还有需要获取广告的代码位: " + pollPool(false).getKey() + " 共用广告数量: " + getSharedCount() + " 是否达到下限: " + (!(getSharedCount() < lowerCap)));
            }
            clearRoundStarted();
            retrying = false;
            // Retrying is cleared and loading restarts through startLoadAds rather than
            // startLoading.
            startLoadAds(context);
        }
    }

    @Override
    public void resetState() {
        // Base reset first, then canRequest is restored so canShowAd can pass again.
        super.resetState();
        resetRequestFlag();
    }

    @Override
    public void onBeforeLoad() {
        // The pools are sorted before the priority match. tryLoadAd runs with attemptPriority
        // true, so a failure here adds to consecutiveFailCount.
        super.onBeforeLoad();
        sortAndPickPool();

        Map.Entry<Integer, AdRequestHolder<ViewAd>> poll = pollPool(false);
        getLogTag();
        String log = "优先匹配广告，再请求广告，需要使用的广告位: " + (poll != null ? "是否已经预加载: " + poll.getValue().preLoadAd
                + " 是否已经匹配广告: " + poll.getValue().alreadyFitAd : "空");
        tryLoadAd(poll, true);
    }

    /**
     * 添加广告到广告池，竞价广告和保价广告分别处理
     *
     * @param nativeAds 广告响应列表。
     */

    public void addResponses(List<ViewAd> nativeAds) {
        // Filtered responses are skipped without any error recording or bidding report.
        for (ViewAd response : nativeAds) {
            // 过滤无效广告
            if (AdResponseFilter.isFiltered(response)) {
                continue;
            }
            AdInfo ai = response.commonParams();
            // 处理竞价广告
            if (ai.isBidding()) {
                // A bidding ad priced below its insured price records error code 0, reports
                // failure with the insured price as the winning price and its own cp as the
                // winner, and is destroyed. For example, ecpm 200 against insured 300 is dropped
                // and reported against 300.
                if (ai.getEcpm() < ai.getInsuredEcpm()) {
                    if (AdManager.getInstance().getSetting().isDebug()) {
                        getLogTag();
                        String log = "广告价格小于保价，不放入池子中 cp: " + ai.getCp()
                                + " 配置代码位: " + ai.getConfigPlaceId()
                                + " 实际请求代码位: " + ai.getRequestPlaceId()
                                + " 广告类型type: " + ai.getAdStyle()
                                + " 广告竞价价格: " + ai.getEcpm()
                                + " 广告价格权重: " + ai.getAdPriceWeight()
                                + " 广告排序价格: " + ai.getSortEcpm()
                                + " 广告保价: " + ai.getInsuredEcpm();
                    }
                    int curSiteId = ai.getSlot().siteId;
                    FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "", curSiteId);

                    // 价格低于保价，上报竞价失败
                    String cp = response.commonParams().getCp();
                    BiddingReport biddingReport = BiddingManager.getReportBean(response.commonParams().getEcpm(), cp,
                            response.commonParams().getInsuredEcpm(), cp, response.commonParams().isBidding(),
                            AdButtonText.getAdTitle(response),
                            AdButtonText.getAdUserName(response),
                            AdButtonText.getAdPkg(response));
                    response.biddingFail(biddingReport.price, 0, biddingReport.winAd, biddingReport);
                    destroyAd(response);
                    continue;
                }
                // 竞价高限判断：直接丢弃
                if (ai.getSlot().adContentItem.isEcpmOverLimit(ai.getEcpm())) {
                    YYLog.logD(getLogTag(), "广告限高，不进池子，直接丢弃, 配置限高价格: " + ai.getSlot().adContentItem.config.biddingUpper + " 代码位: " + ai.getSlot().adContentItem.config.placeId + " 广告竞价价格: " + ai.getEcpm());
                    int curSiteId = ai.getSlot().siteId;
                    FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "", curSiteId);

                    destroyAd(response);
                    continue;
                }else{
                    FailControl.resetNativeGdtUnderPrice(response, ai.getSlot().siteId);
                }

            }

            // The adapter sees only responses that passed the filter and the price checks above.
            if (adapter != null) {
                adapter.onResponse(response);
            }

            // 广点通去重检查
            if (shouldAddToPool(response)) {
                int curSiteId = ai.getSlot().siteId;
                FailControl.resetFailTimes(ai.getSlot().adContentItem, curSiteId);
                if (response.commonParams().isBidding()) {
                    handleHigherPriceAd(response);
                } else {
                    // 保价广告，添加到公共广告池
                    addAdToPoolInternal(response);
                }
            } else {
                int curSiteId = ai.getSlot().siteId;
                FailControl.recordErrorCode(response.commonParams().getSlot().adContentItem, 0, "", curSiteId);

            }
        }
    }
}
