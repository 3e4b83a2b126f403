/*
 * Pools interstitial ads and hands one to a waiting request. startLoading fires one request per
 * configured site whose type is 13, and the loaded ads are appended to the inherited responses
 * list. When a load finishes with nothing cached and the adapter is not yet loaded, startLoading
 * runs again with the current pool's slot. Otherwise pickAd polls one waiting request and gives it
 * a single cached ad. getSiteType and getCapacity both report the cache size, so they grow as ads
 * arrive and shrink as ads are handed out.
 */
package app.insertscreen;

import android.content.Context;

import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.config.AdConfig;
import app.ad.constant.ErrorCodes;
import adsdk.core.ad.base.content.AdContentItem;
import ad.waterfall.AdRequestHolder;
import ad.pool.AbsPoolManager;
import ad.core.slot.AdRequest;
import ma.my.m0.ma.mh.insert.InsertAdInterface;
import app.ad.manager.AdManager;

/**
 * 检测插屏加载器
 */
public class CheckInsertLoader extends AbsPoolManager<InsertAdInterface> {
    public static final String LOG_TAG = "CheckInsertInfo";

    @Override
    public int getSiteType() {
        // Returns the number of cached ads rather than a fixed type value, so zero means nothing
        // is ready to hand out.
        return responses.size();
    }

    @Override
    public void startLoadAds(Context context) {
        super.startLoadAds(context);
        if (AdManager.getInstance().getSettings().isLogEnabled()) {
            YYLog.logD(LOG_TAG, "startLoadAd siteCfgId: " + currentContentBean.slotConfig.siteCfgId);
        }
    }

    @Override
    public int getCapacity(int siteId) {
        return responses.size();
    }


    @Override
    public void handleLoadError(int code, String message, AdRequest slot) {
        if (AdManager.getInstance().getSettings().isLogEnabled()) {
            String msg = "插屏广告返回错误 cp: " + slot.adContentItem.config.cp + " 错误码: " + code + " 错误信息: " + message + " 是否是激励视频: " + (slot.requestAdType == 11) + " 是否是插屏广告: " + (slot.requestAdType == 13) + " placeId: " + slot.adContentItem.config.placeId + " 阶数: " + slot.adContentItem.config.priority + " 阶数: " + slot.adContentItem.config.priority + " 是否是Bidding竞价:" + slot.adContentItem.isBidding();
        }
    }

    @Override
    public void handleLoadedAds(List<InsertAdInterface> ads) {
        // Every loaded ad is cached without filtering, and an ad that appears twice in ads becomes
        // two entries.
        responses.addAll(ads);
    }

    @Override
    public void startLoading(Context context, app.ad.core.AdRequest slot) {
        // With no sites for siteId, or with a null slot, the method returns before
        // super.startLoading, so no requests are registered.
        List<AdContentItem> sites = getAdsByOrigin(siteId);
        if (sites.size() > 0) {
            if (slot == null) {
                return;
            }
            super.startLoading(context, slot);
            List<AdRequest> adRequests = new ArrayList<>();
            for (AdContentItem site : sites) {
                AdConfig cfg = site.config;
                int adType = cfg.adType;
                // A site with adType 0 is treated as type 13, and every other type is skipped, so
                // only type 13 requests are built.
                if (adType == 0) {
                    adType = 13;
                }
                if (adType != 13) {
                    continue;
                }
                // Each request's sign is registered through addRequestId before any load starts.
                AdRequest request = createRequestBuilder(site, slot, adType, 690, 338, null).setScene(0).setFromPool(1).build();
                addRequestId(request.sign);
                adRequests.add(request);
                if (AdManager.getInstance().getSettings().isLogEnabled()) {
                    YYLog.logD(LOG_TAG, " 缓存池开始请求广告 cp: " + site.config.cp + " placeId: " + site.config.placeId + " 数量: " + site.config.reqCount + " 阶数: " + site.config.priority + " 位置: " + site.config.siteId + " 请求数量：" + site.config.reqCount);
                }
            }

            // All requests are built and registered in the first loop, and only then are they
            // loaded in this second loop.
            for (AdRequest request : adRequests) {
                loadInsert(request);
            }
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // The reload is skipped when ads are already cached or the adapter reports it has loaded;
        // in those cases the pick runs instead.
        if (responses.size() <= 0 && !isAdapterLoaded()) {
            if (AdManager.getInstance().getSettings().isLogEnabled()) {
                YYLog.logE(LOG_TAG, "当前请求阶中没有返回广告，直接请求下一阶: " );
            }
            startLoading(context, currentPool.slot);
            return;
        }
        pickAd();
    }

    /**
     * Synchronized so that concurrent finish callbacks cannot poll the pool and take from
     * responses at the same time.
     */
    private synchronized void pickAd() {
        Map.Entry<Integer, AdRequestHolder<InsertAdInterface>> entry = pollPool(true);
        // When this early return is taken, cached ads are left in place for a later pick.
        if (entry == null || entry.getValue().preLoadAd) {
            return; // 预加载广告不给回调
        }
        // The empty check below runs after handleAdList, so it sees the list exactly as that call
        // leaves it.
        sortAds(responses);
        InsertAdInterface response = pickBest(responses);
        handleAdList(responses, response);
        // With the cache empty, the polled request is failed, whether or not others still wait.
        if (responses.size() <= 0) {
            if (entry.getValue() != null) {
                entry.getValue().listener.onAdError2(20005, ErrorCodes.MSG_NO_AD);
            }
            return;
        }
        // The ad handed out is the head of the list, and it is removed from the cache so that no
        // other request can receive it.
        InsertAdInterface ad = responses.get(0);
        removeResponse(ad);
        List<InsertAdInterface> ads = new ArrayList<>();
        // Stamps the ad with the key of the polled entry, so the receiver knows which site it
        // served.
        ad.commonParams().getExtra().siteId = entry.getKey();
        ads.add(ad);
        entry.getValue().listener.onAdLoad(ads);
    }

    /**
     * Ignores null and removes only the first matching entry from responses.
     */
    private void removeResponse(InsertAdInterface response) {
        if (response == null) {
            return;
        }
        responses.remove(response);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
