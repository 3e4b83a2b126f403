/*
 * Keeps loaded ads in seven lists and hands them to waiting sites: the shared and bidding pools of
 * AbsPoolManager, plus five side lists whose ads carry an extra.category value from 3 to 7. Site 5
 * is served by fitBannerAd and site 15 by fitScreenAd. Loading runs in tiers. startLoading turns a
 * tier of configs into requests, dispatchAdSlots starts them, and handleLoadedAds passes responses
 * to processNewAds, which filters and deduplicates each ad and routes it into one list.
 * onLoadFinished then matches a waiting site, loads the next tier, runs a dynamic fill, or ends
 * the round by trimming the cache to cap; the flags isScreenRetry and isDynamicFillActive carry
 * this state between calls. Matched, rejected, expired and trimmed ads are reported through
 * reportAdEvent, and bidding ads get biddingSuccess or biddingFail with a price taken from the
 * other cached ads.
 */
package ad.pool.fill;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYLog;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.evveza.thirdparty.api.partener.ApiManager;
import adsdk.config.runtime.AdCommerceConfig;
import adsdk.config.runtime.ConfigStore;
import adsdk.bidding.BiddingManager;
import adsdk.bidding.BiddingReport;
import app.ads.config.bean.MultiConfig;
import app.ad.filter.AdResponseFilter;
import app.ad.manager.AdManager;
import reader.ads.mix.pool.helper.PoolReporter;
import reader.ads.mix.pool.helper.result.PoolResult;
import app.ad.core.AppContext;
import ad.adapter.AdAdapterBase;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.constant.ErrorCodes;
import ad.waterfall.AdLoadListener;
import ad.waterfall.AdRequestHolder;
import ad.waterfall.pool.OptimizeRequestAdapter;
import ad.waterfall.pool.AdPoolBase;
import ad.waterfall.pool.ServerAdPool;
import app.ad.control.FailControl;
import app.ad.control.UserValueManager;
import ad.pool.AbsPoolManager;
import ads.level.strategy.DynamicRequestStrategy;
import ad.config.AdConfig;
import ad.core.slot.AdRequest;
import ad.core.AdData;
import ad.core.AdInfo;
import ma.my.m0.ma.mh.live.LiveCouponAd;
import app.ad.model.view.ViewAd;
import ad.core.nativead.NativeAd2;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import ad.core.drawad.TemplateAdView;
import app.ads.sdk.ad.params.AdLoadParams;
import ad.fullscreen.cache.AdSortCache;
import ad.fullscreen.cache.FullScreenChecker2;
import ad.fullscreen.cache.FullScreenManager;
import ad.action.util.ActionUtil;
import ma.my.m0.mh.mc.mh.mc.manager.FilterManager;
import app.ad.core.report.AdEventReporter;
import ad.view.util.AdButtonText;
import ad.view.util.AdLog;
import ad.view.util.AdTypeNames;
import app.task.core.scheduler.TaskScheduler;

/**
 * The side lists map to categories as the add methods set them: 3 screen template, 4 20:3 banner,
 * 5 screen-only, 6 banner-only and 7 banner template. Each removeFrom method checks that category
 * before scanning its list. Side lists are changed inside synchronized blocks on the list itself,
 * but several readers copy them with addAll without taking that lock. The interface overrides at
 * the end forward to static helpers and pass this.
 */
public class ReadAdPoolManager extends AbsPoolManager<ViewAd> implements PoolHost, AdPool, AdSorter, AdPoolFilter {

    /**
     * poolLogTag and optimizeLogTag are passed together to every AdLog.logVerbose call below;
     * checkMixTag is added only for the mix-config logs in loadMixtureConfigs.
     */
    public final String poolLogTag = "YYReadPoolManager";
    public final String checkMixTag = "CheckMixtureInfo";
    public final String optimizeLogTag = "OptimizeRequestAdapter";
    public final String gdtRepeatTag = "GDTRepeatAd";
    /**
     * Incremented by addCommonAd and reset to 0 in startLoading just before a tier is dispatched.
     * onLoadFinished reads 0 as no insured ad coming back in this tier and then skips straight to
     * the next tier.
     */
    public int insuredReturnCount;
    // 仅插屏可用广告池
    public final List<ViewAd> screenOnlyAds = new ArrayList<>();
    /**
     * Holds only SplashNativeAd instances, with category 3. fitScreenAd sorts this field in place
     * with clearAds and uses its head, both when comparing against the other screen candidates and
     * on the compat path.
     */
    public final List<ViewAd> screenTemplateAds = new ArrayList<>();
    //仅Banner可用广告池和20:3广告池
    public final List<ViewAd> bannerOnlyAds = new ArrayList<>();
    /**
     * Filled by addBannerMixAd with ads of style 65 (category 4). fitBannerAd weighs its best
     * entry, together with bannerTemplateAds, against the best ad from the shared pools, and a
     * winning style 65 ad gets layout 301.
     */
    public final List<ViewAd> banner203Ads = new ArrayList<>();
    //Banner模板广告池
    public final List<ViewAd> bannerTemplateAds = new ArrayList<>();
    //Banner刷新时间
    public int bannerRefreshTime = 0;

    //本轮请求未结束时是否继续填充广告池
    public boolean isScreenRetry = false;
    //是否达到下限后动态请求填充价格
    public boolean isDynamicFillActive = false;
    //是否开启插屏位
    public boolean screenSlotOpened = false;
    //是否开启Banner位
    public boolean bannerSlotOpened = false;

    //prevAdContainsFullMode
    public boolean prevAdFullMode;

    //混合多拼配置信息
    public MultiConfig bannerMixConfig;
    /**
     * These three configs are chosen by siteId in loadMixtureConfigs: 5 for the banner mix, 15 for
     * the screen mix and 1 for compat. A field stays null when no config has its siteId.
     * resetState sets all three to null, and within this class only the constructor calls
     * loadMixtureConfigs, so after a reset they stay null until that method is called again.
     */
    public MultiConfig screenMixConfig;
    public MultiConfig compatMixConfig;

    public ReadAdPoolManager() {
        loadMixtureConfigs();
    }

