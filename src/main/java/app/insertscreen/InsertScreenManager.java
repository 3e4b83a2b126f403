/*
 * Runs the interstitial pool with a deadline. startLoadAds arms a countdown of getDelayMillis,
 * which is the current pool slot's reqTimeLimit or the base default when there is no pool.
 * startLoading fires one type 13 request per site, and handleLoadedAds caches the results,
 * dropping bidding ads that fail isEligible. onLoadFinished is reached from the base class or from
 * the countdown, and then runs pickBestAd. With nothing cached, pickBestAd either loads again or
 * fails one waiting request. A configuration failure fails one waiting request with the reported
 * code.
 */
package app.insertscreen;

import android.content.Context;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.config.AdConfig;
import app.ads.sdk.ad.params.AdLoadParams;
import app.ad.constant.ErrorCodes;
import adsdk.core.ad.base.content.AdContentItem;
import ad.waterfall.AdRequestHolder;
import ad.pool.AbsPoolManager;
import ad.waterfall.pool.ServerAdPool;
import ad.core.slot.AdRequest;
import ad.core.AdData;
import ad.view.util.AdButtonText;
import adsdk.bidding.BiddingManager;
import adsdk.bidding.BiddingReport;
import app.ad.manager.AdManager;

/**
 * Interstitial pool manager. Each tier's ads are gathered into responses, the top-ranked one goes
 * to one waiting request, and every other cached ad is discarded.
 */
public class InsertScreenManager extends AbsPoolManager<AdData> {
    public static final String LOG_TAG = "YYInsertScreenManager";

    @Override
    public int getSiteType() {
        // Returns the cache size; pickBestAd reads a value of zero or less as meaning no ad is
        // available.
        return responses.size();
    }

    @Override
    public void startLoadAds(Context context) {
        super.startLoadAds(context);
        if (AdManager.getInstance().getSettings().isLogEnabled()) {
            String msg = getDelayMillis() / 1000 + "秒计时开始 -----";
        }
        // The countdown forces a result even if some sites never answer. After getDelayMillis()
        // milliseconds the adapter is marked finished and a pick runs with whatever is cached.
        YYHandler.getInstance().weakHandler.postDelayed(() -> onCountdownFinished(), getDelayMillis());
    }

    /**
     * Runs on its own timer, separate from the normal load-finish path, so pickBestAd can be
     * entered from both paths during one load. When adapter is null, only the pick runs.
     */
    private void onCountdownFinished() {
        if (AdManager.getInstance().getSettings().isLogEnabled()) {
            String msg = getDelayMillis() / 1000 + "秒计时已到 -----";
        }
        if (adapter != null) {
            adapter.setFinished(true);
        }
        onLoadFinished();
    }

    @Override
    public int getDelayMillis() {
        // Reads currentPool once into a local, so the null check and the read of the field use the
        // same object. For example, a reqTimeLimit of 3000 gives a three-second countdown.
        AdRequestHolder<AdData> curPool = this.currentPool;
        if (curPool == null) {
            return super.getDelayMillis();
        }
        return curPool.slot.reqTimeLimit;
    }

    @Override
    public int getCapacity(int siteId) {
        return responses.size();
    }