    // 20:3 Banner样式的广告放入20:3广告池
    private boolean addBannerMixAd(ViewAd nativeAd) {
        // Only ads of style 65 are taken; any other style returns false so that processNewAds
        // tries the next list. The category is set together with the add, so
        // removeFromBanner203Pool can find the ad later. The entry report (poolAct 1) runs after
        // the add, so the reported pool size already counts this ad.
        if (nativeAd.commonParams().getAdStyle() == 65) {
            synchronized (banner203Ads) {
                nativeAd.commonParams().getExtra().category = 4;
                banner203Ads.add(nativeAd);
            }
            //别忘记统计刚进池的广告事件
            reportAdEvent(nativeAd, 1, "", getTotalAdCount(), "", null, 0);
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdInfo adInfo = nativeAd.commonParams();
                String logInfo = "addAd 添加缓存广告到20:3广告池 cp: " + adInfo.getCp() +
                        " 配置代码位: " + adInfo.getConfigPlaceId() +
                        " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                        " 广告类型type: " + adInfo.getAdStyle() +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getAdPriceWeight() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpm();
            }
            return true;
        }
        return false;
    }

    /**
     * 竞价广告放入竞价广告池
     *
     * @param nativeAd 广告数据
     */
    private void addBiddingAdToPool(ViewAd nativeAd) {
        // Called from processNewAds only for bidding ads that passed the insured-price and
        // upper-limit checks and that no side list took. The debug string is built before the
        // insert, so its pool size leaves this ad out, while the report after addToBiddingPool
        // counts it.
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdInfo adInfo = nativeAd.commonParams();
            String logInfo = "广告价格大于等于保价，放入池子中 cp: " + adInfo.getCp() +
                    " 配置代码位: " + adInfo.getConfigPlaceId() +
                    " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                    " 广告类型type: " + adInfo.getAdStyle() +
                    " 池子大小：" + getBiddingCount() +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getAdPriceWeight() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpm();
        }
        addToBiddingPool(nativeAd);
        //成功的也别忘记统计
        reportAdEvent(nativeAd, 1, "", getTotalAdCount(), "", null, 0);
    }

    /**
     * 请求广告时设置是否上传事件
     */
    private void applyRequestConfig() {
        // Copies the adapter field into a local, so the null check and the read of slotState use
        // one reference. Reporting is switched on only when a content bean exists and its
        // config.reportAdPool is true. reportAdEvent uses the opposite default and reports when no
        // bean is set.
        AdPoolBase adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        DynamicRequestStrategy dynamicRequestStrategy = adapter.slotState;
        AdAdapterBase contentBean = currentContentBean;
        dynamicRequestStrategy.setReportEnabled(contentBean != null && contentBean.config.reportAdPool);
    }

    /**
     * 将广告添加到Banner、插屏专属的容器中处理
     *
     * @param nativeAd        广告源
     * @param hitBlockedWords 是否命中屏蔽词
     * @return 是否添加成功
     */
    private boolean addToPoolByType(ViewAd nativeAd, boolean hitBlockedWords) {
        // Ads with onlyUse 0, no blocked-word hit and no special style return false at once and go
        // on to the other lists. Only restricted, blocked-word or special ads are considered here.
        if (nativeAd.commonParams().getOnlyUse() == 0 && !hitBlockedWords
                && !nativeAd.commonParams().getExtra().specialStyle) {
            return false;
        }
        AdInfo adInfo = nativeAd.commonParams();
        boolean specialStyle = nativeAd.commonParams().getExtra().specialStyle;
        // 特殊样式广告的可用位置：1 仅插屏，2 仅Banner
        int specialOnlyUse;
        AdConfig specialConfig;
        // specialOnlyUse is 2 only for a special-style ad whose specialConfig is non-null and has
        // mode 2. Every other ad gets 1. The tests below always pair it with specialStyle, so for
        // ordinary ads its value plays no part.
        if (specialStyle && (specialConfig = nativeAd.commonParams().getExtra().specialConfig) != null
                && specialConfig.mode == 2) {
            specialOnlyUse = 2;
        } else {
            specialOnlyUse = 1;
        }

        // The banner side is taken when onlyUse is not mode 1 and the ad is not a special ad meant
        // for the screen. Example: onlyUse mode 2 and not special goes to the banner side; a
        // special ad with specialOnlyUse 1 falls through to the screen branch below.
        if (!FilterManager.getInstance().isMode1(adInfo.getOnlyUse()) && (!specialStyle || specialOnlyUse != 1)) {
            // On the banner side, an ad that is not mode 2, has no blocked-word hit and is not a
            // special banner ad returns false and goes on to the general pools. A blocked-word hit
            // that processNewAds did not reject therefore ends up in a banner list.
            if (!FilterManager.getInstance().isMode2(adInfo.getOnlyUse()) && !hitBlockedWords
                    && (!specialStyle || specialOnlyUse != 2)) {
                return false;
            }
            // Ads whose slot requested type 15, and special banner ads, go to bannerTemplateAds
            // with category 7; the rest go to bannerOnlyAds with category 6. The category is
            // written in the same locked block as the add, so the matching removeFrom method can
            // find the ad.
            if (nativeAd.commonParams().getSlot().requestAdType != 15 && (!specialStyle || specialOnlyUse != 2)) {
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String logInfo = "广告放入仅Banner可用池子中 cp: " + adInfo.getCp() +
                            " 配置代码位: " + adInfo.getConfigPlaceId() +
                            " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                            " 广告类型type: " + adInfo.getAdStyle() +
                            " 池子大小：" + getBiddingCount() +
                            " 广告竞价价格: " + adInfo.getEcpm() +
                            " 广告价格权重: " + adInfo.getAdPriceWeight() +
                            " 广告排序价格: " + adInfo.getSortEcpm() +
                            " 广告保价: " + adInfo.getInsuredEcpm();
                }
                synchronized (bannerOnlyAds) {
                    nativeAd.commonParams().getExtra().category = 6;
                    bannerOnlyAds.add(nativeAd);
                }
            } else {
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String logInfo = "广告放入仅Banner模板广告池子中 cp: " + adInfo.getCp() +
                            " 配置代码位: " + adInfo.getConfigPlaceId() +
                            " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                            " 广告类型type: " + adInfo.getAdStyle() +
                            " 池子大小：" + getBiddingCount() +
                            " 广告竞价价格: " + adInfo.getEcpm() +
                            " 广告价格权重: " + adInfo.getAdPriceWeight() +
                            " 广告排序价格: " + adInfo.getSortEcpm() +
                            " 广告保价: " + adInfo.getInsuredEcpm();
                }
                synchronized (bannerTemplateAds) {
                    nativeAd.commonParams().getExtra().category = 7;
                    bannerTemplateAds.add(nativeAd);
                }
            }
            // One entry report covers both banner lists, and it runs after the add so the reported
            // size includes the ad.
            reportAdEvent(nativeAd, 1, "", getTotalAdCount(), "", null, 0);
            return true;
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            String logInfo = "广告放入仅插屏可用池子中 cp: " + adInfo.getCp() +
                    " 配置代码位: " + adInfo.getConfigPlaceId() +
                    " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                    " 广告类型type: " + adInfo.getAdStyle() +
                    " 池子大小：" + getBiddingCount() +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getAdPriceWeight() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpm();
        }
        // Screen side: a splash ad goes to screenTemplateAds with category 3, like in
        // addScreenTemplateAd; any other ad goes to screenOnlyAds with category 5.
        if (nativeAd instanceof SplashNativeAd) {
            //开屏广告放入插屏模板池子
            synchronized (screenTemplateAds) {
                nativeAd.commonParams().getExtra().category = 3;
                screenTemplateAds.add(nativeAd);
            }
        } else {
            synchronized (screenOnlyAds) {
                // containsAd forwards to PoolRules.shouldSkip. The ad is added only when it
                // returns true, and the method still reports and returns true when it returns
                // false.
                if (containsAd(nativeAd, screenOnlyAds)) {
                    nativeAd.commonParams().getExtra().category = 5;
                    screenOnlyAds.add(nativeAd);
                }
            }
        }
        reportAdEvent(nativeAd, 1, "", getTotalAdCount(), "", null, 0);
        return true;
    }

    /**
     * 判断是否是插屏模板广告
     * 只有开屏才可以用来做插屏模板
     *
     * @param nativeAd 广告数据
     * @return 是否加入
     */
    private boolean addScreenTemplateAd(ViewAd nativeAd) {
        // Reached in processNewAds only after addToPoolByType and addBannerMixAd have declined, so
        // it takes the splash ads those two passed on. A non-splash ad returns false and goes to
        // the bidding or shared pool.
        if (nativeAd instanceof SplashNativeAd) {
            synchronized (screenTemplateAds) {
                nativeAd.commonParams().getExtra().category = 3;
                screenTemplateAds.add(nativeAd);
            }
            reportAdEvent(nativeAd, 1, "", getTotalAdCount(), "", null, 0);
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdInfo adInfo = nativeAd.commonParams();
                String logInfo = "addAd 添加缓存广告到插屏模板(开屏)广告池 cp: " + adInfo.getCp() +
                        " 配置代码位: " + adInfo.getConfigPlaceId() +
                        " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                        " 广告类型type: " + adInfo.getAdStyle() +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getAdPriceWeight() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpm();
            }
            return true;
        }
        return false;
    }

    /**
     * fail is true when called from handleLoadError. It is false when called from handleLoadedAds,
     * which runs it for every returned ad, including ones that processNewAds rejected.
     */
    private void updateUserValueFor(AdContentItem adContentItem, boolean fail) {
        UserValueManager.updateUserValue(adContentItem, fail);
    }

    /**
     * 上报广告池事件
     *
     * @param response               广告
     * @param poolAct                广告池动作
     * @param poolLoser              落选信息
     * @param poolSize               广告池广告总数
     * @param origSiteId             广告位
     * @param biddingSuccessResponse 竞价胜出的广告
     * @param priceFactor            价格系数
     */
    private void reportAdEvent(AdData response, int poolAct, String poolLoser, int poolSize, String origSiteId,
                               AdData biddingSuccessResponse, int priceFactor) {
        // poolAct values used in this class: 1 when an ad enters a list, 2 when it is handed to a
        // site, 4 or 11 on expiry, 5 when trimmed by settleBiddingPool, 7 on a bidding loss and 9
        // on a blocked-word rejection. For interactive actions, destroyAd runs before the null
        // check and before the report.
        if (ActionUtil.isInteractiveAction(poolAct)) {
            destroyAd(response);
        }
        if (response != null) {
            AdAdapterBase contentBean = currentContentBean;
            // A missing content bean counts as reporting enabled here. cap and lowerCap come from
            // the base class and go out as strings with every event.
            if (contentBean == null || contentBean.config.reportAdPool) {
                AdEventReporter.report(response, String.valueOf(poolAct), poolLoser, String.valueOf(cap),
                        String.valueOf(poolSize), origSiteId, String.valueOf(lowerCap), biddingSuccessResponse, priceFactor);
            }
        }
    }

    /**
     * 可供多个广告位使用的竞价广告上报竞价成功，并记录竞价价格
     */
    private void resolveBiddingBivalence(ViewAd nativeAd, int maxEcpm) {
        // Finds a second price for an ad that several sites can use. Callers remove the ad from
        // every list first, so it cannot match itself. The first candidate, in clearAds order,
        // whose real eCPM is at most this ad's and above maxEcpm becomes the price. Example: own
        // real eCPM 500, floor 300, candidates 600, 450, 400: 600 is skipped, 450 is taken and the
        // scan stops.
        int realEcpm = nativeAd.commonParams().getRealEcpm();
        logCacheState();
        List<ViewAd> needFitAds = new ArrayList<>();
        needFitAds.addAll(sharedPool);
        needFitAds.addAll(banner203Ads);
        needFitAds.addAll(biddingPool);
        needFitAds.addAll(screenTemplateAds);
        needFitAds.addAll(screenOnlyAds);
        needFitAds.addAll(bannerOnlyAds);
        needFitAds.addAll(bannerTemplateAds);
        clearAds(needFitAds);
        for (ViewAd ad : needFitAds) {
            int currentEcpm = ad.commonParams().getRealEcpm();
            if (currentEcpm <= realEcpm && currentEcpm > maxEcpm) {
                maxEcpm = currentEcpm;
                break;
            }
        }
        // The chosen price is reported as the win and stored in biddingMaxEcpm. After that,
        // realEcpm is overwritten with windEcpm, so later reads of getRealEcpm return that value
        // rather than the bid.
        nativeAd.biddingSuccess(maxEcpm);
        nativeAd.commonParams().getExtra().biddingMaxEcpm = maxEcpm;
        int windEcpm = nativeAd.commonParams().getWindEcpm();
        nativeAd.commonParams().setRealEcpm(windEcpm);
    }

    private void handleBiddingSuccess(ViewAd nativeAd, int siteId, int maxEcpm) {
        // A non-bidding ad skips all three pricing branches and only gets the poolAct 2 report.
        // Bivalence and second-price ads are priced from the rest of the cache; other bidding ads
        // win at their own eCPM.
        if (nativeAd.commonParams().isBidding()) {
            if (nativeAd.isBivalenceAd()) {
                resolveBiddingBivalence(nativeAd, maxEcpm);
            } else if (nativeAd.isBidSucSecondPrice()) {
                handleSecondPriceBidding(nativeAd, maxEcpm);
            } else {
                nativeAd.biddingSuccess(nativeAd.commonParams().getEcpm());
            }
        }
        // siteId is sent as the origSiteId string. The single-ad paths pass 5 or 15 with a floor
        // of 0. The mix paths pass the site being served and the ad's computedSortEcpm as the
        // floor.
        reportAdEvent(nativeAd, 2, "", getTotalAdCount(), String.valueOf(siteId), null, 0);
    }

    /**
     * 构建缓存池的广告请求
     *
     * @param adContentItem 广告接口数据
     * @param slot          请求的广告位
     * @param adType        广告类型
     * @param adapter       请求适配器
     * @return 广告请求
     */
    private AdRequest buildAdResult(AdContentItem adContentItem, app.ad.core.AdRequest slot, int adType, AdPoolBase adapter) {
        // retainConfig is built only when the adapter is a ServerAdPool and the config's cp equals
        // the literal checked here; in every other case null goes to the builder.
        AdLoadParams retainConfig = adapter instanceof ServerAdPool && "toutiao".equals(adContentItem.config.cp)
                ? ((ServerAdPool) adapter).buildAdConfig(adContentItem.config) : null;

        // Every request asks for 690 by 338 unless the cp and type 15 check below overrides it.
        int adWidth = 690;
        int adHeight = 338;

        if (adContentItem.config.cp.equals("guangdiantong") && adType == 15) {
            if (FilterManager.getInstance().isMode1(adContentItem.config.mode)) {
                int screenW = YYScreenUtil.getWidth(AppContext.getContext());
                int screenH = YYScreenUtil.getHeight(AppContext.getContext());
                adWidth = YYUtils.px2dp(YYScreenUtil.getWidth(context) - 30);// 实际显示宽度
                // In mode 1 the width is the screen width from the context field less 30 pixels,
                // converted to dp. The height comes from the AppContext screen ratio. Example:
                // 1080 by 2400 gives 0.45, not above 0.5624, so 600; 1080 by 1920 gives 0.5625, so
                // 470.
                adHeight = (float) screenW / screenH <= 0.5624F ? 600 : 470;
            } else {
                // Other modes request the full screen width in dp and a fixed height of 54.
                adWidth = YYUtils.px2dp(YYScreenUtil.getWidth(context));
                adHeight = 54;
            }
        }

        // Every request built here is marked with scene 0 and fromPool 1, and the builder gets the
        // adjusted size and retainConfig.
        AdRequest result = createRequestBuilder(adContentItem, slot, adType, adWidth, adHeight, retainConfig)
                .setScene(0)
                .setFromPool(1)
                .build();

        // The request's sign is registered through addRequestId before the request is returned and
        // dispatched.
        addRequestId(result.sign);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String adRequestTag = result.adContentItem.isBidding() ? "竞价广告 " : "保价广告 ";
            StringBuilder builder = new StringBuilder();
            builder.append(adRequestTag).append(" 缓存池开始请求广告 ");
            builder.append("cp: ");
            builder.append(result.adContentItem.config.cp);
            builder.append(" placeId: ");
            builder.append(result.adContentItem.config.placeId);
            builder.append(" 阶数: ");
            builder.append(result.adContentItem.config.priority);
            builder.append(" 广告请求类型：").append(AdTypeNames.getAdTypeName(result.adContentItem.config.adType));
            builder.append(" 广告展示样式：").append(AdTypeNames.normalizeStyle(result.adContentItem.config.style));
            builder.append(" 位置: ");
            builder.append(result.adContentItem.config.siteId);
            builder.append(" 请求数量：");
            builder.append(result.adContentItem.config.reqCount);
            builder.append(" slot.requestAdType：");
            builder.append(result.requestAdType);
            builder.append(" 需要广告的广告位：");
            builder.append(result.siteId);
            builder.append(" 请求模式：");
            builder.append(getAdapterType());
            String requestLog = builder.toString();
        }
        return result;
    }

    /**
     * 已开启的广告位通知预加载缓存
     */
    private void reportSlotCached() {
        // Asks the preloader to cache for each site that is already open, 15 first and then 5.
        // Both calls run when both flags are set, and nothing is preloaded without a content bean.
        if (currentContentBean != null && screenSlotOpened) {
            AppContext.getPreloader().preload(15, currentContentBean, true);
        }
        if (currentContentBean != null && bannerSlotOpened) {
            AppContext.getPreloader().preload(5, currentContentBean, true);
        }
    }

    private void tryMatchAd() {
        // Takes the next waiting site with pollPool(true), the form used wherever an entry is
        // about to be matched; pollPool(false) appears only where the entry is inspected.
        // attemptFitAd is false, so a site other than 5 or 15 is answered with onAdLoad(null).
        Map.Entry entry = pollPool(true);
        String poolInfo = "正常匹配广告，需要使用的广告位: " + (entry != null
                ? "是否已经预加载: " + ((AdRequestHolder) entry.getValue()).preLoadAd +
                " 是否已经匹配广告: " + ((AdRequestHolder) entry.getValue()).alreadyFitAd
                : "空");
        fitAdToSite(entry, false);
    }

    private void fitAdToSite(Map.Entry<Integer, AdRequestHolder<ViewAd>> entry, boolean attemptFitAd) {
        // A missing entry, or one that is already preloaded or already matched, is skipped, so
        // calling this again for the same entry has no effect.
        if (entry != null && !entry.getValue().preLoadAd && !entry.getValue().alreadyFitAd) {
            int needFitSite = entry.getKey().intValue();
            AdRequestHolder value = entry.getValue();
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, "需要使用广告的广告位: " + needFitSite +
                        " 竞价广告池数量: " + biddingPool.size() +
                        " 保价广告池数量: " + sharedPool.size() +
                        " 仅Banner可用数量: " + bannerOnlyAds.size() +
                        " 仅插页可用广告数量: " + screenOnlyAds.size() +
                        " banner模板: " + bannerTemplateAds.size() +
                        " 20:3Banner: " + banner203Ads.size() +
                        " 插页模板: " + screenTemplateAds.size());
            }
            // setMatchingAd brackets the attempt. The catch only prints the exception, so
            // setMatchingAd(false) and the cache log still run when a picker or listener throws.
            setMatchingAd(true);
            try {
                boolean status;
                // Only sites 5 and 15 have matchers. For other sites, onBeforeLoad (attemptFitAd
                // true) leaves the request unanswered so loading can serve it, while tryMatchAd
                // answers it with null.
                if (needFitSite == 5) {
                    status = fitBannerAd(value.listener, needFitSite);
                } else if (needFitSite == 15) {
                    status = fitScreenAd(value.listener, needFitSite);
                } else {
                    if (!attemptFitAd) {
                        value.listener.onAdLoad(null);
                    }
                    status = false;
                }
                // alreadyFitAd is set only on success, so a site that was not served stays
                // eligible on the next pass.
                if (status) {
                    value.setAlreadyFitAd(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setMatchingAd(false);
            logCacheState();
        }
    }

    private boolean fitBannerAd(AdLoadListener<ViewAd> listener, int useSiteId) {
        // The shared pools and bannerOnlyAds are gathered into a new list, and clearAds works on
        // that copy. pickBannerAd then returns the first candidate it did not hold in reserve.
        List<ViewAd> bannerAds = new ArrayList<>();
        bannerAds.addAll(biddingPool);
        bannerAds.addAll(sharedPool);
        bannerAds.addAll(bannerOnlyAds);
        clearAds(bannerAds);

        if (AdManager.getInstance().getSettings().isDebug()) {
            String bannerLogInfo = "Banner可以使用的广告数量: " + bannerAds.size();
            for (ViewAd ad : bannerAds) {
                AdInfo adInfo = ad.commonParams();
                AdConfig adConfig = adInfo.getSlot().adContentItem.config;
                boolean isSelfRender;
                boolean isShake;
                boolean isControl;
                if (ad instanceof NativeAd2) {
                    NativeAd2 nativeAd2 = (NativeAd2) ad;
                    isControl = nativeAd2.isShakeControlled();
                    isShake = nativeAd2.isSupportShake();
                    isSelfRender = true;
                } else {
                    isShake = false;
                    isControl = false;
                    isSelfRender = false;
                }
                String adInfoLog = "Banner可以使用的广告: " + adInfo.getCp() +
                        " 类型: " + adInfo.getAdStyle() +
                        " 配置代码位: " + adInfo.getConfigPlaceId() +
                        " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                        " 阶数: " + adConfig.priority +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getAdPriceWeight() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpm() +
                        " 类型: " + adInfo.getMaterialType() +
                        " 是否是自渲染广告: " + isSelfRender +
                        " 是否支持摇一摇: " + isShake +
                        " 摇一摇是否可控: " + isControl;
            }
        }
        //公共池子中取出广告
        ViewAd aboutToFitObj = pickBannerAd(bannerAds);
        // priceOfPool is the sortEcpm of the pool-side pick, or 0 when pickBannerAd found none.
        int priceOfPool;
        if (aboutToFitObj != null) {
            priceOfPool = aboutToFitObj.commonParams().getSortEcpm();
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdInfo adInfo = aboutToFitObj.commonParams();
                AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, "公共广告池中取到的最优 广告商: " + adInfo.getCp() +
                        " 这并不是最终需要使用的广告 appKey: " + adInfo.getSlot().adContentItem.config.appKey +
                        " 配置代码位: " + adInfo.getConfigPlaceId() +
                        " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getAdPriceWeight() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpm() +
                        " obj: " + aboutToFitObj);
            }
        } else {
            AdManager.getInstance().getSettings().isDebug();
            priceOfPool = 0;
        }
        //20:3和模板广告池子中取出广告
        ViewAd aboutToMatch203Banner = pickBestAd(banner203Ads, bannerTemplateAds);
        // The 20:3/template side must beat the pool side by a strictly higher sortEcpm. Example:
        // pool 300 against 300 keeps the pool ad, while 301 switches. With no pool pick,
        // priceOfPool is 0, so any 20:3 or template ad with a positive sortEcpm wins.
        boolean isFitBanner;
        if (aboutToMatch203Banner != null) {
            isFitBanner = aboutToMatch203Banner.commonParams().getSortEcpm() > priceOfPool;
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdInfo adInfo = aboutToMatch203Banner.commonParams();
                AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, "20:3和BANNER模板广告池中取到的最优 广告商: " + adInfo.getCp() +
                        " 这并不是最终需要使用的广告 appKey: " + adInfo.getSlot().adContentItem.config.appKey +
                        " 配置代码位: " + adInfo.getConfigPlaceId() +
                        " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getAdPriceWeight() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpm());
            }
        } else {
            AdManager.getInstance().getSettings().isDebug();
            isFitBanner = false;
        }

        //是否进行banner混合拼配
        if (!isFitBanner) {
            // The mix is tried only when the 20:3/template side lost. A null result means no mix
            // applies, and then the single-ad path below runs.
            List<ViewAd> needMixAdList = buildBannerMixList(bannerAds, bannerMixConfig, currentContentBean, bannerRefreshTime, 5);
            if (needMixAdList != null) {
                // Each mixed ad is removed from every list before its bidding result is settled,
                // so the second-price search cannot pick that ad or any mixed ad already removed.
                for (ViewAd mixAd : needMixAdList) {
                    removeAdFromPools(mixAd);
                    handleBiddingSuccess(mixAd, useSiteId, mixAd.commonParams().getExtra().computedSortEcpm);
                }
                //获取保留的第一个广告的ecpm
                int tempPrice = getPriceOfReserved();
                // getPriceOfReserved runs after the removals, so it reads the best unreserved ad
                // left. A result of 0 leaves each ad with its own sortEcpm as nextEcpm. Example:
                // remaining price 280 gives every mixed ad a nextEcpm of 280.
                for (ViewAd mixAd : needMixAdList) {
                    int nextPrice = mixAd.commonParams().getSortEcpm();
                    if (tempPrice != 0) {
                        nextPrice = tempPrice;
                    }
                    String logInfo = "Banner多拼 匹配广告，记录使用广告的下一个广告价格是: " + nextPrice;
                    mixAd.commonParams().getExtra().nextEcpm = nextPrice;
                }
                listener.onAdLoad(needMixAdList);
                return true;
            }
        }

        ViewAd aboutToReturnObj = null;
        // From the 20:3/template side, style 65 gets layout 301, a TemplateAdView 305 and a
        // special NativeAd2 306. A plain NativeAd2 keeps its current layout, and any other type
        // leaves aboutToReturnObj null.
        if (isFitBanner) {
            if (aboutToMatch203Banner.commonParams().getAdStyle() == 65) {
                aboutToReturnObj = aboutToMatch203Banner;
                aboutToReturnObj.setLayout(301);
            } else if (aboutToMatch203Banner instanceof TemplateAdView) {
                aboutToReturnObj = aboutToMatch203Banner;
                aboutToReturnObj.setLayout(305);
            } else if (aboutToMatch203Banner instanceof NativeAd2) {
                aboutToReturnObj = aboutToMatch203Banner;
                if (aboutToReturnObj.commonParams().getExtra().specialStyle) {
                    aboutToReturnObj.setLayout(306);
                }
            }
        } else {
            // From the pool side, a TemplateAdView gets 305, a special NativeAd2 306, and any
            // other NativeAd2 230, changed to 232 when AdCommerceConfig.matchesKeyword accepts it.
            // Other types, or no pick at all, lead to the error below.
            if (aboutToFitObj instanceof TemplateAdView) {
                aboutToFitObj.setLayout(305);
                aboutToReturnObj = aboutToFitObj;
            } else if (aboutToFitObj instanceof NativeAd2) {
                if (aboutToFitObj.commonParams().getExtra().specialStyle) {
                    aboutToFitObj.setLayout(306);
                } else {
                    aboutToFitObj.setLayout(230);
                    if (AdCommerceConfig.matchesKeyword((NativeAd2) aboutToFitObj)) {
                        aboutToFitObj.setLayout(232);
                    }
                }
                aboutToReturnObj = aboutToFitObj;
            }
        }
        // Without a usable ad the listener gets error 20005 and the site is not marked, so a later
        // pass can try it again.
        if (aboutToReturnObj == null) {
            AdManager.getInstance().getSettings().isDebug();
            listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            return false;
        }

        // The ad is prepared before removal: child index 0, a computedSortEcpm from the current
        // bean and refresh time, and the site it serves.
        aboutToReturnObj.setChildrenIndex(0);
        aboutToReturnObj.commonParams().getExtra().computedSortEcpm =
                computeSortEcpm(aboutToReturnObj, currentContentBean, bannerRefreshTime);
        aboutToReturnObj.commonParams().getExtra().siteId = useSiteId;

        //这边不能用sdk默认的广告位，需要用实际获取到的广告位
        removeAdFromPools(aboutToReturnObj);
        // Removal comes before handleBiddingSuccess for the same reason as in the mix path; 5 is
        // the reported site and 0 is the price floor.
        handleBiddingSuccess(aboutToReturnObj, 5, 0);

        // nextEcpm records the price of the best unreserved ad left after this one, or falls back
        // to the ad's own sortEcpm when none is found.
        int nextEcpm = aboutToReturnObj.commonParams().getSortEcpm();
        int tempPrice = getPriceOfReserved();
        if (tempPrice != 0) {
            nextEcpm = tempPrice;
        }
        String nextPriceLog = "Banner 匹配广告，记录使用广告的下一个广告价格是: " + nextEcpm;
        aboutToReturnObj.commonParams().getExtra().nextEcpm = nextEcpm;

        if (AdManager.getInstance().getSettings().isDebug()) {
            AdInfo adInfo = aboutToReturnObj.commonParams();
            AdConfig adConfig = adInfo.getSlot().adContentItem.config;
            String title = "";
            String desc;
            if (aboutToReturnObj instanceof NativeAd2) {
                NativeAd2 nativeAd2 = (NativeAd2) aboutToReturnObj;
                title = nativeAd2.getTitle();
                desc = nativeAd2.getDesc();
            } else {
                desc = "";
            }

            String bannerLogInfo = "banner使用广告 广告商: " + adInfo.getCp() + " appKey: " + adConfig.appKey +
                    " 配置代码位: " + adInfo.getConfigPlaceId() +
                    " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getAdPriceWeight() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpm() +
                    " 是否特惠标签样式: " + (aboutToReturnObj.getLayout() == 232) +
                    " 标题: " + title +
                    " 描述: " + desc;
            AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, bannerLogInfo);
            // The provider report sits inside the debug block, so it runs only in debug mode.
            reportAdProvider(aboutToReturnObj, "banner使用单一广告商", "ReadBannerAdSupport");
        }
        List<ViewAd> needMatchList = new ArrayList<>();
        needMatchList.add(aboutToReturnObj);
        listener.onAdLoad(needMatchList);
        return true;
    }

    private boolean fitScreenAd(AdLoadListener<ViewAd> listener, int useSiteId) {
        //插屏可用的广告池都为空
        if (getSharedCount() + getBiddingCount() + screenTemplateAds.size() + screenOnlyAds.size() <= 0) {
            // When all screen lists are empty, error 20005 is returned at once. The banner side
            // lists are not part of this count.
            listener.onAdError2(20005, ErrorCodes.MSG_NO_FIT_AD);
            return false;
        }

        List<ViewAd> screenAds = new ArrayList<>();
        screenAds.addAll(sharedPool);
        screenAds.addAll(biddingPool);
        screenAds.addAll(screenOnlyAds);
        // clearAds runs only on lists with more than one ad. screenAds is a copy, but
        // screenTemplateAds is the field itself and is reordered in place.
        if (screenAds.size() > 1) {
            clearAds(screenAds);
        }
        if (screenTemplateAds.size() > 1) {
            clearAds(screenTemplateAds);
        }
        // The heads of screenTemplateAds and of the other screen candidates are run through
        // clearAds, and needDealObj is the resulting head. The empty check above ensures that at
        // least one head exists.
        List<ViewAd> compareAds = new ArrayList<>();
        if (screenTemplateAds.size() > 0) {
            compareAds.add(screenTemplateAds.get(0));
        }
        if (screenAds.size() > 0) {
            compareAds.add(screenAds.get(0));
        }
        if (compareAds.size() > 1) {
            clearAds(compareAds);
        }
        AdData needDealObj = compareAds.get(0);
        boolean isCompatScreen = false;
        // The compat path is considered only when the head's config has adType 10 and the API
        // manager has no adapter for its cp.
        if (needDealObj.commonParams().getSlot().adContentItem.config.adType == 10
                && !ads.sdk.AdSdk.getApiManager().hasAdapter(needDealObj.commonParams().getCp())) {
            int exposureCount = ExposureTracker.getInstance().getExposureCount();
            if (AdManager.getInstance().getSettings().isDebug()) {
                String poolLogInfo = "检测是否能匹配插屏广告，配置是否为空: " + (compatMixConfig != null);
                if (compatMixConfig != null) {
                    poolLogInfo += " 阅读时间是否满足: " + (AppContext.getReadTime() > compatMixConfig.readDuration * 60);
                    poolLogInfo += " 曝光数量是否满足: " + (exposureCount >= compatMixConfig.exposureCount);
                    poolLogInfo += " 配置曝光数量: " + compatMixConfig.exposureCount;
                    poolLogInfo += " 曝光广告数量: " + exposureCount;
                }
            }
            MultiConfig config = compatMixConfig;
            // Compat needs a config whose readDuration plus exposureCount is above 0, a read time
            // above readDuration times 60, and at least exposureCount exposures. Example:
            // readDuration 5 and exposureCount 3: read time 301 with 3 exposures qualifies, but
            // 300 does not, because the test is strict.
            if (config != null && config.readDuration + config.exposureCount > 0) {
                int readTime = AppContext.getReadTime();
                if (readTime > compatMixConfig.readDuration * 60 && exposureCount >= compatMixConfig.exposureCount) {
                    isCompatScreen = true;
                }
            }
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String poolLogInfo = "插屏可以使用的广告数量: " + screenAds.size();
            for (ViewAd ad : screenAds) {
                AdInfo adInfo = ad.commonParams();
                AdConfig adConfig = adInfo.getSlot().adContentItem.config;
                poolLogInfo = "插屏可以使用的广告: " + adInfo.getCp() +
                        " 类型: " + adInfo.getAdStyle() +
                        " 配置代码位: " + adInfo.getConfigPlaceId() +
                        " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                        " 阶数: " + adConfig.priority +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getAdPriceWeight() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpm() +
                        " 类型: " + adInfo.getMaterialType() +
                        " 广告尺寸: " + (ad.isVerticalAd() ? "竖版" : "横版") +
                        " 广告请求类型：" + AdTypeNames.getAdTypeName(adConfig.adType) +
                        " 广告展示样式：" + AdTypeNames.normalizeStyle(adConfig.style) +
                        " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.loadTime()));
            }
        }
        // The result may be null, a reserved ad marked for immediate use, the ad picked in the
        // loop, or the fallback.
        ViewAd needFitAd = pickScreenAd(screenAds);
        //插屏多拼
        if (!isCompatScreen && !isAvailable(needFitAd)) {
            // The screen mix is tried only outside the compat path and when isAvailable rejects
            // the picked ad. useSiteId is passed in the neededCount position, and a null result
            // means no mix applies.
            List<ViewAd> mixAdList = buildFillList(screenAds, screenMixConfig, needFitAd, useSiteId);
            if (mixAdList != null) {
                for (ViewAd mixAd : mixAdList) {
                    removeAdFromPools(mixAd);
                    handleBiddingSuccess(mixAd, useSiteId, mixAd.commonParams().getExtra().computedSortEcpm);
                }
                //获取保留的第一个广告的ecpm
                int tempPrice = getFirstScreenEcpm();
                // As in the banner mix, the next price is read after the removals, here from
                // getFirstScreenEcpm, and 0 means each ad keeps its own sortEcpm.
                for (ViewAd mixAd : mixAdList) {
                    int nextPrice = mixAd.commonParams().getSortEcpm();
                    if (tempPrice != 0) {
                        nextPrice = tempPrice;
                    }
                    String logInfo = "插页多拼 匹配广告，记录使用广告的下一个广告价格是: " + nextPrice;
                    mixAd.commonParams().getExtra().nextEcpm = nextPrice;
                }
                listener.onAdLoad(mixAdList);
                return true;
            }
        }

        if (isCompatScreen) {
            // The compat path ignores the pickScreenAd result and takes the head of
            // screenTemplateAds, as sorted above, with layout 408.
            needFitAd = screenTemplateAds.get(0);
            needFitAd.setLayout(408);
        } else {
            // Returning false here does not call the listener, unlike the empty case at the top,
            // so the site stays unmarked with no answer.
            if (screenAds.size() <= 0 || needFitAd == null) {
                return false;
            }
            // Layouts are tried in this order and the first match wins: live coupon 407, recommend
            // book 418, TemplateAdView 421 for onlyUse mode 1 and 420 otherwise, special style
            // 410, keyword-matched NativeAd2 425, and 402 for everything else.
            if (needFitAd instanceof LiveCouponAd && ((LiveCouponAd) needFitAd).isLiveAd()) {
                //直播原生广告展示样式
                needFitAd.setLayout(407);
            } else if (needFitAd.isRecommendBook()) {
                needFitAd.setLayout(418);
            } else if (needFitAd instanceof TemplateAdView) {
                //仅插屏可用的广告，单独布局
                if (FilterManager.getInstance().isMode1(needFitAd.commonParams().getOnlyUse())) {
                    needFitAd.setLayout(421);
                } else {
                    needFitAd.setLayout(420);
                }
            } else if (needFitAd.commonParams().getExtra().specialStyle) {
                needFitAd.setLayout(410);
            } else if (needFitAd instanceof NativeAd2 && AdCommerceConfig.matchesKeyword((NativeAd2) needFitAd)) {
                needFitAd.setLayout(425);
            } else {
                needFitAd.setLayout(402);
            }
        }

        //这边不能用sdk默认的广告位，需要用实际获取到的代码位
        removeAdFromPools(needFitAd);
        // The ad is removed before settling so it cannot be its own second price; 15 is the
        // reported site and 0 is the floor.
        handleBiddingSuccess(needFitAd, 15, 0);

        int nextEcpm = needFitAd.commonParams().getSortEcpm();
        // getFirstScreenEcpm gives the price of the best unreserved screen ad left; 0 keeps the
        // ad's own sortEcpm.
        int tempPrice = getFirstScreenEcpm();
        if (tempPrice != 0) {
            nextEcpm = tempPrice;
        }
        String nextPriceLog = "插页 匹配广告，记录使用广告的下一个广告价格是: " + nextEcpm;
        needFitAd.commonParams().getExtra().nextEcpm = nextEcpm;
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdInfo adInfo = needFitAd.commonParams();
            AdConfig adConfig = adInfo.getSlot().adContentItem.config;
            String poolLog = "插屏使用广告 广告商: " + adInfo.getCp() + " appKey: " + adConfig.appKey +
                    " 配置代码位: " + adInfo.getConfigPlaceId() +
                    " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getAdPriceWeight() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpm();
            AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, poolLog);
            reportAdProvider(needFitAd, "插屏使用单一广告商", "ReadScreenMultiAd");
        }
        List<ViewAd> needMatchAdList = new ArrayList<>();
        // siteId is written after pricing, just before the listener receives a one-element list.
        needFitAd.commonParams().getExtra().siteId = useSiteId;
        needMatchAdList.add(needFitAd);
        listener.onAdLoad(needMatchAdList);
        return true;
    }

    /**
     * 获取banner保留广告的价格
     */
    private int getPriceOfReserved() {
        // Returns the sortEcpm of the first unreserved ad across the shared pools and all banner
        // lists, after clearAds. 0 means none, which callers read as keeping their own price, so
        // an ad whose sortEcpm is 0 looks the same as no ad.
        List<ViewAd> allCommonAds = new ArrayList<>();
        allCommonAds.addAll(sharedPool);
        allCommonAds.addAll(biddingPool);
        allCommonAds.addAll(bannerOnlyAds);
        allCommonAds.addAll(banner203Ads);
        allCommonAds.addAll(bannerTemplateAds);
        clearAds(allCommonAds);
        int needFitPrice = 0;
        for (ViewAd adItem : allCommonAds) {
            if (!adItem.isReserved()) {
                needFitPrice = adItem.commonParams().getSortEcpm();
                break;
            }
        }
        return needFitPrice;
    }

    /**
     * 从Banner可用广告中找出第一个未被保留的广告
     *
     * @param bannerAds Banner可用广告
     * @return 需要使用的广告
     */
    private ViewAd pickBannerAd(List<ViewAd> bannerAds) {
        // Returns the first ad of bannerAds, in its given order, that is not reserved after the
        // scan below, or null when every ad is reserved or the list is empty.
        int bannerAdCount = bannerAds.size();
        ViewAd needFitAd = null;
        ViewAd reserveObj = null;
        int useIndex = 0;
        boolean reserveFinished = false;
        boolean interrupted = false;
        // sortCandidates sets the scan order. Every ad is cleared with resetReserved first, so
        // only marks made in this pass count. Ads with onlyUse mode 2, and every ad after the
        // reserve is settled or the loop is interrupted, are cleared but never judged.
        for (ViewAd bannerAd : sortCandidates(bannerAds, bannerOnlyAds)) {
            bannerAd.resetReserved();
            useIndex++;
            if (!reserveFinished && !interrupted
                    && !FilterManager.getInstance().isMode2(bannerAd.commonParams().getOnlyUse())) {
                // interrupted is computed before decideFullScreen, so the ad that triggers it is
                // still judged in this pass; only the ads after it are skipped.
                interrupted = FullScreenChecker2.shouldInterruptLoop(bannerAd);
                boolean isLast = useIndex == bannerAdCount;
                FullScreenChecker2.decideFullScreen(bannerAd, reserveObj, 5, isLast, prevAdFullMode, false);
                // Simple mode means neither percent nor sort mode, and either no priority trigger
                // or a limitMode of 0. A reserved ad replaces the previous reserve, and one
                // already in a satisfied state ends the search.
                if (!AdSortCache.getInstance().isPercentMode() && !AdSortCache.getInstance().isSortMode()
                        && (!AdSortCache.getInstance().isPriorityTrigger() || bannerAd.commonParams().getExtra().limitMode == 0)) {
                    if (!bannerAd.isReserved()) {
                        continue;
                    }
                    if (reserveObj != null) {
                        reserveObj.resetReserved();
                    }
                    if (bannerAd.isHasSatisfyState()) {
                        reserveObj = bannerAd;
                        reserveFinished = true;
                        continue;
                    }
                } else {
                    // In the other modes, shouldReplaceReservedAd returning true keeps the earlier
                    // reserve and ends the search; otherwise a newly reserved ad replaces the
                    // previous one.
                    if (shouldReplaceReservedAd(reserveObj, bannerAd, 5)) {
                        AdManager.getInstance().getSettings().isDebug();
                        reserveFinished = true;
                        continue;
                    }
                    if (!bannerAd.isReserved()) {
                        continue;
                    }
                    if (reserveObj != null) {
                        reserveObj.resetReserved();
                    }
                }
                reserveObj = bannerAd;
            }
        }
        // The answer is taken from bannerAds, not from the sorted scan order, so the scan only
        // decides which ads are skipped.
        for (ViewAd bannerAd : bannerAds) {
            if (!bannerAd.isReserved()) {
                needFitAd = bannerAd;
                break;
            }
        }
        return needFitAd;
    }

    /**
     * 从已排序好的数据中找出需要使用的插屏广告
     *
     * @param screenAds 插屏可用广告
     * @return 需要曝光和使用的广告
     */
    private ViewAd pickScreenAd(List<ViewAd> screenAds) {
        // Clears every reservation first, then scans in sortCandidates order. The result is
        // reserveObj when that ad is for immediate use, otherwise the ad picked in the loop,
        // otherwise the first unreserved ad for which isSupportFUC is true.
        for (ViewAd adObj : screenAds) {
            adObj.resetReserved();
        }

        List<ViewAd> tempScreenList = sortCandidates(screenAds, screenOnlyAds);
        int screenAdCount = screenAds.size();
        ViewAd needFitAd = null;
        ViewAd reserveObj = null;
        int useIndex = 0;
        for (ViewAd screenAd : tempScreenList) {
            useIndex++;
            // An interrupting ad ends the scan with nothing picked, and the result then comes from
            // the reserve or from the fallback.
            if (FullScreenChecker2.shouldInterruptLoop(screenAd)) {
                break;
            }
            // An ad that isAvailable accepts, with prevAdFullMode off and canForceShow true, skips
            // reservation and is picked with its insured, real and sort eCPM set to 0. Every other
            // ad goes through decideFullScreen.
            if (!isAvailable(screenAd) || prevAdFullMode || !FullScreenChecker2.canForceShow(screenAd)) {
                FullScreenChecker2.decideFullScreen(screenAd, reserveObj, 15, useIndex == screenAdCount, prevAdFullMode, false);
                //没有满足条件的广告时，先保留第一个被保留的广告
                if (reserveObj == null && screenAd.isReserved() && !screenAd.isHasSatisfyState()) {
                    // The first reserved ad that is not yet satisfied is held as the reserve and
                    // the scan moves on.
                    reserveObj = screenAd;
                    continue;
                }
                if (!AdSortCache.getInstance().isPercentMode() && !AdSortCache.getInstance().isSortMode()
                        && (!AdSortCache.getInstance().isPriorityTrigger() || screenAd.commonParams().getExtra().limitMode == 0)) {
                    // In simple mode, ads that are not both reserved and satisfied are skipped. A
                    // satisfied ad clears the earlier reserve, and if it is not for immediate use
                    // the scan stops with nothing picked.
                    if (!screenAd.isReserved() || !screenAd.isHasSatisfyState()) {
                        continue;
                    }
                    if (reserveObj != null) {
                        reserveObj.resetReserved();
                    }
                    if (!screenAd.isImmUse()) {
                        break;
                    }
                } else {
                    // In the other modes, an immediate-use reserve is picked at once, and
                    // shouldReplaceReservedAd returning true stops the scan with nothing picked. A
                    // reserved ad that is not for immediate use becomes the new reserve, while a
                    // reserved immediate-use ad clears the old reserve and is picked.
                    if (reserveObj != null && reserveObj.isImmUse()) {
                        AdManager.getInstance().getSettings().isDebug();
                        needFitAd = reserveObj;
                        break;
                    }
                    if (shouldReplaceReservedAd(reserveObj, screenAd, 15)) {
                        AdManager.getInstance().getSettings().isDebug();
                        break;
                    }
                    if (!screenAd.isReserved()) {
                        continue;
                    }
                    if (!screenAd.isImmUse()) {
                        reserveObj = screenAd;
                        continue;
                    }
                    if (reserveObj != null) {
                        reserveObj.resetReserved();
                    }
                }
            } else {
                screenAd.commonParams().setInsuredEcpm(0);
                screenAd.commonParams().setRealEcpm(0);
                screenAd.commonParams().setSortEcpm(0);
            }
            needFitAd = screenAd;
            break;
        }
        // A reserve wins only when it is for immediate use. Example: reserve A is not immediate
        // and the loop picked B, so B is returned; if A is immediate, A is returned even when B
        // was picked.
        if (reserveObj == null || !reserveObj.isImmUse()) {
            reserveObj = needFitAd;
        }
        //没有可用广告时，使用第一个未保留且适合广告位的广告
        if (reserveObj == null) {
            // Fallback when nothing was picked: the first candidate in screenAds order that is
            // unreserved and for which isSupportFUC is true, or null when there is none.
            for (ViewAd candidate : screenAds) {
                if (!candidate.isReserved() && candidate.isSupportFUC()) {
                    reserveObj = candidate;
                    break;
                }
            }
        }
        return reserveObj;
    }

    /**
     * Same sum as getCachedAdCount and getSiteType, but the shared and bidding counts come from
     * the base class accessors. This is the pool size sent with every event.
     */
    private int getTotalAdCount() {
        return getSharedCount() + getBiddingCount() + banner203Ads.size() + screenTemplateAds.size() +
                screenOnlyAds.size() + bannerOnlyAds.size() + bannerTemplateAds.size();
    }

    public int getCachedAdCount() {
        return sharedPool.size() + biddingPool.size() + banner203Ads.size() + screenTemplateAds.size() +
                screenOnlyAds.size() + bannerOnlyAds.size() + bannerTemplateAds.size();
    }

    /**
     * Three filters run on each config before the type filter: the dynamic-fill filter,
     * FilterManager frequency control for the slot's site, and hasEnoughHaps. hasEnoughHaps gets
     * the count of available screen-only ads, computed once before the loop.
     */
    private List<AdRequest> buildFilteredResults(List<AdContentItem> requestContentList, app.ad.core.AdRequest handleSlot) {
        List<AdRequest> results = new ArrayList<>();
        int availableScreenCount = countAvailable(screenOnlyAds);
        for (AdContentItem adContentItem : requestContentList) {
            if (shouldFilterRequest(adContentItem)) {
                String errLogInfo = "动态请求过滤，广告商: " + adContentItem.config.cp + " 代码位: " + adContentItem.config.placeId;
                continue;
            }
            if (FilterManager.getInstance().shouldFilter(adContentItem, handleSlot.siteId)) {
                String errLogInfo = "广告进行频控，广告商: " + adContentItem.config.cp + " 代码位: " + adContentItem.config.placeId;
                continue;
            }
            if (hasEnoughHaps(adContentItem, availableScreenCount)) {
                continue;
            }
            // adType 0 is treated as 63. Types 11, 12, 13, 14, 16 and 69 never become requests
            // here; every other type gets one AdRequest from buildAdResult.
            int adType = adContentItem.config.adType;
            if (adType == 0) {
                adType = 63;
            }
            if (adType != 11 && adType != 12 && adType != 13 && adType != 14 && adType != 16 && adType != 69) {
                results.add(buildAdResult(adContentItem, handleSlot, adType, adapter));
            }
        }
        return results;
    }

    /**
     * Same type mapping and exclusions as buildFilteredResults, but without the per-config
     * filters; startLoading uses it for the optimize adapter.
     */
    private List<AdRequest> buildResults(List<AdContentItem> adContentItems, app.ad.core.AdRequest slot) {
        List<AdRequest> results = new ArrayList<>();
        for (AdContentItem adContentItem : adContentItems) {
            int adType = adContentItem.config.adType;
            if (adType == 0) {
                adType = 63;
            }
            if (adType != 11 && adType != 12 && adType != 13 && adType != 14 && adType != 16 && adType != 69) {
                results.add(buildAdResult(adContentItem, slot, adType, adapter));
            }
        }
        return results;
    }

    private List<AdRequest> buildResultsWithFill(List<AdContentItem> adContentItems, app.ad.core.AdRequest slot) {
        // applyRequestConfig runs first so the adapter's reporting flag matches the current bean
        // for this tier.
        applyRequestConfig();
        int siteId = slot.siteId;
        List<AdRequest> results = buildFilteredResults(adContentItems, slot);
        // get(0) needs a non-empty list, which startLoading ensures. When the first config asks
        // for extra fetching, further tiers are read until one yields requests or getAdsByOrigin
        // returns an empty list. A tier whose configs are all filtered out just moves on, so the
        // loop ends only through one of those two cases.
        if (adContentItems.get(0).needsExtraFetch()) {
            boolean complete = false;
            // 继续获取广告，直到取到可请求的广告或没有更多广告
            while (!complete) {
                List<AdContentItem> moreItems = getAdsByOrigin(siteId);
                if (moreItems.size() > 0) {
                    List<AdRequest> moreResults = buildFilteredResults(moreItems, slot);
                    if (moreResults.size() <= 0) {
                        continue;
                    }
                    results.addAll(moreResults);
                }
                complete = true;
            }
        }
        return results;
    }

    /**
     * 对候选广告排序
     *
     * @param list        候选广告
     * @param onlyUseList 仅某广告位可用的广告
     * @return 排序后的广告列表
     */
    private List<ViewAd> sortCandidates(List<ViewAd> list, List<ViewAd> onlyUseList) {
        // In special mode the given list is returned as is, or as a copy sorted by
        // compareByPriority when the priority trigger is on; onlyUseList is not used in either
        // case.
        if (AdSortCache.getInstance().isSpecialMode()) {
            if (AdSortCache.getInstance().isPriorityTrigger()) {
                ArrayList<ViewAd> sortedTempList = new ArrayList<>(list);
                Collections.sort(sortedTempList, (ad1, ad2) -> compareByPriority(ad1, ad2));
                return sortedTempList;
            }
            return list;
        }
        // Otherwise the result is rebuilt from biddingPool, sharedPool and onlyUseList, ignoring
        // the content of list. Only bidding ads get an average eCPM, and not under algorithm 6.
        List<ViewAd> sortedTempList = new ArrayList<>(biddingPool);
        if (AdSortCache.getInstance().getType() != 6) {
            for (ViewAd adObj : sortedTempList) {
                adObj.commonParams().setAverageEcpm(AdSortCache.getInstance().getPriceIndex(adObj));
            }
        }
        sortedTempList.addAll(sharedPool);
        sortedTempList.addAll(onlyUseList);
        // compareByEcpm orders the merged list. Under sort types other than 4 and 5 it compares
        // only priority and then load time.
        Collections.sort(sortedTempList, (ad1, ad2) -> compareByEcpm(ad1, ad2));
        if (AdManager.getInstance().getSettings().isDebug()) {
            for (ViewAd ad : sortedTempList) {
                AdInfo adInfo = ad.commonParams();
                AdConfig adConfig = adInfo.getSlot().adContentItem.config;
                String poolLogInfo = "预留前广告列表 缓存池广告: " + adInfo.getCp() +
                        " 类型: " + adInfo.getAdStyle() +
                        " 代码位: " + adConfig.placeId +
                        " 阶数: " + adConfig.priority +
                        " 广告竞价价格: " + adInfo.getEcpm() +
                        " 广告价格权重: " + adInfo.getAdPriceWeight() +
                        " 广告排序价格: " + adInfo.getSortEcpm() +
                        " 广告保价: " + adInfo.getInsuredEcpm() +
                        " 广告均价: " + adInfo.getAverageEcpm() +
                        " 广告尺寸: " + (ad.isVerticalAd() ? "竖版" : "横版") +
                        " 广告请求类型：" + AdTypeNames.getAdTypeName(adConfig.adType) +
                        " 广告展示样式：" + AdTypeNames.normalizeStyle(adConfig.style) +
                        " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.loadTime()));
            }
        }
        return sortedTempList;
    }

    /**
     * Screen counterpart of getPriceOfReserved. It returns the first unreserved sortEcpm across
     * shared, bidding, screen-only and screen template ads after clearAds, or 0.
     */
    private int getFirstScreenEcpm() {
        List<ViewAd> allCommonAds = new ArrayList<>();
        allCommonAds.addAll(sharedPool);
        allCommonAds.addAll(biddingPool);
        allCommonAds.addAll(screenOnlyAds);
        allCommonAds.addAll(screenTemplateAds);
        clearAds(allCommonAds);
        int needFitPrice = 0;
        for (ViewAd resp : allCommonAds) {
            if (!resp.isReserved()) {
                needFitPrice = resp.commonParams().getSortEcpm();
                break;
            }
        }
        return needFitPrice;
    }

    /**
     * True only when the priority trigger is on, the reserve's cp is supported by
     * FullScreenManager and is in AdSortCache's channel index, and the new ad's cp is not
     * supported. For site 15 a satisfy state of 2 is written back to the reserve. A true result
     * makes either picker stop scanning.
     */
    private boolean shouldReplaceReservedAd(ViewAd firstReservedAd, ViewAd response, int siteId) {
        if (firstReservedAd == null) {
            return false;
        }
        if (!AdSortCache.getInstance().isPriorityTrigger()) {
            return false;
        }
        if (FullScreenManager.getInstance().isSupportedCp(firstReservedAd.commonParams().getCp()) &&
                AdSortCache.getInstance().isInChannelIndex(firstReservedAd) &&
                !FullScreenManager.getInstance().isSupportedCp(response.commonParams().getCp())) {
            if (FullScreenChecker2.getSatisfyState(firstReservedAd, false) == 2 && siteId == 15) {
                if (AdManager.getInstance().getSettings().isDebug()) {
                    String fsLogInfo = "旧广告满足广点通、头条、百度优先执行，" + "新广告不满足，旧广告设置满上执行";
                    YYLog.logD("CheckFullScreen", fsLogInfo);
                }
                firstReservedAd.setSatisfyState(2);
            }
            return true;
        }
        return false;
    }

    /**
     * Orders by higher meddle priority, then higher sortEcpm, then earlier loadTime. Example:
     * equal priority with sortEcpm 300 and 500 gives 500 - 300 = 200 > 0, so the 500 ad sorts
     * first.
     */
    private int compareByPriority(ViewAd ad1, ViewAd ad2) {
        java.util.Objects.requireNonNull(ad1);
        java.util.Objects.requireNonNull(ad2);
        int pri1 = ad1.commonParams().getMeddlePriority();
        int pri2 = ad2.commonParams().getMeddlePriority();
        if (pri1 != pri2) {
            return pri2 - pri1;
        }
        int ecpm1 = ad1.commonParams().getSortEcpm();
        int ecpm2 = ad2.commonParams().getSortEcpm();
        ecpm2 -= ecpm1;
        return ecpm2 == 0 ? Long.compare(ad1.commonParams().loadTime(), ad2.commonParams().loadTime()) : ecpm2;
    }

    /**
     * Meddle priority comes first, as above. Only sort types 4 and 5 compare prices, using a
     * bidding ad's average eCPM when it is positive. Example under type 4: a bidding ad with sort
     * 600 and average 400 against an insured ad at 500 gives 500 - 400 > 0, so the insured ad
     * sorts first. Other types go straight to load time, oldest first.
     */
    private int compareByEcpm(ViewAd ad1, ViewAd ad2) {
        java.util.Objects.requireNonNull(ad1);
        java.util.Objects.requireNonNull(ad2);
        int pri1 = ad1.commonParams().getMeddlePriority();
        int pri2 = ad2.commonParams().getMeddlePriority();
        if (pri1 != pri2) {
            return pri2 - pri1;
        }
        int cmpValue = 0;
        if (AdSortCache.getInstance().getType() == 4 || AdSortCache.getInstance().getType() == 5) {
            int compareEcpm2 = ad2.commonParams().getSortEcpm();
            if (ad2.commonParams().isBidding()) {
                int averageEcpm = ad2.commonParams().getAverageEcpm();
                if (averageEcpm > 0) {
                    compareEcpm2 = averageEcpm;
                }
            }
            int compareEcpm1 = ad1.commonParams().getSortEcpm();
            if (ad1.commonParams().isBidding()) {
                int averageEcpm = ad1.commonParams().getAverageEcpm();
                if (averageEcpm > 0) {
                    compareEcpm1 = averageEcpm;
                }
            }
            cmpValue = compareEcpm2 - compareEcpm1;
        }
        return cmpValue == 0 ? Long.compare(ad1.commonParams().loadTime(), ad2.commonParams().loadTime()) : cmpValue;
    }

    /**
     * Used for background dispatch. An exception from any request stops dispatch of the remaining
     * ones, but it is printed and sent to AppContext.reportException instead of escaping the
     * worker.
     */
    private void processAdSlotsSafely(List list) {
        try {
            dispatchAdSlots(list);
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.reportException(e);
        }
    }

    /**
     * Requests start in list order: requestAdType 10 goes to loadSplash, 15 to loadFeed, and
     * anything else to loadNative.
     */
    private void dispatchAdSlots(List<AdRequest> adSlots) {
        for (AdRequest result : adSlots) {
            int requestAdType = result.requestAdType;
            if (requestAdType == 10) {
                loadSplash(result);
                continue;
            }
            if (requestAdType == 15) {
                loadFeed(result);
                continue;
            }
            loadNative(result);
        }
    }

    /**
     * Debug only. Scans all seven lists for ads with one cp literal and builds a line for each
     * with price, request id and category.
     */
    private void logGdtCandidates(String prefix) {
        if (!AdManager.getInstance().getSettings().isDebug()) {
            return;
        }
        List<ViewAd> candidateAds = new ArrayList<>();
        candidateAds.addAll(sharedPool);
        candidateAds.addAll(biddingPool);
        candidateAds.addAll(bannerOnlyAds);
        candidateAds.addAll(screenOnlyAds);
        candidateAds.addAll(screenTemplateAds);
        candidateAds.addAll(banner203Ads);
        candidateAds.addAll(bannerTemplateAds);
        for (AdData nativeAdObj : candidateAds) {
            if (!"guangdiantong".equals(nativeAdObj.commonParams().getCp())) {
                continue;
            }
            String logInfo = prefix + "池子中，检测广告商: " + nativeAdObj.commonParams().getCp() +
                    " 广告价格: " + nativeAdObj.commonParams().getEcpm() +
                    " 广告请求Id: " + nativeAdObj.commonParams().getAdRequestId() +
                    " category: " + nativeAdObj.commonParams().getExtra().category;
        }
    }

    /**
     * Debug only. Side lists are iterated through copies, so an add on another thread while
     * logging runs does not disturb the loop; the shared and bidding pools are logged by the base
     * class helpers.
     */
    private void logCacheState() {
        if (!AdManager.getInstance().getSettings().isDebug()) {
            return;
        }
        String poolLogInfo = "缓存池 广告数量: " + getTotalAdCount() + " 竞价池子数量: " + getBiddingCount() +
                " 共用数量: " + getSharedCount() + " 20:3Banner数量: " + banner203Ads.size() +
                " 插屏模板数量(开屏): " + screenTemplateAds.size() +
                " 仅插屏可用数量: " + screenOnlyAds.size() +
                " 仅Banner可用数量: " + (bannerOnlyAds.size() + bannerTemplateAds.size());
        logSharedPool("YYReadPoolManager");
        logBiddingPool("YYReadPoolManager");

        for (ViewAd nativeAdObj : new ArrayList<>(banner203Ads)) {
            AdInfo adInfo = nativeAdObj.commonParams();
            AdConfig adConfig = adInfo.getSlot().adContentItem.config;
            poolLogInfo = "Banner20:3 缓存池广告: " + adInfo.getCp() + " 类型: " + adInfo.getAdStyle() +
                    " 配置代码位: " + adInfo.getConfigPlaceId() + " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                    " 阶数: " + adConfig.priority + " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getAdPriceWeight() + " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpm() +
                    " 广告尺寸: " + (nativeAdObj.isVerticalAd() ? "竖版" : "横版") +
                    " 广告请求类型：" + AdTypeNames.getAdTypeName(adConfig.adType) +
                    " 广告展示样式：" + AdTypeNames.normalizeStyle(adConfig.style) +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.loadTime()));
        }

        for (ViewAd nativeAdObj : new ArrayList<>(bannerTemplateAds)) {
            AdInfo adInfo = nativeAdObj.commonParams();
            AdConfig adConfig = adInfo.getSlot().adContentItem.config;
            poolLogInfo = "Banner模板 缓存池广告: " + adInfo.getCp() + " 类型: " + adInfo.getAdStyle() +
                    " 配置代码位: " + adInfo.getConfigPlaceId() + " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                    " 阶数: " + adConfig.priority + " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getAdPriceWeight() + " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpm() +
                    " 广告尺寸: " + (nativeAdObj.isVerticalAd() ? "竖版" : "横版") +
                    " 广告请求类型：" + AdTypeNames.getAdTypeName(adConfig.adType) +
                    " 广告展示样式：" + AdTypeNames.normalizeStyle(adConfig.style) +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.loadTime()));
        }

        for (ViewAd nativeAdObj : new ArrayList<>(screenTemplateAds)) {
            AdInfo adInfo = nativeAdObj.commonParams();
            AdConfig adConfig = adInfo.getSlot().adContentItem.config;
            poolLogInfo = "插屏模板(开屏) 缓存池广告: " + adInfo.getCp() + " 类型: " + adInfo.getAdStyle() +
                    " 配置代码位: " + adInfo.getConfigPlaceId() + " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                    " 阶数: " + adConfig.priority + " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getAdPriceWeight() + " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpm() +
                    " 广告尺寸: " + (nativeAdObj.isVerticalAd() ? "竖版" : "横版") +
                    " 广告请求类型：" + AdTypeNames.getAdTypeName(adConfig.adType) +
                    " 广告展示样式：" + AdTypeNames.normalizeStyle(adConfig.style) +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.loadTime()));
        }

        for (ViewAd nativeAdObj : new ArrayList<>(screenOnlyAds)) {
            AdInfo adInfo = nativeAdObj.commonParams();
            AdConfig adConfig = adInfo.getSlot().adContentItem.config;
            poolLogInfo = "仅插屏可用广告 缓存池广告: " + adInfo.getCp() + " 类型: " + adInfo.getAdStyle() +
                    " 配置代码位: " + adInfo.getConfigPlaceId() + " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                    " 阶数: " + adConfig.priority + " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getAdPriceWeight() + " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpm() +
                    " 广告尺寸: " + (nativeAdObj.isVerticalAd() ? "竖版" : "横版") +
                    " 广告请求类型：" + AdTypeNames.getAdTypeName(adConfig.adType) +
                    " 广告展示样式：" + AdTypeNames.normalizeStyle(adConfig.style) +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.loadTime()));
        }

        List<ViewAd> temp = new ArrayList<>();
        temp.addAll(bannerOnlyAds);
        temp.addAll(bannerTemplateAds);
        for (ViewAd nativeAdObj : temp) {
            AdInfo adInfo = nativeAdObj.commonParams();
            AdConfig adConfig = adInfo.getSlot().adContentItem.config;
            poolLogInfo = "仅Banner可用广告 缓存池广告: " + adInfo.getCp() + " 类型: " + adInfo.getAdStyle() +
                    " 配置代码位: " + adInfo.getConfigPlaceId() + " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                    " 阶数: " + adConfig.priority + " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getAdPriceWeight() + " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpm() +
                    " 广告尺寸: " + (nativeAdObj.isVerticalAd() ? "竖版" : "横版") +
                    " 是否是模板广告: " + (nativeAdObj instanceof TemplateAdView) +
                    " 广告请求类型：" + AdTypeNames.getAdTypeName(adConfig.adType) +
                    " 广告展示样式：" + AdTypeNames.normalizeStyle(adConfig.style) +
                    " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.loadTime()));
        }
    }

    /**
     * 从所有广告池中移除当前广告
     *
     * @param nativeAd 广告
     */
    private void removeAdFromPools(ViewAd nativeAd) {
        // Does nothing for null. Removal from the shared and bidding pools is always attempted,
        // while each side-list method first checks the ad's category, so only the matching side
        // list is scanned.
        if (nativeAd == null) {
            return;
        }
        removeFromSharedPool(nativeAd);
        removeFromBiddingPool(nativeAd);
        removeFromScreenTemplatePool(nativeAd);
        removeFromScreenOnlyPool(nativeAd);
        removeFromBannerOnlyPool(nativeAd);
        removeFromBannerTemplatePool(nativeAd);
        removeFromBanner203Pool(nativeAd);
    }

    /**
     * 从20:3 Banner广告池中删除
     *
     * @param nativeAd 广告
     */
    private void removeFromBanner203Pool(ViewAd nativeAd) {
        // Compares by reference and stops after the first hit, so an ad added twice loses one
        // entry per call.
        if (nativeAd.commonParams().getExtra().category != 4) {
            return;
        }
        synchronized (banner203Ads) {
            Iterator<ViewAd> iterator = banner203Ads.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == nativeAd) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 从Banner模板广告池中删除
     *
     * @param nativeAd 广告
     */
    private void removeFromBannerTemplatePool(ViewAd nativeAd) {
        // Same pattern as removeFromBanner203Pool, for category 7.
        if (nativeAd.commonParams().getExtra().category != 7) {
            return;
        }
        synchronized (bannerTemplateAds) {
            Iterator<ViewAd> iterator = bannerTemplateAds.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == nativeAd) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 广告池数量超过上限时，移除多余的广告
     */
    private void settleBiddingPool() {
        // Nothing is removed while the total count is within cap.
        if (getTotalAdCount() <= cap) {
            return;
        }
        // validCount is the number of protected bidding and insured ads. It is lowerCap, or all
        // of them when fewer are cached.
        int validCount = lowerCap;
        if (getTotalCount() < lowerCap) {
            validCount = getTotalCount();
        }
        List<ViewAd> tempSortAdList = new ArrayList<>();
        tempSortAdList.addAll(sharedPool);
        tempSortAdList.addAll(biddingPool);
        sortAds(tempSortAdList);

        List<ViewAd> totalAdsList = new ArrayList<>();
        // The first lowerCap entries of the ordered bidding and insured list are protected. The
        // rest compete with every side pool for the remaining room.
        for (int i = lowerCap; i < tempSortAdList.size(); i++) {
            totalAdsList.add(tempSortAdList.get(i));
        }
        totalAdsList.addAll(banner203Ads);
        totalAdsList.addAll(screenTemplateAds);
        totalAdsList.addAll(screenOnlyAds);
        totalAdsList.addAll(bannerOnlyAds);
        totalAdsList.addAll(bannerTemplateAds);
        sortAds(totalAdsList);

        List<ViewAd> needRemoveAdsList = new ArrayList<>();
        // Entries from index cap - validCount onward are removed, which leaves exactly
        // cap ads. Example: upper 10, lower 4, 6 bidding+insured ads and 7 side-pool ads
        // give a total of 13. Two unprotected ads plus 7 side ads make 9 competitors, indexes 6 to
        // 8 go, and 10 remain. With 2 bidding+insured ads and 9 side ads, validCount is 2, index 8
        // onward goes, and 10 remain.
        for (int i = cap - validCount; i < totalAdsList.size(); i++) {
            needRemoveAdsList.add(totalAdsList.get(i));
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            String logInfo = "移除多余广告之前，广告池广告数量: " + getTotalAdCount() +
                    " 下限: " + lowerCap +
                    " 上限: " + cap +
                    " 公共广告池: " + getSharedCount() +
                    " 竞价广告池: " + getBiddingCount() +
                    " 插屏模板数量(开屏): " + screenTemplateAds.size() +
                    " Banner20:3广告池: " + banner203Ads.size() +
                    " 仅插屏可用广告池: " + screenOnlyAds.size() +
                    " 仅Banner可用广告池: " + (bannerOnlyAds.size() + bannerTemplateAds.size());
            logCacheState();
        }

        // 取价格最高的广告作为竞价胜出方
        ViewAd insuredAd = tempSortAdList.size() > 0 ? tempSortAdList.get(0) : null;
        // The winner reported to losing bidding ads is whichever head has the higher sortEcpm: the
        // top protected ad or the top competitor, and a tie keeps the competitor. Example:
        // protected head 500 and competitor head 450 give 500.
        ViewAd winnerObj = totalAdsList.size() > 0 ? totalAdsList.get(0) : null;
        if (winnerObj == null || insuredAd != null
                && insuredAd.commonParams().getSortEcpm() > winnerObj.commonParams().getSortEcpm()) {
            winnerObj = insuredAd;
        }

        // For each removed ad, a bidding ad first reports a loss with reason 4 against the winner.
        // Every ad is then destroyed, removed from its lists and reported with poolAct 5, so the
        // reported size already leaves it out.
        for (ViewAd ad : needRemoveAdsList) {
            int priceFactor;
            AdData winnerObjInfo;
            if (ad.commonParams().isBidding()) {
                int winnerEcpm;
                String winnerName;
                if (winnerObj != null) {
                    winnerEcpm = winnerObj.commonParams().getSortEcpm();
                    winnerName = winnerObj.commonParams().getCp();
                } else {
                    winnerName = "";
                    winnerEcpm = 0;
                }
                BiddingReport biddingData = BiddingManager.getReportBean(ad.commonParams().getRealEcpm(),
                        ad.commonParams().getCp(), winnerEcpm, winnerName, ad.commonParams().isBidding(),
                        AdButtonText.getAdType(ad), AdButtonText.getAdId(ad), AdButtonText.getAdName(ad));
                //竞价失败
                ad.biddingFail(biddingData.price, 4, biddingData.winAd, biddingData);
                priceFactor = biddingData.priceFactor;
                winnerObjInfo = winnerObj;
            } else {
                winnerObjInfo = null;
                priceFactor = 0;
            }
            ad.destroy();
            removeAdFromPools(ad);
            reportAdEvent(ad, 5, ad.commonParams().getRealRequestId(), getTotalAdCount(), "", winnerObjInfo, priceFactor);
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            logCacheState();
        }
    }

    /**
     * Finds the best cached ad with pickBest over all seven lists after clearAds. That ad is
     * passed to handleAdList for each side list under its own lock, and to insertIntoSharedPool
     * and insertIntoBiddingPool for the base pools.
     */
    private void trimExpiredAds() {
        List<ViewAd> candidateAds = new ArrayList<>();
        candidateAds.addAll(banner203Ads);
        candidateAds.addAll(screenTemplateAds);
        candidateAds.addAll(biddingPool);
        candidateAds.addAll(sharedPool);
        candidateAds.addAll(screenOnlyAds);
        candidateAds.addAll(bannerOnlyAds);
        candidateAds.addAll(bannerTemplateAds);
        clearAds(candidateAds);
        ViewAd highestAd = pickBest(candidateAds);

        synchronized (banner203Ads) {
            handleAdList(banner203Ads, highestAd);
        }
        synchronized (screenTemplateAds) {
            handleAdList(screenTemplateAds, highestAd);
        }
        insertIntoSharedPool(highestAd);
        insertIntoBiddingPool(highestAd);
        synchronized (screenOnlyAds) {
            handleAdList(screenOnlyAds, highestAd);
        }
        synchronized (bannerOnlyAds) {
            handleAdList(bannerOnlyAds, highestAd);
        }
        synchronized (bannerTemplateAds) {
            handleAdList(bannerTemplateAds, highestAd);
        }
    }

    /**
     * 从仅Banner可用广告池中删除
     *
     * @param nativeAd 广告
     */
    private void removeFromBannerOnlyPool(ViewAd nativeAd) {
        // Same pattern as removeFromBanner203Pool, for category 6.
        if (nativeAd.commonParams().getExtra().category != 6) {
            return;
        }
        synchronized (bannerOnlyAds) {
            Iterator<ViewAd> iterator = bannerOnlyAds.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == nativeAd) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 从仅插屏可用广告池中删除
     *
     * @param nativeAd 广告
     */
    private void removeFromScreenOnlyPool(ViewAd nativeAd) {
        // Same pattern for category 5. removeRecommendBookAds removes from this list without the
        // category check.
        if (nativeAd.commonParams().getExtra().category != 5) {
            return;
        }
        synchronized (screenOnlyAds) {
            Iterator<ViewAd> iterator = screenOnlyAds.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == nativeAd) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 从插屏模板(开屏)广告池中删除
     *
     * @param nativeAd 广告
     */
    private void removeFromScreenTemplatePool(ViewAd nativeAd) {
        // Same pattern for category 3.
        if (nativeAd.commonParams().getExtra().category != 3) {
            return;
        }
        synchronized (screenTemplateAds) {
            Iterator<ViewAd> iterator = screenTemplateAds.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == nativeAd) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Reports a bidding loss with reason 0 against winPrice and winAd, then a poolAct 7 event that
     * passes the losing ad itself as the winner argument. The ad is neither removed nor destroyed
     * here.
     */
    private void failBiddingAd(ViewAd ad, int winPrice, String winAd) {
        BiddingReport biddingData = BiddingManager.getReportBean(ad.commonParams().getRealEcpm(),
                ad.commonParams().getCp(), winPrice, winAd, ad.commonParams().isBidding(),
                AdButtonText.getAdType(ad), AdButtonText.getAdId(ad), AdButtonText.getAdName(ad));
        ad.biddingFail(biddingData.price, 0, biddingData.winAd, biddingData);
        reportAdEvent(ad, 7, ad.commonParams().getRealRequestId(), getTotalAdCount(), "", ad, biddingData.priceFactor);
    }

    /**
     * Every non-bidding ad that reaches the shared pool raises insuredReturnCount, which
     * onLoadFinished checks after each tier.
     */
    private void addCommonAd(ViewAd nativeAd) {
        addToSharedPool(nativeAd);
        insuredReturnCount++;
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdInfo adInfo = nativeAd.commonParams();
            String logInfo = "addAd 添加缓存广告到公共广告池 cp: " + adInfo.getCp() +
                    " 配置代码位: " + adInfo.getConfigPlaceId() +
                    " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                    " 广告类型type: " + adInfo.getAdStyle() +
                    " 广告竞价价格: " + adInfo.getEcpm() +
                    " 广告价格权重: " + adInfo.getAdPriceWeight() +
                    " 广告排序价格: " + adInfo.getSortEcpm() +
                    " 广告保价: " + adInfo.getInsuredEcpm();
        }
        reportAdEvent(nativeAd, 1, "", getTotalAdCount(), "", null, 0);
    }

    /**
     * Same second-price search as resolveBiddingBivalence, but it only calls biddingSuccess;
     * biddingMaxEcpm and realEcpm are left unchanged.
     */
    private void handleSecondPriceBidding(ViewAd nativeAd, int maxEcpm) {
        int realEcpm = nativeAd.commonParams().getRealEcpm();
        logCacheState();
        List<ViewAd> needFitAds = new ArrayList<>();
        needFitAds.addAll(sharedPool);
        needFitAds.addAll(banner203Ads);
        needFitAds.addAll(biddingPool);
        needFitAds.addAll(screenTemplateAds);
        needFitAds.addAll(screenOnlyAds);
        needFitAds.addAll(bannerOnlyAds);
        needFitAds.addAll(bannerTemplateAds);
        clearAds(needFitAds);
        for (ViewAd ad : needFitAds) {
            int currentEcpm = ad.commonParams().getRealEcpm();
            if (currentEcpm <= realEcpm && currentEcpm > maxEcpm) {
                maxEcpm = currentEcpm;
                break;
            }
        }
        nativeAd.biddingSuccess(maxEcpm);
    }

    /**
     * fitBannerAd passes this value to computeSortEcpm and buildBannerMixList, so the latest value
     * set applies to the next banner match.
     */
    public void setBannerRefreshTime(int bannerRefreshTime) {
        this.bannerRefreshTime = bannerRefreshTime;
    }

    /**
     * Read by both pickers. In pickScreenAd a true value sends every ad through reservation
     * instead of the direct pick.
     */
    public void setPrevAdFullMode(boolean prevAdContainsFullMode) {
        this.prevAdFullMode = prevAdContainsFullMode;
    }

    /**
     * Returns the total number of cached ads across all seven lists, the same value getPoolSize
     * returns.
     */
    @Override
    public int getSiteType() {
        return biddingPool.size() + sharedPool.size() + screenTemplateAds.size() +
                banner203Ads.size() + bannerOnlyAds.size() + bannerTemplateAds.size() + screenOnlyAds.size();
    }

    /**
     * A bidding ad reports a loss with reason 2 against optimalAd, or against an empty name and
     * price 0 when optimalAd is null. The event is poolAct 11 when extra.isExpired is set and 4
     * otherwise, and the base class handling runs last.
     */
    @Override
    public void onAdExpired(ViewAd nativeAd, ViewAd optimalAd) {
        ViewAd winnerObj;
        int priceFactor;
        if (nativeAd.commonParams().isBidding()) {
            String winnerName;
            int winnerEcpm;
            if (optimalAd != null) {
                winnerEcpm = optimalAd.commonParams().getSortEcpm();
                winnerName = optimalAd.commonParams().getCp();
            } else {
                winnerName = "";
                winnerEcpm = 0;
            }
            BiddingReport biddingData = BiddingManager.getReportBean(nativeAd.commonParams().getRealEcpm(),
                    nativeAd.commonParams().getCp(), winnerEcpm, winnerName, nativeAd.commonParams().isBidding(),
                    AdButtonText.getAdType(nativeAd), AdButtonText.getAdId(nativeAd), AdButtonText.getAdName(nativeAd));
            nativeAd.biddingFail(biddingData.price, 2, biddingData.winAd, biddingData);
            priceFactor = biddingData.priceFactor;
            winnerObj = optimalAd;
        } else {
            winnerObj = null;
            priceFactor = 0;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String logInfo = "广告过期 placeId:  配置代码位: " + nativeAd.commonParams().getConfigPlaceId() +
                    " 实际请求代码位: " + nativeAd.commonParams().getRequestPlaceId();
        }
        reportAdEvent(nativeAd, nativeAd.commonParams().getExtra().isExpired ? 11 : 4,
                nativeAd.commonParams().getRealRequestId(), getTotalAdCount(), "", winnerObj, priceFactor);
        super.onAdExpired(nativeAd, optimalAd);
    }

    /**
     * getTotalCount plus the three banner lists; isLoadBlocked compares this figure with the limit
     * for site 5.
     */
    public int getBannerUsableCount() {
        return getTotalCount() + bannerOnlyAds.size() + bannerTemplateAds.size() + banner203Ads.size();
    }

    /**
     * Returns the content bean's config.mode, or 0 when no bean is set.
     */
    public int getStrategyType() {
        AdAdapterBase contentBean = currentContentBean;
        if (contentBean == null) {
            return 0;
        }
        return contentBean.config.mode;
    }

    /**
     * Trims the cache first. When getPoolLevel returns a non-zero limit and the next waiting
     * site's usable count reaches it, the site is served from the cache and true blocks the load.
     * Example: limit 3, site 15, shared plus bidding 2 and one screen-only ad gives 3 >= 3, so no
     * load happens.
     */
    @Override
    public boolean isLoadBlocked() {
        trimExpiredAds();
        int noReqLimit = getPoolLevel();
        if (noReqLimit != 0) {
            Map.Entry entry = pollPool(false);
            if (entry != null) {
                String logInfo = "attemptPriorityFitAd noReqLimit: " + noReqLimit + " siteId: " + entry.getKey() +
                        " 插页可用广告数量: " + getScreenUsableCount() +
                        " Banner可用广告数量: " + getBannerUsableCount() +
                        " 竞价&保价广告数量: " + getTotalCount();
                int needFitSite = (Integer) entry.getKey();
                if (needFitSite == 15 && getScreenUsableCount() >= noReqLimit
                        || needFitSite == 5 && getBannerUsableCount() >= noReqLimit) {
                    Map.Entry fitEntry = pollPool(true);
                    String poolInfo = "匹配广告，需要使用的广告位: " + (fitEntry != null
                            ? "是否已经预加载: " + ((AdRequestHolder) fitEntry.getValue()).preLoadAd +
                            " 是否已经匹配广告: " + ((AdRequestHolder) fitEntry.getValue()).alreadyFitAd
                            : "空");
                    fitAdToSite(fitEntry, false);
                    // After the match, loading restarts only when other sites still wait;
                    // clearRoundStarted runs before startLoadAds, as in onLoadFinished.
                    if (!poolsEmpty()) {
                        clearRoundStarted();
                        startLoadAds(context);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts the lists each site can draw from: site 15 uses bidding, shared, screen template and
     * screen-only; site 5 uses bidding, shared and the three banner lists; other sites get 0.
     */
    @Override
    public int getCapacity(int siteId) {
        switch (siteId) {
            case 15:
                return biddingPool.size() + sharedPool.size() + screenTemplateAds.size() + screenOnlyAds.size();
            case 5:
                return biddingPool.size() + sharedPool.size() + banner203Ads.size() + bannerOnlyAds.size() + bannerTemplateAds.size();
            default:
                return 0;
        }
    }

    /**
     * getTotalCount plus screen-only and screen template ads; isLoadBlocked compares it with the
     * limit for site 15.
     */
    public int getScreenUsableCount() {
        return getTotalCount() + screenOnlyAds.size() + screenTemplateAds.size();
    }

    @Override
    public int getPoolSize() {
        return getSiteType();
    }

    /**
     * Deduplicates ads of one cp by adRequestId and requestPlaceId. Ads of any other cp, and ads
     * with a null or empty request id, return true without any scan.
     */
    public boolean addOrReplaceAd(ViewAd response) {
        boolean isGdt = "guangdiantong".equals(response.commonParams().getCp());
        boolean isReplace = true;
        if (isGdt) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                logGdtCandidates("移除之前");
                String logInfo = "等待添加到池子的广告商: " + response.commonParams().getCp() +
                        " 广告价格: " + response.commonParams().getEcpm() +
                        " 广告请求Id: " + response.commonParams().getAdRequestId();
            }
            int ecpm = response.commonParams().getEcpm();
            String requestPlaceId = response.commonParams().getRequestPlaceId();
            String adRequestId = response.commonParams().getAdRequestId();
            if (adRequestId == null) {
                adRequestId = "";
            }
            if (!TextUtils.isEmpty(adRequestId)) {
                List<ViewAd> totalAdsList = new ArrayList<>();
                totalAdsList.addAll(sharedPool);
                totalAdsList.addAll(biddingPool);
                totalAdsList.addAll(bannerOnlyAds);
                totalAdsList.addAll(screenOnlyAds);
                totalAdsList.addAll(screenTemplateAds);
                totalAdsList.addAll(banner203Ads);
                totalAdsList.addAll(bannerTemplateAds);
                ViewAd repeatAd = null;
                isReplace = true;
                int repeatGdtEcpm = 0;
                // Scans every list for an entry with the same request id and placement. A new eCPM
                // at or above the old one replaces it, so 300 against 300 replaces. A lower eCPM
                // sets isReplace to false and the scan continues.
                for (ViewAd adItem : totalAdsList) {
                    if (adItem == null || !adRequestId.equals(adItem.commonParams().getAdRequestId())
                            || !requestPlaceId.equals(adItem.commonParams().getRequestPlaceId())) {
                        continue;
                    }
                    repeatGdtEcpm = adItem.commonParams().getEcpm();
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String logInfo = "发现相同request_id的代码位，新广告是否能替换旧广告: " + (ecpm >= repeatGdtEcpm);
                    }
                    if (ecpm < repeatGdtEcpm) {
                        isReplace = false;
                        continue;
                    }
                    // A replaced bidding ad reports its loss at the new ad's eCPM before it is
                    // removed.
                    if (adItem.commonParams().isBidding()) {
                        if (AdManager.getInstance().getSettings().isDebug()) {
                            String logInfo = "已经在池子的广点通广告，上报竞价失败，相同request_id的广告价格是: " + ecpm;
                        }
                        failBiddingAd(adItem, ecpm, "guangdiantong");
                    }
                    repeatAd = adItem;
                    break;
                }
                // removeAdFromPools ignores null, so nothing is removed when no duplicate was
                // taken.
                removeAdFromPools(repeatAd);
                if (isReplace) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String logInfo = "添加到广告池中 adRequestId: " + response.commonParams().getAdRequestId() +
                                " requestId: " + response.commonParams().getSlot().sign +
                                " category: " + response.commonParams().getExtra().category;
                    }
                } else if (response.commonParams().isBidding()) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String logInfo = "新返回的广点通，上报竞价失败，相同request_id的广告价格是: " + repeatGdtEcpm;
                    }
                    //返回的广告ecpm比已有广告要低
                    failBiddingAd(response, repeatGdtEcpm, "guangdiantong");
                }
            }
            logGdtCandidates("检测完之后");
        }
        // false makes processNewAds record an error and drop the new ad; a new bidding ad has by
        // then reported its loss at the kept ad's eCPM.
        return isReplace;
    }

    /**
     * Returns false without a bean or pool config, or while adLoading is set. Otherwise it returns
     * true when getTotalCount is below lowerSpeedSeq. Example: lowerSpeedSeq 4 with 3 cached
     * bidding and insured ads gives true.
     */
    public boolean shouldFillLowerLimit() {
        if (currentContentBean == null
                || currentContentBean.config.poolConfig == null || adLoading) {
            String logInfo = "是否需要填充下限 配置为空 adLoading: " + adLoading;
            return false;
        }
        String logInfo = "是否需要填充下限 竞价+保价广告数量: " + getTotalCount() +
                " 配置加速请求下限: " + currentContentBean.config.poolConfig.lowerSpeedSeq;
        return getTotalCount() < currentContentBean.config.poolConfig.lowerSpeedSeq;
    }

    /**
     * Only removes the ad from every list; nothing is destroyed or reported here.
     */
    @Override
    public void fillAd(ViewAd resp) {
        removeAdFromPools(resp);
    }

    /**
     * Returns a new list on each call, so changing it does not change any pool.
     */
    @NonNull
    @Override
    public List<ViewAd> getAds() {
        List<ViewAd> allCommonAds = new ArrayList<>();
        allCommonAds.addAll(sharedPool);
        allCommonAds.addAll(biddingPool);
        allCommonAds.addAll(screenOnlyAds);
        allCommonAds.addAll(screenTemplateAds);
        allCommonAds.addAll(bannerOnlyAds);
        allCommonAds.addAll(banner203Ads);
        allCommonAds.addAll(bannerTemplateAds);
        return allCommonAds;
    }

    /**
     * Lowers the user value for the failing config and records the error code for its site; the
     * pools are not touched.
     */
    @Override
    public void handleLoadError(int code, String message, AdRequest slot) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String logInfo = "广告返回错误 cp: " + slot.adContentItem.config.cp + " 错误码: " + code + " 错误信息: " + message +
                    " placeId: " + slot.adContentItem.config.placeId + " 阶数: " + slot.adContentItem.config.priority +
                    " 是否是Bidding竞价:" + slot.adContentItem.isBidding();
        }
        updateUserValueFor(slot.adContentItem, true);
        FailControl.recordErrorCode(slot.adContentItem, code, message, slot.siteId);
    }

    @Override
    public void removeExpired() {
        //移除过期广告
        trimExpiredAds();
    }

    @Override
    public int getLowerLimit() {
        return lowerCap;
    }

    @Override
    public int getSequence() {
        return siteId;
    }

    /**
     * processNewAds runs first. User value is then updated as a success for every response,
     * including those it rejected.
     */
    @Override
    public void handleLoadedAds(List<ViewAd> responses) {
        processNewAds(responses);
        for (ViewAd nativeAd : responses) {
            updateUserValueFor(nativeAd.commonParams().getSlot().adContentItem, false);
        }
    }

    /**
     * Filters only while isDynamicFillActive is set and an adapter exists. In that case it skips
     * configs that are not loadable, platforms with no user value entry, and platforms that
     * already hold a value, so a dynamic fill requests only known platforms that still lack a
     * value.
     */
    public boolean shouldFilterRequest(AdContentItem adContentItem) {
        if (adapter != null && isDynamicFillActive) {
            if (!adContentItem.isLoadable()) {
                return true;
            }
            String platform = adContentItem.config.cp;
            if (!UserValueManager.containsUserValue(platform)) {
                return true;
            }
            boolean hasDataFull = UserValueManager.hasUserValue(platform);
            if (AdManager.getInstance().getSettings().isDebug()) {
                String logInfo = "是否需要过滤掉该条请求 广告商: " + platform + " 是否有填充过用户价值: " + hasDataFull;
            }
            return hasDataFull;
        }
        return false;
    }

    /**
     * layerHelper is refreshed with the current bean after the base handling, and registration
     * with AppContext happens only on the init call.
     */
    @Override
    public void onLoadSuccess(Context context, boolean init) {
        super.onLoadSuccess(context, init);
        layerHelper.update(currentContentBean);
        if (init) {
            AppContext.register(context, this);
        }
    }

    /**
     * Picks configs by siteId 5, 15 and 1. A later config with the same siteId overwrites an
     * earlier one, and a siteId missing from the store leaves its field as it was rather than
     * null.
     */
    public void loadMixtureConfigs() {
        //多拼多规则混合控制
        if (ConfigStore.getConfigs() != null) {
            for (MultiConfig config : ConfigStore.getConfigs()) {
                if (config == null) {
                    continue;
                }
                if (config.siteId == 5) {
                    bannerMixConfig = config;
                } else if (config.siteId == 15) {
                    screenMixConfig = config;
                } else if (config.siteId == 1) {
                    compatMixConfig = config;
                }
            }
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            if (bannerMixConfig != null) {
                String mixInfo = "双Banner多配置 阅读时长: " + bannerMixConfig.readDuration +
                        " 广告池满足条件广告数量: " + bannerMixConfig.conformCount +
                        " 曝光广告数量: " + bannerMixConfig.exposureCount;
                AdLog.logVerbose(new String[]{poolLogTag, checkMixTag, optimizeLogTag}, mixInfo);
            }
            if (screenMixConfig != null) {
                String mixInfo = "插屏多拼多配置 阅读时长: " + screenMixConfig.readDuration +
                        " 广告池满足条件广告数量: " + screenMixConfig.conformCount +
                        " 曝光广告数量: " + screenMixConfig.exposureCount;
                AdLog.logVerbose(new String[]{poolLogTag, checkMixTag, optimizeLogTag}, mixInfo);
            }
            if (compatMixConfig != null) {
                String mixInfo = "插屏兼容开屏 阅读时长: " + compatMixConfig.readDuration +
                        " 广告池满足条件广告数量: " + compatMixConfig.conformCount +
                        " 曝光广告数量: " + compatMixConfig.exposureCount;
                AdLog.logVerbose(new String[]{poolLogTag, checkMixTag, optimizeLogTag}, mixInfo);
            }
        }
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest slot) {
        // A null slot is looked up as origin 0. Either an empty tier or a null slot ends the
        // round: the retry and dynamic flags reset and the pool is trimmed to cap.
        List<AdContentItem> adItems = getAdsByOrigin(slot != null ? slot.siteId : 0);
        if (adItems.size() <= 0 || slot == null) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, "一轮请求结束 adapter: " + adapter);
            }
            // super.onLoadFinished runs only when the tier is empty, the adapter is an
            // OptimizeRequestAdapter and some site still waits. It calls the base class, not this
            // override, so no next tier is chained from here.
            if (adItems.size() <= 0 && adapter instanceof OptimizeRequestAdapter && !poolsEmpty()) {
                super.onLoadFinished();
            }
            //重置状态
            isScreenRetry = false;
            isDynamicFillActive = false;
            settleBiddingPool();
            return;
        }

        List<AdRequest> results;
        // Requests for an OptimizeRequestAdapter skip the filters and the extra fetching of
        // buildResultsWithFill.
        if (adapter instanceof OptimizeRequestAdapter) {
            results = buildResults(adItems, slot);
        } else {
            results = buildResultsWithFill(adItems, slot);
        }

        if (AdManager.getInstance().getSettings().isDebug() && currentContentBean != null) {
            AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, "请求一层广告，使用广告配置: " + currentContentBean.config.siteCfgId +
                    " 是否达到下限动态请求填充价格: " + isDynamicFillActive +
                    " 请求模式: " + getAdapterType());
        }

        // A tier that yields no requests also ends through the base onLoadFinished, without this
        // class's follow-up.
        if (results.size() <= 0) {
            AdManager.getInstance().getSettings().isDebug();
            super.onLoadFinished();
            return;
        }

        // super.startLoading runs only once there is something to dispatch.
        super.startLoading(context, slot);
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, "loadAd 并发请求广告数量: " + results.size());
        }
        // Reset before dispatch so that addCommonAd counts only this tier's insured responses.
        insuredReturnCount = 0;
        // With async enabled, dispatch runs as a background task through processAdSlotsSafely.
        // Otherwise requests start on the calling thread and any exception propagates to the
        // caller.
        if (AdButtonText.isAsyncEnabled()) {
            List<AdRequest> slots = results;
            TaskScheduler.execute(Dispatcher.BACKGROUND, () -> processAdSlotsSafely(slots));
        } else {
            dispatchAdSlots(results);
        }
    }

    /**
     * 请求一层广告结束，匹配广告或者执行下一层请求
     */
    @Override
    public void onLoadFinished() {
        // Runs after each tier. The order is: notify the adapter, trim, jump to the next tier when
        // no insured ad came back, try a match, then keep filling, run a dynamic fill or end the
        // round.
        super.onLoadFinished();
        if (AdManager.getInstance().getSettings().isDebug()) {
            AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, "当前层请求结束 保价广告返回数量: " + insuredReturnCount +
                    " adapter: " + this.adapter + " 共用广告数量: " + getTotalCount());
        }

        AdPoolBase adapter = this.adapter;
        if (adapter != null) {
            adapter.onRequestStart();
            // onLowerLimit is called here and again after matching, because a match removes an ad
            // and can drop the count below lowerCap.
            this.adapter.onLowerLimit(getTotalCount() >= lowerCap);
        }

        //检测下池子中的过期广告
        trimExpiredAds();
        // When no insured ads came back and isAdapterLoaded is false, the next tier is requested
        // at once and no match is tried for this tier.
        if (insuredReturnCount <= 0 && !isAdapterLoaded()) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, "当前请求阶中没有保价返回广告，直接请求下一阶:  共用广告数量: " +
                        getTotalCount() + " 是否达到广告池下限: " + (getTotalCount() >= lowerCap) +
                        " 配置下限: " + lowerCap);
            }
            clearRoundStarted();
            startLoading(context, currentPool.slot);
            return;
        }

        //优先匹配广告
        if (!isDynamicFillActive && !isScreenRetry) {
            // Matching is skipped during a retry or dynamic fill round, so those rounds only fill
            // the cache.
            tryMatchAd();
        }
        AdPoolBase currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.onLowerLimit(getTotalCount() >= lowerCap);
        }
        // poolsEmpty true means no site is waiting. The round then keeps filling (below lowerCap
        // or with the optimize adapter), runs a dynamic fill while platforms remain unfilled, or
        // ends by trimming to cap.
        if (poolsEmpty()) {
            if (!isAdapterLoaded() && (getTotalCount() < lowerCap || this.adapter instanceof OptimizeRequestAdapter)) {
                if (AdManager.getInstance().getSettings().isDebug()) {
                    AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, "本轮请求未结束，继续填广告池，是否达到广告池下限: " +
                            (getTotalCount() >= lowerCap) + " 共用广告数量: " + getTotalCount() +
                            " 配置下限: " + lowerCap);
                }
                // isScreenRetry marks the refill, which stops the next onLoadFinished from
                // matching.
                isScreenRetry = true;
                startLoading(context, currentPool.slot);
            } else {
                isScreenRetry = false;
                if (!UserValueManager.isAllValuesSet()) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, "达到下限后，动态请求填充价格:  共用广告数量: " + getTotalCount());
                    }
                    // Setting isDynamicFillActive turns on shouldFilterRequest for the next tier,
                    // so only platforms without a user value are requested.
                    isDynamicFillActive = true;
                    startLoading(context, currentPool.slot);
                } else {
                    isDynamicFillActive = false;
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, "本轮请求结束:  共用广告数量: " + getTotalCount());
                    }
                    // The round ends by trimming the cache to cap, and isDynamicFillActive is
                    // already false.
                    settleBiddingPool();
                }
            }
            // clearRoundStarted runs on all three branches before returning.
            clearRoundStarted();
            return;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            // poolsEmpty was false, so pollPool(false) has an entry to read here.
            AdLog.logVerbose(new String[]{poolLogTag, optimizeLogTag}, "还有需要获取广告的代码位: " + pollPool(false).getKey() +
                    " 共用广告数量: " + getTotalCount() + " 是否达到下限: " + (getTotalCount() >= lowerCap));
        }
        // Both flags are reset and loading restarts for the next waiting site.
        clearRoundStarted();
        isScreenRetry = false;
        isDynamicFillActive = false;
        startLoadAds(context);
    }

    /**
     * Trims before resetContent, then clears the site flags and the mix configs;
     * loadMixtureConfigs must run again to restore the configs.
     */
    @Override
    public void resetState() {
        super.resetState();
        trimExpiredAds();
        resetContent();
        screenSlotOpened = false;
        bannerSlotOpened = false;

        bannerMixConfig = null;
        screenMixConfig = null;
        compatMixConfig = null;
    }

    /**
     * Sites 5 and 15 set their flag and call reportSlotCached, which preloads every open site, so
     * opening the second site preloads the first one again.
     */
    @Override
    public void onSlotReceived(app.ad.core.AdRequest slot) {
        super.onSlotReceived(slot);
        int siteId = slot.siteId;
        if (siteId == 5) {
            bannerSlotOpened = true;
            reportSlotCached();
        } else if (siteId == 15) {
            screenSlotOpened = true;
            reportSlotCached();
        }
    }

    /**
     * 优先从缓存池中匹配广告
     */
    @Override
    public void onBeforeLoad() {
        // Tries a cached match before loading. It inspects the entry with pollPool(false) and
        // passes attemptFitAd true, so sites other than 5 and 15 are left for the load.
        super.onBeforeLoad();
        Map.Entry entry = pollPool(false);
        String poolInfo = "优先匹配广告，再请求广告，需要使用的广告位: " + (entry != null
                ? "是否已经预加载: " + ((AdRequestHolder) entry.getValue()).preLoadAd +
                " 是否已经匹配广告: " + ((AdRequestHolder) entry.getValue()).alreadyFitAd
                : "空");
        fitAdToSite(entry, true);
    }

    /**
     * 移除指定书籍的推荐书籍广告
     */
    public void removeRecommendBookAds(int bookId) {
        // Removes every matching ad from screenOnlyAds only, under its lock; removed ads are
        // neither destroyed nor reported.
        synchronized (screenOnlyAds) {
            Iterator<ViewAd> iterator = screenOnlyAds.iterator();
            while (iterator.hasNext()) {
                ViewAd tempResp = iterator.next();
                if (tempResp.isRecommendBook() && tempResp.commonParams().getExtra().bookId == bookId) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Processes each response in turn: blocked-word check, bidding price checks, adapter notice,
     * deduplication, failure reset, then routing into exactly one list.
     */
    public void processNewAds(List<ViewAd> nativeAds) {
        for (ViewAd adObj : nativeAds) {
            boolean containsScreenDisabled = false;
            // Blocked words are checked only for ads that isAvailable rejects, so available ads
            // are never marked.
            if (!isAvailable(adObj)) {
                containsScreenDisabled = AdResponseFilter.containsBlockedWord(adObj);
            }
            boolean needFilterTemp = FilterManager.getInstance().isMode1(adObj.commonParams().getOnlyUse());
            // A blocked-word hit is dropped, with an error record and a poolAct 9 report, when
            // blocking is on or the ad's onlyUse is mode 1. Otherwise containsScreenDisabled sends
            // the ad to a banner list in addToPoolByType.
            if (AdResponseFilter.isBlockEnabled() || needFilterTemp) {
                if (containsScreenDisabled) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String logInfo = "广告命中屏蔽词, 是否开启屏蔽: " + AdResponseFilter.isBlockEnabled() +
                                " 是否是仅插页可用: " + needFilterTemp + "，所以不放入池子中: ";
                    }
                    FailControl.recordErrorCode(adObj.commonParams().getSlot().adContentItem, 0, "", adObj.commonParams().getSlot().siteId);
                    reportAdEvent(adObj, 9, adObj.commonParams().getRealRequestId(), getTotalAdCount(), "", null, 0);
                    continue;
                }
            }
            AdInfo adInfo = adObj.commonParams();
            if (adInfo.isBidding()) {
                // A bidding price below the insured price loses to the ad's own insured price and
                // is reported with reason 0 and poolAct 7. Example: eCPM 80 against an insured
                // price of 100 is dropped.
                if (adInfo.getEcpm() < adInfo.getInsuredEcpm()) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        String logInfo = "广告价格小于保价，不放入池子中 cp: " + adInfo.getCp() +
                                " 配置代码位: " + adInfo.getConfigPlaceId() +
                                " 实际请求代码位: " + adInfo.getRequestPlaceId() +
                                " 广告类型type: " + adInfo.getAdStyle() +
                                " 广告竞价价格: " + adInfo.getEcpm() +
                                " 广告价格权重: " + adInfo.getAdPriceWeight() +
                                " 广告排序价格: " + adInfo.getSortEcpm() +
                                " 广告保价: " + adInfo.getInsuredEcpm();
                    }
                    FailControl.recordErrorCode(adObj.commonParams().getSlot().adContentItem, 0, "", adObj.commonParams().getSlot().siteId);
                    String winAdName = adObj.commonParams().getCp();
                    BiddingReport biddingData = BiddingManager.getReportBean(adObj.commonParams().getEcpm(), winAdName,
                            adObj.commonParams().getInsuredEcpm(), winAdName, adObj.commonParams().isBidding(),
                            AdButtonText.getAdType(adObj), AdButtonText.getAdId(adObj), AdButtonText.getAdName(adObj));
                    adObj.biddingFail(biddingData.price, 0, biddingData.winAd, biddingData);
                    reportAdEvent(adObj, 7, adObj.commonParams().getRealRequestId(), getTotalAdCount(), "", adObj, biddingData.priceFactor);
                    continue;
                }

                // A price above the config's bidding upper limit is destroyed after an error
                // record, with no pool event.
                if (adInfo.getSlot().adContentItem.isOverLimit(adInfo.getEcpm())) {
                    YYLog.logD("YYReadPoolManager", "广告限高，不进池子，直接丢弃, 配置限高价格: " +
                            adInfo.getSlot().adContentItem.config.biddingUpper +
                            " 代码位: " + adInfo.getSlot().adContentItem.config.placeId +
                            " 广告竞价价格: " + adInfo.getEcpm());
                    FailControl.recordErrorCode(adObj.commonParams().getSlot().adContentItem, 0, "", adObj.commonParams().getSlot().siteId);
                    destroyAd(adObj);
                    continue;
                }
                FailControl.recordNativeGdtUnderPrice(adObj, adInfo.getSlot().siteId);
            }

            // The adapter sees each response that passed the price checks, before deduplication.
            AdPoolBase adapter = this.adapter;
            if (adapter != null) {
                adapter.onResponse(adObj);
            }
            // A duplicate that loses in addOrReplaceAd records an error. Survivors clear the
            // failure count for their config and site.
            if (!addOrReplaceAd(adObj)) {
                FailControl.recordErrorCode(adObj.commonParams().getSlot().adContentItem, 0, "", adObj.commonParams().getSlot().siteId);
                continue;
            }

            //添加到池子中后清除相应的失败记录
            FailControl.resetFailTimes(adInfo.getSlot().adContentItem, adInfo.getSlot().siteId);

            //区分Banner和插屏广告
            if (!addToPoolByType(adObj, containsScreenDisabled)) {
                //是否需要放入20:3 Banner广告池
                if (!addBannerMixAd(adObj)) {
                    //是否需要放入插屏模板(开屏)广告池
                    if (!addScreenTemplateAd(adObj)) {
                        // Reached only when all three side-list checks declined, so restricted,
                        // special, blocked-word, style 65 and splash ads never get here; the rest
                        // go to bidding or shared according to isBidding.
                        if (adObj.commonParams().isBidding()) {
                            addBiddingAdToPool(adObj);
                        } else {
                            addCommonAd(adObj);
                        }
                    }
                }
            }
        }
    }

    /**
     * From here on, each interface method forwards to a static helper and passes this, so the
     * helper can read this instance's pools and fields.
     */
    @Override
    public void onBiddingEvent(PoolResult poolResult, String action) {
        PoolReporter.reportBidding(this, poolResult, action);
    }

    @Override
    public int choosePoolIndex(int currentIndex, AdAdapterBase configBean, int slotId) {
        return PoolSelectionHelper.choosePoolIndex(this, currentIndex, configBean, slotId);
    }

    @Override
    public void onListUpdate(List newList, boolean mixApplied, boolean insured) {
        PoolListHelper.onListUpdate(this, newList, mixApplied, insured);
    }

    @Override
    public void reportAdProvider(ViewAd resp, String action, String extra) {
        PoolReporter.reportAdProvider(this, resp, action, extra);
    }

    @Override
    public PoolResult pickBestAdObject(List nativeAds) {
        return PoolListHelper.pickBestAdObject(this, nativeAds);
    }

    @Override
    public PoolResult pickFromMap(LinkedHashMap adsByType, boolean bidding) {
        return PoolListHelper.pickFromMap(this, adsByType, bidding);
    }

    /**
     * isAvailable forwards to PoolRules.isReady; both pickers, fitScreenAd and processNewAds rely
     * on it.
     */
    @Override
    public boolean isAvailable(ViewAd nativeAdObj) {
        return PoolRules.isReady(this, nativeAdObj);
    }

    @Override
    public List filterByConfig(List nativeAds, MultiConfig knobConfig) {
        return PoolSelectionHelper.filterByConfig(this, nativeAds, knobConfig);
    }

    /**
     * shiftIndex forwards to PoolFiller.removeIndexEntry with its arguments unchanged.
     */
    @Override
    public void shiftIndex(String message, Map poolMap, int position, int eventType) {
        PoolFiller.removeIndexEntry(this, message, poolMap, position, eventType);
    }

    /**
     * needsFill returns PoolFiller.reachedLowerLimit as it is.
     */
    @Override
    public boolean needsFill() {
        return PoolFiller.reachedLowerLimit(this);
    }

    @Override
    public PoolResult mergeRequestResult(PoolResult poolRequestResultObj, PoolResult poolResultObj) {
        return PoolSelectionHelper.mergeRequestResult(this, poolRequestResultObj, poolResultObj);
    }

    /**
     * fitBannerAd uses pickBestAd to choose between the 20:3 and banner template lists.
     */
    @Override
    public ViewAd pickBestAd(List firstAds, List secondAds) {
        return PoolSelectionHelper.pickBestAd(this, firstAds, secondAds);
    }

    /**
     * countAvailable is PoolRules.countUsable; buildFilteredResults calls it on screenOnlyAds.
     */
    @Override
    public int countAvailable(List nativeAds) {
        return PoolRules.countUsable(this, nativeAds);
    }

    @Override
    public void reportError(int errorCode, String errorMessage) {
        PoolReporter.reportError(this, errorCode, errorMessage);
    }

    /**
     * containsAd returns PoolRules.shouldSkip, which addToPoolByType uses to decide whether a
     * screen-only ad is added.
     */
    @Override
    public boolean containsAd(ViewAd nativeAdObj, List nativeAds) {
        return PoolRules.shouldSkip(this, nativeAdObj, nativeAds);
    }

    @Override
    public ViewAd pickFirstAd(List nativeAds) {
        return PoolListHelper.pickFirstAd(this, nativeAds);
    }

    /**
     * fitBannerAd treats a null result from here as no banner mix.
     */
    @Override
    public List buildBannerMixList(List nativeAds, MultiConfig knobConfig, AdAdapterBase configBean, int refreshTime, int siteId) {
        return PoolSelectionHelper.buildBannerMixList(this, nativeAds, knobConfig, configBean, refreshTime, siteId);
    }

    @Override
    public PoolResult mapToResults(List jsonAdsData) {
        return PoolSelectionHelper.mapToResults(this, jsonAdsData);
    }

    @Override
    public PoolResult filterResults(List nativeAds) {
        return PoolSelectionHelper.filterResults(this, nativeAds);
    }

    /**
     * getOrderedAds returns the result of PoolFiller.fillPool.
     */
    @Override
    public List getOrderedAds(List nativeAds) {
        return PoolFiller.fillPool(this, nativeAds);
    }

    @Override
    public void sortByPriority(List nativeAds) {
        PoolListHelper.sortByPriority(this, nativeAds);
    }

    @Override
    public PoolResult pickLatestAd(List nativeAds) {
        return PoolListHelper.pickLatestAd(this, nativeAds);
    }

    @Override
    public void reportResults(List list, PoolResult poolResult) {
        PoolReporter.reportResults(this, list, poolResult);
    }

    @Override
    public void reportListEvent(List resps, String description, String tag) {
        PoolReporter.reportListEvent(this, resps, description, tag);
    }

    /**
     * fitScreenAd treats a null result from here as no screen mix.
     */
    @Override
    public List buildFillList(List adapterRespList, MultiConfig knobConfig, ViewAd currentBestAd, int neededCount) {
        return PoolListHelper.buildFillList(this, adapterRespList, knobConfig, currentBestAd, neededCount);
    }

    @Override
    public void distributeAds(List nativeAds, List nativeAdsList, LinkedHashMap listMap, ViewAd adObj, MultiConfig knobConfig) {
        PoolListHelper.distributeAds(this, nativeAds, nativeAdsList, listMap, adObj, knobConfig);
    }

    /**
     * fitBannerAd calls computeSortEcpm for the ad it returns, with the current bean and
     * bannerRefreshTime.
     */
    @Override
    public int computeSortEcpm(ViewAd nativeAdObj, AdAdapterBase configBean, int refreshTime) {
        return PoolSelectionHelper.computeSortEcpm(this, nativeAdObj, configBean, refreshTime);
    }

    /**
     * hasEnoughHaps is PoolRules.canFillWithCount; a true result makes buildFilteredResults skip
     * that config.
     */
    @Override
    public boolean hasEnoughHaps(AdContentItem adContentItem, int count) {
        return PoolRules.canFillWithCount(this, adContentItem, count);
    }

    @Override
    public void adjustOrder(List nativeAds) {
        PoolReporter.adjustOrder(this, nativeAds);
    }

    /**
     * hasHaps is the negation of PoolRules.isHapEmpty.
     */
    @Override
    public boolean hasHaps(AdContentItem adContentItem) {
        return !PoolRules.isHapEmpty(this, adContentItem);
    }
}