    @Override
    public void handleLoadError(int code, String message, AdRequest slot) {
        if (AdManager.getInstance().getSettings().isLogEnabled()) {
            String msg = "插屏广告返回错误 cp: " + slot.adContentItem.config.cp + " 错误码: " + code + " 错误信息: " + message + " placeId: " + slot.adContentItem.config.placeId + " 阶数: " + slot.adContentItem.config.priority + " 阶数: " + slot.adContentItem.config.priority + " 是否是Bidding竞价:" + slot.adContentItem.isBidding();
        }
    }

    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        if (AdManager.getInstance().getSettings().isLogEnabled()) {
            String msg = "拉取广告配置失败--- " + message;
        }
        // Only one waiting request is polled and failed with the incoming code and message; any
        // others stay queued.
        Map.Entry<Integer, AdRequestHolder<AdData>> entry = pollPool(true);
        if (entry != null) {
            entry.getValue().listener.onAdError2(code, message);
        }
    }

    @Override
    public void handleLoadedAds(List<AdData> ads) {
        for (AdData ad : ads) {
            // Only bidding ads are checked against isEligible; non-bidding ads are always cached.
            if (ad.commonParams().getSlot().adContentItem.isBidding()) {
                if (!isEligible(ad)) {
                    continue;
                }
            }
            if (AdManager.getInstance().getSettings().isLogEnabled()) {
                String msg = "addAd 添加广告到共用列表 cp: " + ad.commonParams().getCp() + " 配置代码位: " + ad.commonParams().getConfigPlaceId() + " 实际请求代码位: " + ad.commonParams().getRequestPlaceId() + " 阶数: " + ad.commonParams().getSlot().adContentItem.config.priority + " 广告实际价格:" + ad.commonParams().getEcpm() + " 广告保价:" + ad.commonParams().getInsuredEcpm();
            }
            responses.add(ad);
        }
    }

    @Override
    public void onLoadSuccess(Context context, boolean init) {
        super.onLoadSuccess(context, init);
        AdManager.getInstance().getSettings().isLogEnabled();
    }


    @Override
    public void startLoading(Context context, app.ad.core.AdRequest slot) {
        List<AdContentItem> sites = getAdsByOrigin(siteId);
        if (sites.size() > 0) {
            if (slot == null) {
                return;
            }
            // Whether bidding sites are added is decided by the first site's isLoadBidding flag
            // alone.
            boolean loadBidding = sites.get(0).isLoadBidding();
            if (loadBidding) {
                List<AdContentItem> bidSites = getAdsByOrigin(siteId);
                if (bidSites != null) {
                    sites.addAll(bidSites);
                }
            }
            if (AdManager.getInstance().getSettings().isLogEnabled()) {
                String msg = "loadTierAd: 并发请求数量：" + sites.size();
            }
            super.startLoading(context, slot);
            List<AdRequest> adRequests = new ArrayList<>();
            for (AdContentItem site : sites) {
                AdConfig cfg = site.config;
                int adType = cfg.adType;
                if (adType == 0) {
                    adType = 13;
                }
                if (adType != 13) {
                    continue;
                }
                AdLoadParams filterPlaceId = null;
                // Load parameters are built only when the adapter is a ServerAdPool and cfg.cp
                // matches this literal; otherwise null is passed to the builder.
                if (adapter instanceof ServerAdPool && "toutiao".equals(cfg.cp)) {
                    ServerAdPool pool = (ServerAdPool) adapter;
                    filterPlaceId = pool.buildAdConfig(site.config);
                }
                // Unlike CheckInsertLoader, this request sets no setFromPool flag.
                AdRequest request = createRequestBuilder(site, slot, adType, 690, 338, filterPlaceId).setScene(0).build();
                addRequestId(request.sign);
                adRequests.add(request);
                if (AdManager.getInstance().getSettings().isLogEnabled()) {
                    String msg = (site.isBidding() ? "loadBidding ad " : "loading ad ") + " 缓存池开始请求广告 cp: " + site.config.cp + " placeId: " + site.config.placeId + " 数量: " + site.config.reqCount + " 阶数: " + site.config.priority + " 位置: " + site.config.siteId + " 请求数量：" + site.config.reqCount;
                }
            }
            for (AdRequest request : adRequests) {
                loadInsert(request);
            }
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // Any exception from the pick is printed and swallowed, so the finish callback always
        // returns normally.
        try {
            pickBestAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pickBestAd() {
        // With no waiting requests, the cache is left untouched for a later finish.
        if (poolsEmpty()) {
            return;
        }
        // With an empty cache, a new load is started while the adapter is still loading. Once it
        // has loaded, the next waiting request fails with ErrorCodes.MSG_NO_AD.
        if (getSiteType() <= 0) {
            if (!isAdapterLoaded()) {
                startLoading(context, currentPool.slot);
            } else {
                Map.Entry<Integer, AdRequestHolder<AdData>> entry = pollPool(true);
                if (entry != null) {
                    entry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_AD);
                }
            }
            return;
        }
        // The winner is the head of the list after sortAds.
        sortAds(responses);
        AdData response = responses.get(0);
        if (AdManager.getInstance().getSettings().isLogEnabled()) {
            String msg = "获取最优广告 cp: " + response.commonParams().getCp() + " 配置代码位: " + response.commonParams().getConfigPlaceId() + " 实际请求代码位: " + response.commonParams().getRequestPlaceId() + " 阶数: " + response.commonParams().getSlot().adContentItem.config.priority + " 阶数: " + response.commonParams().getSlot().adContentItem.config.priority + " 是否是Bidding竞价:" + response.commonParams().isBidding() + " 广告实际价格:" + response.commonParams().getEcpm() + " 广告保价:" + response.commonParams().getInsuredEcpm();
        }

        Map.Entry<Integer, AdRequestHolder<AdData>> entry = pollPool(true);
        // Returning here, before the destroy loop, keeps every cached ad when no request is
        // waiting.
        if (entry == null) {
            return;
        }
        List<AdData> ads = new ArrayList<>();
        response.commonParams().getExtra().siteId = entry.getKey();
        ads.add(response);
        entry.getValue().listener.onAdLoad(ads);
        // Losers are found by identity and destroyed, and then the list is cleared. For example,
        // with three cached ads the head is delivered, two are destroyed, and responses ends up
        // empty.
        for (AdData r : responses) {
            if (r != response) {
                destroyAd(r);
            }
        }
        responses.clear();
    }


    /**
     * 广告价格不低于保价且未超过限高时才可放入缓存池
     * @param response
     * @return
     */
    private boolean isEligible(AdData response) {
        // The comparison is strict, so an ecpm equal to the insured ecpm passes. For example, an
        // ecpm of 80 against an insured ecpm of 100 is reported through biddingFail with the
        // report's price and winAd, and the ad is then dropped.
        if (response.commonParams().getEcpm() < response.commonParams().getInsuredEcpm()) {
            if (AdManager.getInstance().getSettings().isLogEnabled()) {
                String msg = "广告价格小于保价，不放入池子中" + " cp: " + response.commonParams().getCp() + " 广告实际价格:" + response.commonParams().getEcpm() + " 广告保价:" + response.commonParams().getInsuredEcpm();
            }
            String cp = response.commonParams().getCp();
            BiddingReport report = BiddingManager.getReportBean(response.commonParams().getRealEcpm(), cp, response.commonParams().getInsuredEcpm(), cp, response.commonParams().isBidding(), AdButtonText.getTitle(response), AdButtonText.getDescription(response), AdButtonText.getButtonText(response));
            response.biddingFail(report.price, 0, report.winAd, report);
            return false;
        }
        // An ad over the configured limit is dropped with only a log line, without any biddingFail
        // report.
        if (response.commonParams().getSlot().adContentItem.exceedsPriceLimit(response.commonParams().getEcpm())) {
            YYLog.logD(LOG_TAG, "广告限高，不进池子，直接丢弃, " +
                    "配置限高价格: " + response.commonParams().getSlot().adContentItem.config.biddingUpper
                    + " 代码位: " + response.commonParams().getSlot().adContentItem.config.placeId
                    + " 广告竞价价格: " + response.commonParams().getEcpm());
            return false;
        }
        return true;
    }
}
